/*
 * Defines the draft table, which holds a JSON payload and an integer category with no index
 * declared, and a content URI that an instance override can replace.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.TableBuilder;

public final class DraftTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final Uri CONTENT_URI = Uri.parse("content://com.caltano.photo.provider/draft");

    public static final TableBuilder TABLE = new TableBuilder("draft")
            .addColumn("json", ColumnType.TEXT)
            .addColumn("category", ColumnType.INTEGER);

    @Override
    public final Uri getContentUri() {
        // The override wins whenever it is non-null.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
