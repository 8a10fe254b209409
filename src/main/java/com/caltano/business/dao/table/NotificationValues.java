/*
 * Setters that put each notification column into the inherited ContentValues bag. Status is stored
 * as an integer and the rest as strings; the json payload is set through ValuesBase.
 */
package com.caltano.business.dao.table;

public final class NotificationValues extends ValuesBase {

    /**
     * The int is boxed as an Integer, matching the INTEGER status column.
     */
    public final void setStatus(int status) {
        values.put(NotificationTable.Column.STATUS, status);
    }

    public final void setPicture(String picture) {
        values.put(NotificationTable.Column.PICTURE, picture);
    }

    public final void setSeries(String series) {
        values.put(NotificationTable.Column.SERIES, series);
    }

    public final void setTopic(String topic) {
        values.put(NotificationTable.Column.TOPIC, topic);
    }

    public final void setComment(String comment) {
        values.put(NotificationTable.Column.COMMENT, comment);
    }


    public final void setAccessKey(String value) {
        values.put(NotificationTable.Column.ACCESS_KEY, value);
    }
}
