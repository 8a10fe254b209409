/*
 * Drives the notification screen end to end under Robolectric. A fresh account is registered and
 * posts one picture, and its settings are saved. An anonymous session then sends a like for that
 * picture, and the owner signs in again. Only after that is the list opened from the launcher
 * menu. The screen is then checked for its first load, a pull to refresh, a tap on the header row,
 * a tap on the data row and the mode toggle in its menu.
 */
package com.caltano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.caltano.AppSettings;
import com.caltano.LocalPhotos;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.payload.Credential;
import com.caltano.business.payload.DeviceInfo;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.request.listener.LoginResponseListener;
import com.caltano.fragment.detail.PictureFragment;
import com.caltano.ui.adapter.ItemCursorAdapter;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification list, opened from the launcher's action bar. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFlowTest {

    /**
     * Robolectric's application, used by every ApiRequest and AppSettings lookup in this test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One client serves the sign-up, the like and the sign-in, either called directly or passed to
     * ServiceCalls.send as a method reference.
     */
    private final IPhotoApiClient client = new IPhotoApiClient();

    @Test
    public void listShowsTheAccountsNotificationsAndATapMarksOneReadAndOpensIt() throws Exception {
        // Runs first so the flow starts from UiFlow's fresh state; the guide is dismissed next so
        // it is not shown during the flow.
        UiFlow.fresh();
        AppSettings.getInstance(app).dismissGuide();
        String owner = "owner" + System.nanoTime() + "@example.org";
        signUp(owner);
        // Runs after signUp, so the picture is posted while the new owner's sign-up is the latest
        // login.
        String pictureId = postPicture();
        AppSettings.getInstance(app).saveSettings(); // the owner leaves the app (MainActivity.onDestroy)
        // another user likes the owner's picture
        ServiceCalls.startAnonymously(app);
        // The body is the picture id that postPicture returned.
        ApiRequest<String, JSONObject, JSONObject> like = new ApiRequest<>(app);
        like.setApiPath("/V");
        like.setBody(pictureId);
        // The reply is not used; only the notification it leads to is checked later.
        ServiceCalls.send(like, client::handleStringArrayRequest);
        // The owner is signed in again before the launcher starts, so the notification list is
        // opened with the owner's account.
        signIn(owner);

        // clickMenuItem must report the item as handled; the activity it starts is then found and
        // brought up by UiFlow.
        assertTrue(shadowOf(UiFlow.launch()).clickMenuItem(R.id.notification));
        NotificationActivity list = (NotificationActivity) UiFlow.start(UiFlow.started(NotificationActivity.class));
        ListView listView = (ListView) list.findViewById(R.id.listview1);
        // The list has a header row, so ListView wraps the real adapter in a
        // HeaderViewListAdapter; unwrapping it gives counts and indexes without the header.
        ItemCursorAdapter adapter = (ItemCursorAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Loading is asynchronous, so the test polls until exactly one row, the single like, is
        // present.
        UiFlow.waitFor("the like notification", () -> adapter.getCount() == 1);
        assertEquals(pictureId, adapter.getPicture(0).getId());
        // a pull to refresh (as the layout starts it) asks only for what came after the last sync
        list.pullToRefreshLayout.setRefreshing(true);
        // setRefreshing(true) comes first, as the layout would set it, so the later wait for
        // isRefreshing() to turn false marks the end of this refresh; a count still at 1 shows
        // nothing was added twice.
        list.onRefreshStarted(listView);
        UiFlow.waitFor("refreshed", () -> !list.pullToRefreshLayout.isRefreshing());
        assertEquals(1, adapter.getCount());

        // Clicking list position 0 hits the header, and the assertion below proves no fragment was
        // placed.
        listView.performItemClick(null, 0, listView.getItemIdAtPosition(0)); // the header row opens nothing
        assertNull(list.getSupportFragmentManager().findFragmentById(R.id.location_fragment_container));
        // The first data row sits after every header view, so its list position equals the header
        // count, for example 1 with one header, while its adapter index stays 0.
        int position = listView.getHeaderViewsCount();
        listView.performItemClick(null, position, listView.getItemIdAtPosition(position));
        // Marking read completes asynchronously; isCompleted takes the adapter index 0, not the
        // list position used for the click.
        UiFlow.waitFor("marked read", () -> adapter.isCompleted(0));
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.location_fragment_container) instanceof PictureFragment);

        // The setting is read before the click so the test holds whether it starts on or off: the
        // menu item only has to flip it.
        boolean auto = AppSettings.getInstance(app).isAutoNotification();
        assertTrue(shadowOf(list).clickMenuItem(R.id.notification_mode));
        assertNotEquals(auto, AppSettings.getInstance(app).isAutoNotification());
    }

    /**
     * Registers the account through the synchronous register call, which must report success; the
     * login listener is attached to its reply.
     */
    private void signUp(String account) {
        ApiRequest<DeviceInfo, JSONObject, JSONObject> request = new ApiRequest<>(app);
        request.setApiPath("/R");
        DeviceInfo info = new DeviceInfo(); // as SignUpThread fills it: country, account, password, nickname
        info.setModel("DE");
        info.setOsVersion(account);
        info.setBrand("harbour-7");
        info.setImei("Owner");
        request.setBody(info);
        request.setSuccessListener(new LoginResponseListener());
        assertTrue(client.postRegisterSync(request));
    }

    /**
     * Logs the account in with the same secret that signUp set, through the synchronous login
     * call, which must report success.
     */
    private void signIn(String account) {
        ApiRequest<Credential, JSONObject, JSONObject> request = new ApiRequest<>(app);
        request.setApiPath("/I");
        Credential credential = new Credential();
        credential.setKey(account);
        credential.setSecret("harbour-7");
        request.setBody(credential);
        request.setSuccessListener(new LoginResponseListener());
        assertTrue(client.putLoginSync(request));
    }

    /** A photo posted with the app's PostService; runs the services it starts until the upload is confirmed. */
    private String postPicture() throws Exception {
        // The record gets a country code before it is inserted; LocalPhotos.post takes a list of
        // local ids and returns picture ids in a list, of which the single one is used.
        PictureRecord record = LocalPhotos.taken("Harbour at dawn");
        record.setCountryCode("DE");
        int id = LocalPhotos.insert(record);
        String pictureId = LocalPhotos.post(List.of(id)).get(0);
        assertEquals("4", LocalPhotos.column(id, "status")); // confirmed: published on the service
        return pictureId;
    }
}
