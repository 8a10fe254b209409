package com.caltano.business.dao.table;

import android.content.ContentValues;
import android.provider.BaseColumns;

/**
 * Provides a convenience base class for a ContentValues object
 */
public class ValuesBase implements BaseColumns {
    /**
     * Every setter writes into this bag.
     */
    protected ContentValues values = null;

    /**
     * Constructor creates a new values bag to use in database operations
     */
    public ValuesBase() {
        values = new ContentValues();
    }

    public final ContentValues getValues() {
        return values;
    }

    /**
     * Replaces the bag; later setter calls write into the passed object.
     */
    public final void setValues(ContentValues values) {
        this.values = values;
    }

    // for entity json
    public final void setJson(String value) {
        values.put(ExplorePictureTable.Column.JSON, value);
    }
}
