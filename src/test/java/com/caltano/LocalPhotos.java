package com.caltano;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.service.post.PostService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Test helper: photos as the camera leaves them (a JPEG in the app's camera folder and its row in the photo table). */
public final class LocalPhotos {

    private LocalPhotos() {
    }

    /** The row of a new JPEG in the camera folder, taken now at 53.54, 9.98 and described by text; set the rest, then insert it. */
    public static PictureRecord taken(String text) throws IOException {
        File file = new File(AppResources.getCameraDir(), System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PictureRecord record = new PictureRecord();
        record.setFile(file.getName());
        record.setCapTime(String.valueOf(System.currentTimeMillis()));
        record.setTimestamp(String.valueOf(System.currentTimeMillis()));
        record.setLatitude("53.54");
        record.setLongitude("9.98");
        record.setDescription(text);
        return record;
    }

    /** Stores the row in the photo table; returns its id. */
    public static int insert(PictureRecord record) {
        return Integer.parseInt(photos().insert(record).getLastPathSegment());
    }

    /** A column of a photo row. */
    public static String column(int id, String name) {
        try (Cursor cursor = photos().query(PhotoQuery.byId((long) id))) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndex(name));
        }
    }

    /** Posts the rows with the app's PostService and runs the services it starts; returns the picture ids they got. */
    public static List<String> post(List<Integer> ids) {
        assertTrue(PostService.postPictures(RuntimeEnvironment.getApplication(), new ArrayList<>(ids)));
        UiFlow.runServices();
        List<String> pictureIds = new ArrayList<>();
        for (int id : ids) {
            pictureIds.add(column(id, "picture_id"));
        }
        return pictureIds;
    }

    private static TableDao photos() {
        return new TableDao(RuntimeEnvironment.getApplication(), new PhotoTable());
    }
}
