/*
 * Checks the main screen's navigation after a fresh install and the tour: the drawer's profile
 * header and rows, the action bar's share and notification items, and the unread badge fed by what
 * another account does to the user's picture. Each test starts from a new empty service and reset
 * app state. Each screen opened is read back from the intents the app starts, in the order it
 * starts them.
 */
package com.caltano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.activity.guide.GuidePagerActivity;
import com.caltano.activity.list.PictureListActivity;
import com.caltano.activity.list.SeriesListActivity;
import com.caltano.activity.list.TopicListActivity;
import com.caltano.activity.picture.PictureManagerActivity;
import com.caltano.activity.post.PostPicturesActivity;
import com.caltano.business.ServiceCalls;
import com.caltano.business.api.impl.ApiServiceImpl;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The drawer, the action bar's menus and the unread badge of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        UiFlow.fresh();
    }

    /** Home opens the drawer: the profile header opens the profile, each of the ten rows its screen. */
    @Test
    public void drawerRowsStartTheirScreens() {
        MainActivity main = MainStartTest.throughTour();
        shadowOf(main).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer slides open as frames are drawn, so each poll draws one frame before asking
        // whether it is open.
        UiFlow.waitFor("drawer open", () -> {
            UiFlow.frame(main);
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        TextView name = main.findViewById(R.id.profile_name);
        // With an anonymous account the header shows the login label instead of a name.
        assertEquals(app.getString(R.string.LB_LOGIN), name.getText().toString());
        name.performClick();
        UiFlow.started(ProfileActivity.class);

        Class<?>[] screens = {PostPicturesActivity.class, PictureManagerActivity.class, PictureListActivity.class,
                TopicListActivity.class, SeriesListActivity.class, PictureListActivity.class, TopicListActivity.class,
                SeriesListActivity.class, FeedbackActivity.class, GuidePagerActivity.class};
        // CATEGORY extra expected for each row, -1 where the intent has none; it tells apart rows
        // that open the same screen, e.g. rows 2 and 5 both open PictureListActivity, with 0 and
        // 1.
        int[] categories = {-1, -1, 0, 0, 0, 1, 3, 3, -1, -1};
        ListView rows = ((StickyListHeadersListView) main.findViewById(R.id.list)).getWrappedList();
        // Footer views are not rows, so only the adapter's other items must match the ten screens.
        assertEquals(screens.length, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        for (int row = 0; row < screens.length; row++) {
            // Selecting the row and idling lays it out, since a list only holds views for its
            // visible rows.
            rows.setSelection(row);
            UiFlow.idle();
            // Child views are indexed from the first visible row: for row 7 with first visible
            // position 4 the view is child 3.
            rows.performItemClick(rows.getChildAt(row - rows.getFirstVisiblePosition()), row, row);
            Intent started = UiFlow.started(screens[row].asSubclass(android.app.Activity.class));
            assertEquals(categories[row], started.getIntExtra("CATEGORY", -1));
        }
    }

    /** The action bar offers posting (needs location) and the notifications. */
    @Test
    public void actionBarPostsAndOpensNotifications() {
        MainActivity main = MainStartTest.throughTour();
        shadowOf(main).clickMenuItem(R.id.action_share);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the same item shows a toast asking for location instead of the
        // popup.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(main).clickMenuItem(R.id.action_share);
        assertEquals(app.getString(R.string.location_needed_to_distribute), ShadowToast.getTextOfLatestToast());

        // Fake count; opening the notifications must clear it.
        main.badgeView.setText("3");
        ((View) main.badgeView.getParent()).performClick();
        UiFlow.started(NotificationActivity.class);
        assertEquals("", main.badgeView.getText().toString());
    }

    /** The badge shows the unread count the service reports for what others did to the user's picture. */
    @Test
    public void badgeShowsUnreadCountOfService() throws Exception {
        ServiceCalls.startAnonymously(app); // someone else, on another phone: requests signed as that account
        // Both requests are built before the tour, and the picture they target is made after it as
        // the user's, so the like and the comment count as others' actions: one each makes the
        // badge's 2.
        ApiRequest<String, JSONObject, JSONObject> like = new ApiRequest<>(app);
        ApiRequest<String, JSONObject, JSONObject> comment = new ApiRequest<>(app);
        MainStartTest.throughTour();
        String picture = ServiceContent.pictures(app, 1, 53.54, 9.98, "Hamburg(DE)", "Pier").get(0);
        like.setApiPath("/V");
        like.setBody(picture);
        ServiceCalls.send(like, new IPhotoApiClient()::handleStringArrayRequest);
        comment.setApiPath("/P/" + picture + "?d=3");
        comment.setBody("Nice light");
        ServiceCalls.send(comment, new ApiServiceImpl()::postPictureComment);

        // A new main screen starts after the like and the comment exist; its badge must come to
        // show their count.
        MainActivity main = (MainActivity) UiFlow.launch();
        UiFlow.waitFor("badge", () -> main.badgeView != null && main.badgeView.isShown()
                && "2".equals(main.badgeView.getText().toString()));
    }
}
