/*
 * Filters rows on an integer type bound as text: type 3 binds "3".
 */
package com.caltano.business.dao.table;

public final class EventTypeSelection extends QueryOptions {

    public EventTypeSelection(int type) {
        super("type=?", new String[]{ String.valueOf(type) });
    }

}
