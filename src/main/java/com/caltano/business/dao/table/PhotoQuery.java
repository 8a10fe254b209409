/*
 * Factory for photo table queries. Each factory binds its values as selection arguments. Factories
 * without an explicit order keep QueryOptions' default of _id ascending, and the newest-first ones
 * order by _id descending.
 */
package com.caltano.business.dao.table;

import android.provider.BaseColumns;

/**
 * Provider query object
 */
public final class PhotoQuery extends QueryOptions {
    public PhotoQuery() {
        // query all
    }

    public PhotoQuery(String where, String[] values) {
        super(where, values);
    }

    public PhotoQuery(String where, String[] values, String order) {
        super(where, values, order);
    }

    /**
     * String.valueOf on a null Long yields the text null, which matches no row instead of
     * throwing.
     */
    public static PhotoQuery byId(final Long id) {
        return new PhotoQuery(BaseColumns._ID + "=?", new String[]{String.valueOf(id)});
    }

    public static PhotoQuery byPictureId(final String pictureId) {
        return new PhotoQuery(PhotoTable.Column.PICTURE_ID + "=?", new String[]{pictureId});
    }

    /**
     * The order string is appended directly after _id, so it must carry its own leading space: "
     * DESC" gives "_id DESC". The selected column is compared with 1.
     */
    public static PhotoQuery selectedOrderedBy(final String order) {
        return new PhotoQuery(PhotoTable.Column.SELECTED + "=?",
                new String[]{String.valueOf(1)},
                BaseColumns._ID + order);
    }

    public static PhotoQuery allNewestFirst() {
        final String orderBy = BaseColumns._ID + " DESC";
        return new PhotoQuery(null, null, orderBy);
    }

    /**
     * Matches status 0 or below, or exactly 10. The arguments are bound as text, but the column's
     * INTEGER affinity makes SQLite compare them as numbers, so "0" acts as 0 and a status of -1
     * also matches.
     */
    public static PhotoQuery pendingOrFailedNewestFirst() {
        final String selection = PhotoTable.Column.STATUS + "<=? or " + PhotoTable.Column.STATUS + "=?";
        final String orderBy = BaseColumns._ID + " DESC";
        final String[] args = new String[]{String.valueOf(0), String.valueOf(10)};
        return new PhotoQuery(selection, args, orderBy);
    }

    public static PhotoQuery byStatusFiveNewestFirst() {
        final String orderBy = BaseColumns._ID + " DESC";
        final String selection = PhotoTable.Column.STATUS + "=?";
        final String[] args = new String[]{String.valueOf(5)};
        return new PhotoQuery(selection, args, orderBy);
    }

    /**
     * Rows PictureGridAdapter marked with status 6 (file missing), so a fresh picture manager
     * checks their files again. Status 5 rows are left for deletePictures to finish.
     */
    public static PhotoQuery forStatusReset() {
        // No order is given, so the QueryOptions default of _id ascending applies.
        return new PhotoQuery(PhotoTable.Column.STATUS + "=?", new String[]{String.valueOf(6)});
    }

    /**
     * Same shape as the status 5 query, but for status 10, which pendingOrFailedNewestFirst also
     * includes.
     */
    public static PhotoQuery byStatusTenNewestFirst() {
        final String orderBy = BaseColumns._ID + " DESC";
        final String selection = PhotoTable.Column.STATUS + "=?";
        final String[] args = new String[]{String.valueOf(10)};
        return new PhotoQuery(selection, args, orderBy);
    }
}
