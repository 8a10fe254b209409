/*
 * Stores three topic-picture rows through TableDao and checks that TopicPictureSelection scopes
 * queries and deletes, either by topic alone or by topic and picture. The row of the other topic
 * must survive the deletes aimed at t1.
 */
package com.caltano.business.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.TopicPictureSelection;
import com.caltano.business.dao.table.TopicPictureTable;
import com.caltano.business.dao.table.TopicPictureValues;
import com.caltano.business.dao.table.ValuesBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A list's cached page: rows stored through the provider are read and replaced per selection, other keys untouched. */
@RunWith(RobolectricTestRunner.class)
public class TableDaoTest {

    @Test
    public void selectionScopesQueryAndDeleteToOneTopic() {
        Context context = RuntimeEnvironment.getApplication();
        TableDao dao = new TableDao(context, new TopicPictureTable());
        List<ValuesBase> rows = new ArrayList<>();
        // Picture p1 appears under both topics, so only a selection that includes the topic can
        // single out one of those rows.
        for (String[] row : new String[][] {{"t1", "p1"}, {"t1", "p2"}, {"t2", "p1"}}) {
            TopicPictureValues values = new TopicPictureValues();
            values.setTopicId(row[0]);
            values.setPictureId(row[1]);
            values.setJson("{\"id\":\"" + row[1] + "\"}");
            rows.add(values);
        }
        assertEquals(3, dao.bulkInsert(rows));

        try (Cursor cursor = dao.query(new TopicPictureSelection("t1"))) {
            assertEquals(2, cursor.getCount());
            // The test expects t1's rows to come back in insertion order, so the last row holds
            // p2's JSON.
            cursor.moveToLast();
            assertEquals("{\"id\":\"p2\"}", cursor.getString(cursor.getColumnIndexOrThrow("json")));
        }

        // Topic and picture together delete only (t1, p1) and leave (t2, p1) in place.
        assertEquals(1, dao.delete(new TopicPictureSelection("t1", "p1")));
        // A count of 1 shows that only p2 was left under t1, confirming that the previous delete
        // removed p1.
        assertEquals(1, dao.delete(new TopicPictureSelection("t1")));
        try (Cursor cursor = dao.query(new TopicPictureSelection("t2"))) {
            assertEquals(1, cursor.getCount());
        }
    }
}
