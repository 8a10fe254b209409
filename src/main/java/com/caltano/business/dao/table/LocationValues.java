/*
 * Typed setters that fill a ContentValues bag for location rows. Each call puts its value under
 * the column name, so calling a setter twice keeps only the last value, and columns never set are
 * left out of the insert or update.
 */
package com.caltano.business.dao.table;

public final class LocationValues extends ValuesBase {

    /**
     * Passing an int boxes it as an Integer, matching the INTEGER status column.
     */
    public final void setStatus(int status) {
        values.put(LocationTable.Column.STATUS, status);
    }

    public final void setLocationId(String locationId) {
        values.put(LocationTable.Column.LOCATION_ID, locationId);
    }

    public final void setName(String name) {
        values.put(LocationTable.Column.NAME, name);
    }

    public final void setUuid(String uuid) {
        values.put(LocationTable.Column.UUID, uuid);
    }

    public final void setThumbnail(String thumbnail) {
        values.put(LocationTable.Column.THUMBNAIL, thumbnail);
    }

    public final void setAccessKey(String accessKey) {
        values.put(LocationTable.Column.ACCESS_KEY, accessKey);
    }

    public final void setTimestamp(String timestamp) {
        values.put(LocationTable.Column.TIMESTAMP, timestamp);
    }

}
