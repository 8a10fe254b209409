package com.caltano.activity.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Posting (J21-J23, J50-J52) from the launcher against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostFlowTest {

    private Application app;

    @Before
    public void freshStart() {
        UiFlow.fresh();
        app = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void postPicturesAlone() throws Exception {
        int a = photo("Harbour"), b = photo("Pier");
        PostPicturesActivity post = openPost(R.id.item_pictures);
        System.out.println("STEP " + post.mPostStep);
        View grid = post.findViewById(R.id.grid_photo);
        System.out.println("GRID " + grid + " " + ((ViewGroup) grid).getChildCount());
        dump(post.getWindow().getDecorView(), "");
    }

    private PostPicturesActivity openPost(int item) {
        Activity main = UiFlow.launch();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_share));
        UiFlow.idle();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(item).performClick();
        return (PostPicturesActivity) UiFlow.start(UiFlow.started(PostPicturesActivity.class));
    }

    private static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " en=" + v.isEnabled()
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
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
        record.setCountryCode("DE");
        record.setDescription(text);
        record.setTimestamp(String.valueOf(System.currentTimeMillis()));
        return Integer.parseInt(new TableDao(app, new PhotoTable()).insert3(record).getLastPathSegment());
    }
}
