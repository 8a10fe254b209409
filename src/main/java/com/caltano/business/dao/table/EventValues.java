/*
 * Sets the integer type column of an event row.
 */
package com.caltano.business.dao.table;

public final class EventValues extends ValuesBase {

    public final void setType(int type) {
        values.put("type", type);
    }

}
