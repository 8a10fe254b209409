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
