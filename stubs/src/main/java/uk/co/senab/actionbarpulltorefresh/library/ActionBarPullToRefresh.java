// Stand-in for ActionBar-PullToRefresh 0.9.x's ActionBarPullToRefresh
// (uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh; library not served): the SetupWizard that gives a
// PullToRefreshLayout its options, pullable children and refresh listener.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class ActionBarPullToRefresh {

    private ActionBarPullToRefresh() {
    }

    /** The activity would host the library's action bar header, which this stand-in does not draw. */
    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static final class SetupWizard {

        private Options mOptions;
        private View[] mPullableViews;
        private OnRefreshListener mListener;

        SetupWizard() {
        }

        public SetupWizard options(Options options) {
            mOptions = options;
            return this;
        }

        public SetupWizard theseChildrenArePullable(View... views) {
            mPullableViews = views;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            mListener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.setup(mOptions != null ? mOptions : Options.create().build(),
                    mPullableViews != null ? mPullableViews : new View[0], mListener);
        }
    }
}
