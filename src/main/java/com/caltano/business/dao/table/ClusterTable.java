/*
 * Describes the cluster table: its content URI, its three text columns (key, json, expire) with an
 * index on key, and a URI getter that lets a per-instance override replace the fixed address.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class ClusterTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final Uri CONTENT_URI = Uri.parse("content://com.caltano.photo.provider/cluster");

    public static final TableBuilder TABLE = new TableBuilder("cluster")
            .addColumn("key", ColumnType.TEXT)
            .addColumn("json", ColumnType.TEXT)
            .addColumn("expire", ColumnType.TEXT)
            .addIndex(new IndexDef("index_key", "key"));

    @Override
    public final Uri getContentUri() {
        // Falls back to the fixed CONTENT_URI whenever no custom URI has been set.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
