/*
 * Defines the topic_picture table, which stores a JSON payload per topic and picture pair. It
 * declares an index on topic_id and a composite index on topic_id and picture_id, matching the two
 * filters in TopicPictureSelection. The content URI can be overridden per instance.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class TopicPictureTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final Uri CONTENT_URI = Uri.parse("content://com.caltano.photo.provider/topic_picture");

    public static final TableBuilder TABLE = new TableBuilder("topic_picture")
            .addColumn("json", ColumnType.TEXT)
            .addColumn("topic_id", ColumnType.TEXT)
            .addColumn("picture_id", ColumnType.TEXT)
            .addIndex(new IndexDef("index_topic_id", "topic_id"))
            .addIndex(new IndexDef("index_picture_topic_id", (byte) 0)
                    .addColumn("topic_id").addColumn("picture_id"));

    @Override
    public final Uri getContentUri() {
        // Returns customUri when non-null, otherwise CONTENT_URI.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
