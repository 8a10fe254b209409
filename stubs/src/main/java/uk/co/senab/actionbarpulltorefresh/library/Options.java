// Stand-in for ActionBar-PullToRefresh 0.9.x's Options (uk.co.senab.actionbarpulltorefresh.library.Options; library
// not served): the settings a PullToRefreshLayout is set up with, made through Options.create() ... build().
package uk.co.senab.actionbarpulltorefresh.library;

public final class Options {

    /** Part of the layout's height a pull must travel to start a refresh. */
    float refreshScrollDistance = 0.5f;
    /** Whether the refresh header minimizes; recorded only, as this stand-in draws no header. */
    boolean minimize = true;

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {

        private final Options mOptions = new Options();

        public Builder noMinimize() {
            mOptions.minimize = false;
            return this;
        }

        public Options build() {
            return mOptions;
        }
    }
}
