package com.caltano.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.api.impl.ApiServiceImpl;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.service.post.PostService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Detail views (J14-J19) opened from the launcher against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailFlowTest {

    private Application app;

    @Before
    public void freshStart() {
        UiFlow.fresh();
        app = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
    }

    @Test
    public void topic() throws Exception {
        com.caltano.stubserver.StubServer server = UiFlow.fresh();
        server.setRemoteConfig("PAGE_SIZE", 2);
        List<String> pictures = postPictures("Boat one", "Boat two", "Boat three");
        assertTrue(PostService.postNewTopic(app, null, new ArrayList<>(pictures), "Harbour life", "All about boats", pictures.get(0), 2));
        runServices();
        FragmentActivity main = (FragmentActivity) UiFlow.launch();
        System.out.println("PAGESIZE " + AppSettings.getInstance().getPageSize());
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.pager_sliding_tab_strip)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        for (int i = 0; i < 50; i++) { UiFlow.idle(); Thread.sleep(40); }
        dump(main.findViewById(R.id.pager), "");
        server.setRemoteConfig("PAGE_SIZE", 10);
    }

    @Test
    public void series() throws Exception {
        String seriesId = postSeries("Harbour", "Boats at dawn", "Pier one", "Pier two");
        System.out.println("SERIES id " + seriesId);
        ApiRequest<String, JSONObject, JSONObject> request = new ApiRequest<>(app);
        request.setApiPath("/S/" + seriesId + "?d=3");
        request.setBody("Lovely walk");
        ServiceCalls.Reply reply = new ServiceCalls.Reply();
        request.setSuccessListener(reply.success);
        request.setErrorListener(reply.error);
        assertTrue(new ApiServiceImpl().postSeriesComment(request));
        reply.await();
        FragmentActivity main = (FragmentActivity) UiFlow.launch();
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.pager_sliding_tab_strip)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        UiFlow.idle();
        ListView cards = (ListView) main.findViewById(R.id.list_shazam_cards);
        UiFlow.waitFor("series card", () -> cards.getChildCount() > cards.getHeaderViewsCount());
        cards.getChildAt(cards.getHeaderViewsCount()).performClick();
        for (int i = 0; i < 50; i++) { UiFlow.idle(); Thread.sleep(40); }
        SeriesFragment f = (SeriesFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        dump(f.getView(), "");
        System.out.println("ADAPTERS pictures " + f.pictureAdapter.getCount() + " comments " + f.seriesListView.getAdapter().getCount() + " commentList " + f.commentListView.getAdapter().getCount());
    }

    private String postSeries(String sub, String desc, String... texts) throws Exception {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String text : texts) {
            ids.add(photo(text));
        }
        assertTrue(PostService.postSeries(app, new ArrayList<>(ids), null, sub, desc));
        runServices();
        try (Cursor cursor = new TableDao(app, new PhotoTable()).query3(PhotoQuery.byId((long) ids.get(0)))) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("series_id"));
        }
    }

    @Test
    public void explore() throws Exception {
        System.out.println("T " + System.currentTimeMillis());
        String id = postPictures("Harbour at dawn").get(0);
        comment(id, "Nice light");

        System.out.println("T " + System.currentTimeMillis());
        FragmentActivity main = (FragmentActivity) UiFlow.launch();
        System.out.println("EXPLORE on " + main);
        ListView cards = (ListView) main.findViewById(R.id.cardsview);
        UiFlow.waitFor("home card", () -> cards.getChildCount() > 0);
        System.out.println("T " + System.currentTimeMillis());
        for (int i = 0; i < cards.getChildCount(); i++) System.out.println("CHILD " + cards.getChildAt(i) + " " + cards.getChildAt(i).hasOnClickListeners());
        System.out.println("CLICK " + cards.getChildAt(cards.getHeaderViewsCount()).performClick());
        UiFlow.idle();
        System.out.println("EXPLORE stack " + main.getSupportFragmentManager().getBackStackEntryCount());
        for (int i = 0; i < 50; i++) { UiFlow.idle(); Thread.sleep(40); }
        PictureFragment f = (PictureFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        dump(f.getView(), "");
        System.out.println("COMMENTS " + f.commentCursorAdapter.getCount() + " tab1 " + f.topicCursorAdapter.getCount());
    }

    static void dump(View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " sel=" + v.isSelected());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    /** Posts pictures with the app's PostService and runs the services it starts (post, upload, confirm). */
    private List<String> postPictures(String... texts) throws Exception {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String text : texts) {
            ids.add(photo(text));
        }
        assertTrue(PostService.postPictures(app, new ArrayList<>(ids)));
        runServices();
        List<String> pictureIds = new ArrayList<>();
        for (Integer id : ids) {
            try (Cursor cursor = new TableDao(app, new PhotoTable()).query3(PhotoQuery.byId((long) id))) {
                cursor.moveToFirst();
                pictureIds.add(PictureRecord.fromCursor(cursor).getPictureId());
            }
        }
        return pictureIds;
    }

    /** A comment on a picture as PostCommentActivity sends it. */
    private void comment(String pictureId, String text) {
        ApiRequest<String, JSONObject, JSONObject> request = new ApiRequest<>(app);
        request.setApiPath("/P/" + pictureId + "?d=3");
        request.setBody(text);
        ServiceCalls.Reply reply = new ServiceCalls.Reply();
        request.setSuccessListener(reply.success);
        request.setErrorListener(reply.error);
        assertTrue(new ApiServiceImpl().postPictureComment(request));
        reply.await();
    }

    private int photo(String text) throws Exception {
        File file = new File(AppResources.getCameraDir(), System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PictureRecord record = new PictureRecord();
        record.setFile(file.getName());
        record.setCapTime(String.valueOf(System.currentTimeMillis()));
        record.setLatitude("53.54");
        record.setLongitude("9.98");
        record.setAddress("Pier 3");
        record.setAddressObscure("Pier");
        record.setCountryCode("UN");
        record.setDescription(text);
        record.setTimestamp(String.valueOf(System.currentTimeMillis()));
        return Integer.parseInt(new TableDao(app, new PhotoTable()).insert3(record).getLastPathSegment());
    }

    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                UiFlow.idle();
                Thread.sleep(20);
                continue;
            }
            System.out.println("SERVICE " + next);
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildIntentService(type, next).create().handleIntent();
            i = 0;
        }
    }
}
