/*
 * Every request goes through the application's ContentResolver and a content URI, so it reaches
 * the provider only through its registered authority, not through a direct instance.
 */
package com.caltano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.caltano.business.dao.table.HomePictureTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts (App.onCreate) and its content provider, as the manifest registers it, stores and reads rows. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    @Before
    public void freshInstall() {
        // The count of exactly 2 asserted below holds only if the table starts empty here.
        UiFlow.fresh();
    }

    @Test
    public void insertsAndReadsRowsThroughTheRegisteredProvider() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String json : new String[] {"{\"id\":\"1\"}", "{\"id\":\"2\"}"}) {
            ContentValues values = new ContentValues();
            values.put(HomePictureTable.Column.JSON, json);
            // Each insert adds one row with only the JSON column set.
            resolver.insert(HomePictureTable.CONTENT_URI, values);
        }
        try (Cursor cursor = resolver.query(HomePictureTable.CONTENT_URI, null, null, null, null)) {
            assertEquals(2, cursor.getCount());
            // With no sort order given, the last row is expected to be the one inserted second.
            cursor.moveToLast();
            assertEquals("{\"id\":\"2\"}", cursor.getString(cursor.getColumnIndexOrThrow(HomePictureTable.Column.JSON)));
        }
    }

    @Test
    public void refusesATableItDoesNotKnow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The authority matches the provider but the path names no table, so the provider's own
        // URI check throws IllegalArgumentException, and the resolver call lets it through.
        Uri unknown = Uri.parse("content://com.caltano.photo.provider/no_such_table");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
    }
}
