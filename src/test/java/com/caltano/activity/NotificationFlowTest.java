package com.caltano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.payload.Credential;
import com.caltano.business.payload.DeviceInfo;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.request.listener.LoginResponseListener;
import com.caltano.business.service.post.PostService;
import com.caltano.fragment.detail.PictureFragment;
import com.caltano.ui.adapter.ItemCursorAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification list, opened from the launcher's action bar. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final IPhotoApiClient client = new IPhotoApiClient();

    @Test
    public void listShowsTheAccountsNotificationsAndATapMarksOneReadAndOpensIt() throws Exception {
        UiFlow.fresh();
        AppSettings.getInstance(app).dismissGuide();
        String owner = "owner" + System.nanoTime() + "@example.org";
        signUp(owner);
        String pictureId = postPicture();
        AppSettings.getInstance(app).saveSettings(); // the owner leaves the app (MainActivity.onDestroy)
        // another user likes the owner's picture
        ServiceCalls.startAnonymously(app);
        ApiRequest<String, JSONObject, JSONObject> like = new ApiRequest<>(app);
        like.setApiPath("/V");
        like.setBody(pictureId);
        ServiceCalls.Reply liked = new ServiceCalls.Reply();
        like.setSuccessListener(liked.success);
        like.setErrorListener(liked.error);
        client.handleStringArrayRequest(like);
        liked.await();
        signIn(owner);

        assertTrue(shadowOf(UiFlow.launch()).clickMenuItem(R.id.notification));
        NotificationActivity list = (NotificationActivity) UiFlow.start(UiFlow.started(NotificationActivity.class));
        ListView listView = (ListView) list.findViewById(R.id.listview1);
        ItemCursorAdapter adapter = (ItemCursorAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        UiFlow.waitFor("the like notification", () -> adapter.getCount() == 1);
        assertEquals(pictureId, adapter.getPicture(0).getId());
        // a pull to refresh (as the layout starts it) asks only for what came after the last sync
        list.pullToRefreshLayout.setRefreshing(true);
        list.onRefreshStarted(listView);
        UiFlow.waitFor("refreshed", () -> !list.pullToRefreshLayout.isRefreshing());
        assertEquals(1, adapter.getCount());

        int position = listView.getHeaderViewsCount();
        listView.performItemClick(null, position, listView.getItemIdAtPosition(position));
        UiFlow.waitFor("marked read", () -> adapter.isCompleted(0));
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.location_fragment_container) instanceof PictureFragment);

        boolean auto = AppSettings.getInstance(app).isAutoNotification();
        assertTrue(shadowOf(list).clickMenuItem(R.id.notification_mode));
        assertNotEquals(auto, AppSettings.getInstance(app).isAutoNotification());
    }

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
        assertTrue(client.handleFRequest(request));
    }

    private void signIn(String account) {
        ApiRequest<Credential, JSONObject, JSONObject> request = new ApiRequest<>(app);
        request.setApiPath("/I");
        Credential credential = new Credential();
        credential.setKey(account);
        credential.setSecret("harbour-7");
        request.setBody(credential);
        request.setSuccessListener(new LoginResponseListener());
        assertTrue(client.handleIRequest(request));
    }

    /** A photo posted with the app's PostService; runs the services it starts until the upload is confirmed. */
    @SuppressWarnings("unchecked")
    private String postPicture() throws Exception {
        File file = new File(AppResources.getCameraDir(), "harbour.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PictureRecord record = new PictureRecord();
        record.setFile(file.getName());
        record.setLatitude("53.54");
        record.setLongitude("9.98");
        record.setCountryCode("DE");
        record.setDescription("Harbour at dawn");
        record.setCapTime(String.valueOf(System.currentTimeMillis()));
        record.setTimestamp(String.valueOf(System.currentTimeMillis()));
        TableDao photos = new TableDao(app, new PhotoTable());
        long id = Long.parseLong(photos.insert3(record).getLastPathSegment());
        assertTrue(PostService.postPictures(app, new ArrayList<>(Collections.singletonList((int) id))));
        String[] pictureId = new String[1];
        UiFlow.waitFor("picture confirmed", () -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null) {
                try {
                    Robolectric.buildIntentService((Class<? extends IntentService>) Class.forName(next.getComponent().getClassName()), next)
                            .create().handleIntent();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            try (Cursor cursor = photos.query3(PhotoQuery.byId(id))) {
                cursor.moveToFirst();
                pictureId[0] = PictureRecord.fromCursor(cursor).getPictureId();
                return cursor.getInt(cursor.getColumnIndex("status")) == 4; // confirmed: published on the service
            }
        });
        return pictureId[0];
    }
}
