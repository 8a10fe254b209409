/*
 * Defines the explore_location table, which holds a JSON payload per location_id with an index on
 * that column, matching LocationSelection's filter. The content URI can be replaced per instance.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

import com.caltano.business.dao.table2.ColumnType;
import com.caltano.business.dao.table2.IndexDef;
import com.caltano.business.dao.table2.TableBuilder;

public final class ExploreLocationTable extends ProviderTable {

    public static final Object LOCK = new Object();

    public static final Uri CONTENT_URI = Uri.parse("content://com.caltano.photo.provider/explore_location");

    public static final TableBuilder TABLE = new TableBuilder("explore_location")
            .addColumn("json", ColumnType.TEXT)
            .addColumn("location_id", ColumnType.TEXT)
            .addIndex(new IndexDef("index_location_id", "location_id"));

    @Override
    public final Uri getContentUri() {
        // Returns customUri when non-null, otherwise CONTENT_URI.
        return customUri == null ? CONTENT_URI : customUri;
    }

}
