/*
 * Defines the event table, which holds a JSON payload and an integer type, with an index on type
 * so lookups by type, such as EventTypeSelection, can use it. The content URI can be overridden
 * per instance.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class EventTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final Uri CONTENT_URI = Uri.parse("content://com.caltano.photo.provider/event");

    public static final TableBuilder TABLE = new TableBuilder("event")
            .addColumn("json", ColumnType.TEXT)
            .addColumn("type", ColumnType.INTEGER)
            .addIndex(new IndexDef("index_type", "type"));

    @Override
    public final Uri getContentUri() {
        // Uses customUri if set, else the fixed event URI.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
