/*
 * Exposes the app's SQLite tables through an Android content provider under the authority
 * com.caltano.photo.provider. Each request URI is matched to a numeric code, and that code selects
 * both the SQLite table and a per-table lock object. Calls on the same table therefore run one at
 * a time, while calls on different tables can run in parallel. Item URIs that end in a numeric id
 * narrow delete, query and update to the row with that _id. Writes run in a transaction on one
 * lazily created database helper and then notify observers of the request URI. Query cursors
 * register for notifications on that same URI.
 */
package com.caltano.business.dao.impl;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.caltano.App;
import com.caltano.business.dao.AppDatabaseHelper;
import com.caltano.business.dao.table.ExplorePoiTable;
import com.caltano.business.dao.table.ExplorePictureTable;
import com.caltano.business.dao.table.FavoritedPictureTable;
import com.caltano.business.dao.table.FollowedQuestionTable;
import com.caltano.business.dao.table.FollowedSeriesTable;
import com.caltano.business.dao.table.FollowedTopicTable;
import com.caltano.business.dao.table.HomePictureTable;
import com.caltano.business.dao.table.LocationTable;
import com.caltano.business.dao.table.NotificationTable;
import com.caltano.business.dao.table.PoiTable;
import com.caltano.business.dao.table.PoiCategoryTable;
import com.caltano.business.dao.table.PoiCountryTable;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PhotoFavoritedTable;
import com.caltano.business.dao.table.PhotoPostedTable;
import com.caltano.business.dao.table.PictureAmountTable;
import com.caltano.business.dao.table.PictureParentTable;
import com.caltano.business.dao.table.PostedPictureTable;
import com.caltano.business.dao.table.PostedQuestionTable;
import com.caltano.business.dao.table.PostedSeriesTable;
import com.caltano.business.dao.table.PostedTopicTable;
import com.caltano.business.dao.table.QuestionTable;
import com.caltano.business.dao.table.RecentlyViewedTable;
import com.caltano.business.dao.table.SeriesAmountTable;
import com.caltano.business.dao.table.SeriesPictureTable;
import com.caltano.business.dao.table.TopicTable;
import com.caltano.business.dao.table.TopicPictureTable;
import com.caltano.business.dao.table.ClusterTable;
import com.caltano.business.dao.table.CommentMixedTable;
import com.caltano.business.dao.table.CommentPictureTable;
import com.caltano.business.dao.table.CommentPictureInSeriesTable;
import com.caltano.business.dao.table.CommentSeriesTable;
import com.caltano.business.dao.table.DraftTable;
import com.caltano.business.dao.table.EventTable;
import com.caltano.business.dao.table.ExploreClusterTable;
import com.caltano.business.dao.table.ExploreLocationTable;
import com.caltano.util.LogUtils;

/**
 * Every data operation follows the same order: take the table's lock, resolve the table name, open
 * the database, then run the statement. A URI must use the authority com.caltano.photo.provider
 * and one of the registered paths; otherwise the operation throws IllegalArgumentException from
 * getTableName.
 */
public class DataProvider extends ContentProvider {

    /**
     * Log tag passed to LogUtils for every message this provider writes.
     */
    static final String tag = DataProvider.class.getSimpleName();
    /**
     * Fallback monitor returned by getLock for URIs that match no registered path, so the
     * synchronized blocks always have an object to lock on.
     */
    static final Object lock = new Object();

    /**
     * Shared helper that getDbHelper creates on demand; it stays null until the first request
     * reaches the database.
     */
    private static AppDatabaseHelper dbHelper;
    /**
     * Built once in the static block below. NO_MATCH makes match return -1 for an unknown URI, and
     * every switch in this class sends -1 to its default branch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        // Directory URIs are the bare table name and take codes 0 through 35. getLock,
        // getTableName and getType list these codes in the same order, so adding a table means
        // adding its code to this block and to all three switches.
        uriMatcher.addURI("com.caltano.photo.provider", "home_picture", 0);
        uriMatcher.addURI("com.caltano.photo.provider", "explore_picture", 1);
        uriMatcher.addURI("com.caltano.photo.provider", "explore_cluster", 2);
        uriMatcher.addURI("com.caltano.photo.provider", "explore_location", 3);
        uriMatcher.addURI("com.caltano.photo.provider", "explore_poi", 4);
        uriMatcher.addURI("com.caltano.photo.provider", "question", 5);
        uriMatcher.addURI("com.caltano.photo.provider", "event", 6);
        uriMatcher.addURI("com.caltano.photo.provider", "topic", 7);
        uriMatcher.addURI("com.caltano.photo.provider", "cluster", 8);
        uriMatcher.addURI("com.caltano.photo.provider", "posted_picture", 9);
        uriMatcher.addURI("com.caltano.photo.provider", "posted_series", 10);
        uriMatcher.addURI("com.caltano.photo.provider", "posted_topic", 11);
        uriMatcher.addURI("com.caltano.photo.provider", "posted_question", 12);
        uriMatcher.addURI("com.caltano.photo.provider", "favorited_picture", 13);
        uriMatcher.addURI("com.caltano.photo.provider", "followed_series", 14);
        uriMatcher.addURI("com.caltano.photo.provider", "followed_topic", 15);
        uriMatcher.addURI("com.caltano.photo.provider", "followed_question", 16);
        uriMatcher.addURI("com.caltano.photo.provider", "picture_parent", 17);
        uriMatcher.addURI("com.caltano.photo.provider", "series_picture", 18);
        uriMatcher.addURI("com.caltano.photo.provider", "topic_picture", 19);
        uriMatcher.addURI("com.caltano.photo.provider", "comment_picture", 20);
        uriMatcher.addURI("com.caltano.photo.provider", "comment_picture_in_series", 21);
        uriMatcher.addURI("com.caltano.photo.provider", "comment_series", 22);
        uriMatcher.addURI("com.caltano.photo.provider", "comment_mixed", 23);
        uriMatcher.addURI("com.caltano.photo.provider", "location", 24);
        uriMatcher.addURI("com.caltano.photo.provider", "recently_viewed", 25);
        uriMatcher.addURI("com.caltano.photo.provider", "draft", 26);
        uriMatcher.addURI("com.caltano.photo.provider", "photo", 27);
        uriMatcher.addURI("com.caltano.photo.provider", "photo_posted", 28);
        uriMatcher.addURI("com.caltano.photo.provider", "photo_favorited", 29);
        uriMatcher.addURI("com.caltano.photo.provider", "picture_amount", 30);
        uriMatcher.addURI("com.caltano.photo.provider", "series_amount", 31);
        uriMatcher.addURI("com.caltano.photo.provider", "notification", 32);
        uriMatcher.addURI("com.caltano.photo.provider", "poi", 33);
        uriMatcher.addURI("com.caltano.photo.provider", "poi_category", 34);
        uriMatcher.addURI("com.caltano.photo.provider", "poi_country", 35);

        // Item URIs are the same paths followed by a numeric segment; # matches digits only. They
        // take codes 36 through 71, each exactly 36 above its directory code. For example, photo
        // is 27 and photo/12 is 63, and both resolve to the same table and lock.
        uriMatcher.addURI("com.caltano.photo.provider", "home_picture/#", 36);
        uriMatcher.addURI("com.caltano.photo.provider", "explore_picture/#", 37);
        uriMatcher.addURI("com.caltano.photo.provider", "explore_cluster/#", 38);
        uriMatcher.addURI("com.caltano.photo.provider", "explore_location/#", 39);
        uriMatcher.addURI("com.caltano.photo.provider", "explore_poi/#", 40);
        uriMatcher.addURI("com.caltano.photo.provider", "question/#", 41);
        uriMatcher.addURI("com.caltano.photo.provider", "event/#", 42);
        uriMatcher.addURI("com.caltano.photo.provider", "topic/#", 43);
        uriMatcher.addURI("com.caltano.photo.provider", "cluster/#", 44);
        uriMatcher.addURI("com.caltano.photo.provider", "posted_picture/#", 45);
        uriMatcher.addURI("com.caltano.photo.provider", "posted_series/#", 46);
        uriMatcher.addURI("com.caltano.photo.provider", "posted_topic/#", 47);
        uriMatcher.addURI("com.caltano.photo.provider", "posted_question/#", 48);
        uriMatcher.addURI("com.caltano.photo.provider", "favorited_picture/#", 49);
        uriMatcher.addURI("com.caltano.photo.provider", "followed_series/#", 50);
        uriMatcher.addURI("com.caltano.photo.provider", "followed_topic/#", 51);
        uriMatcher.addURI("com.caltano.photo.provider", "followed_question/#", 52);
        uriMatcher.addURI("com.caltano.photo.provider", "picture_parent/#", 53);
        uriMatcher.addURI("com.caltano.photo.provider", "series_picture/#", 54);
        uriMatcher.addURI("com.caltano.photo.provider", "topic_picture/#", 55);
        uriMatcher.addURI("com.caltano.photo.provider", "comment_picture/#", 56);
        uriMatcher.addURI("com.caltano.photo.provider", "comment_picture_in_series/#", 57);
        uriMatcher.addURI("com.caltano.photo.provider", "comment_series/#", 58);
        uriMatcher.addURI("com.caltano.photo.provider", "comment_mixed/#", 59);
        uriMatcher.addURI("com.caltano.photo.provider", "location/#", 60);
        uriMatcher.addURI("com.caltano.photo.provider", "recently_viewed/#", 61);
        uriMatcher.addURI("com.caltano.photo.provider", "draft/#", 62);
        uriMatcher.addURI("com.caltano.photo.provider", "photo/#", 63);
        uriMatcher.addURI("com.caltano.photo.provider", "photo_posted/#", 64);
        uriMatcher.addURI("com.caltano.photo.provider", "photo_favorited/#", 65);
        uriMatcher.addURI("com.caltano.photo.provider", "picture_amount/#", 66);
        uriMatcher.addURI("com.caltano.photo.provider", "series_amount/#", 67);
        uriMatcher.addURI("com.caltano.photo.provider", "notification/#", 68);
        uriMatcher.addURI("com.caltano.photo.provider", "poi/#", 69);
        uriMatcher.addURI("com.caltano.photo.provider", "poi_category/#", 70);
        uriMatcher.addURI("com.caltano.photo.provider", "poi_country/#", 71);
    }

    /**
     * Lazily builds one helper shared by every instance of this provider. The method is
     * synchronized on the class, so two first calls made under different table locks still create
     * only one helper. It uses App.getContext() rather than the provider's own context.
     */
    private static synchronized AppDatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new AppDatabaseHelper(App.getContext());
        }
        return dbHelper;
    }

    /**
     * Picks the monitor that serializes requests. A table's directory and item URIs share that
     * table's LOCK, so a delete on photo/12 waits for an insert into photo to finish. Operations
     * on different tables hold different monitors and do not block each other.
     */
    private static Object getLock(Uri uri) {
        switch (uriMatcher.match(uri)) {
            // Codes 0 through 35 are the directory forms; codes 36 through 71 below repeat the
            // same sequence for item URIs.
            case 0:
                return HomePictureTable.LOCK;
            case 1:
                return ExplorePictureTable.LOCK;
            case 2:
                return ExploreClusterTable.LOCK;
            case 3:
                return ExploreLocationTable.LOCK;
            case 4:
                return ExplorePoiTable.LOCK;
            case 5:
                return QuestionTable.LOCK;
            case 6:
                return EventTable.LOCK;
            case 7:
                return TopicTable.LOCK;
            case 8:
                return ClusterTable.LOCK;
            case 9:
                return PostedPictureTable.LOCK;
            case 10:
                return PostedSeriesTable.LOCK;
            case 11:
                return PostedTopicTable.LOCK;
            case 12:
                return PostedQuestionTable.LOCK;
            case 13:
                return FavoritedPictureTable.LOCK;
            case 14:
                return FollowedSeriesTable.LOCK;
            case 15:
                return FollowedTopicTable.LOCK;
            case 16:
                return FollowedQuestionTable.LOCK;
            case 17:
                return PictureParentTable.LOCK;
            case 18:
                return SeriesPictureTable.LOCK;
            case 19:
                return TopicPictureTable.LOCK;
            case 20:
                return CommentPictureTable.LOCK;
            case 21:
                return CommentPictureInSeriesTable.LOCK;
            case 22:
                return CommentSeriesTable.LOCK;
            case 23:
                return CommentMixedTable.LOCK;
            case 24:
                return LocationTable.LOCK;
            case 25:
                return RecentlyViewedTable.LOCK;
            case 26:
                return DraftTable.LOCK;
            case 27:
                return PhotoTable.LOCK;
            case 28:
                return PhotoPostedTable.LOCK;
            case 29:
                return PhotoFavoritedTable.LOCK;
            case 30:
                return PictureAmountTable.LOCK;
            case 31:
                return SeriesAmountTable.LOCK;
            case 32:
                return NotificationTable.LOCK;
            case 33:
                return PoiTable.LOCK;
            case 34:
                return PoiCategoryTable.LOCK;
            case 35:
                return PoiCountryTable.LOCK;

            case 36:
                return HomePictureTable.LOCK;
            case 37:
                return ExplorePictureTable.LOCK;
            case 38:
                return ExploreClusterTable.LOCK;
            case 39:
                return ExploreLocationTable.LOCK;
            case 40:
                return ExplorePoiTable.LOCK;
            case 41:
                return QuestionTable.LOCK;
            case 42:
                return EventTable.LOCK;
            case 43:
                return TopicTable.LOCK;
            case 44:
                return ClusterTable.LOCK;
            case 45:
                return PostedPictureTable.LOCK;
            case 46:
                return PostedSeriesTable.LOCK;
            case 47:
                return PostedTopicTable.LOCK;
            case 48:
                return PostedQuestionTable.LOCK;
            case 49:
                return FavoritedPictureTable.LOCK;
            case 50:
                return FollowedSeriesTable.LOCK;
            case 51:
                return FollowedTopicTable.LOCK;
            case 52:
                return FollowedQuestionTable.LOCK;
            case 53:
                return PictureParentTable.LOCK;
            case 54:
                return SeriesPictureTable.LOCK;
            case 55:
                return TopicPictureTable.LOCK;
            case 56:
                return CommentPictureTable.LOCK;
            case 57:
                return CommentPictureInSeriesTable.LOCK;
            case 58:
                return CommentSeriesTable.LOCK;
            case 59:
                return CommentMixedTable.LOCK;
            case 60:
                return LocationTable.LOCK;
            case 61:
                return RecentlyViewedTable.LOCK;
            case 62:
                return DraftTable.LOCK;
            case 63:
                return PhotoTable.LOCK;
            case 64:
                return PhotoPostedTable.LOCK;
            case 65:
                return PhotoFavoritedTable.LOCK;
            case 66:
                return PictureAmountTable.LOCK;
            case 67:
                return SeriesAmountTable.LOCK;
            case 68:
                return NotificationTable.LOCK;
            case 69:
                return PoiTable.LOCK;
            case 70:
                return PoiCategoryTable.LOCK;
            case 71:
                return PoiCountryTable.LOCK;
            // Any URI that reaches this branch then fails in getTableName, which every caller
            // invokes while holding this shared lock.
            default:
                return lock;
        }
    }

    /**
     * Maps the match code to the SQLite table name. For every matched code, the name equals the
     * URI path without its id segment; for example, code 63 (photo/12) yields photo.
     */
    private static String getTableName(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 0:
                return "home_picture";
            case 1:
                return "explore_picture";
            case 2:
                return "explore_cluster";
            case 3:
                return "explore_location";
            case 4:
                return "explore_poi";
            case 5:
                return "question";
            case 6:
                return "event";
            case 7:
                return "topic";
            case 8:
                return "cluster";
            case 9:
                return "posted_picture";
            case 10:
                return "posted_series";
            case 11:
                return "posted_topic";
            case 12:
                return "posted_question";
            case 13:
                return "favorited_picture";
            case 14:
                return "followed_series";
            case 15:
                return "followed_topic";
            case 16:
                return "followed_question";
            case 17:
                return "picture_parent";
            case 18:
                return "series_picture";
            case 19:
                return "topic_picture";
            case 20:
                return "comment_picture";
            case 21:
                return "comment_picture_in_series";
            case 22:
                return "comment_series";
            case 23:
                return "comment_mixed";
            case 24:
                return "location";
            case 25:
                return "recently_viewed";
            case 26:
                return "draft";
            case 27:
                return "photo";
            case 28:
                return "photo_posted";
            case 29:
                return "photo_favorited";
            case 30:
                return "picture_amount";
            case 31:
                return "series_amount";
            case 32:
                return "notification";
            case 33:
                return "poi";
            case 34:
                return "poi_category";
            case 35:
                return "poi_country";

            // Item codes resolve to the same table as their directory code; only the id in the URI
            // distinguishes them, and the calling method handles that id.
            case 36:
                return "home_picture";
            case 37:
                return "explore_picture";
            case 38:
                return "explore_cluster";
            case 39:
                return "explore_location";
            case 40:
                return "explore_poi";
            case 41:
                return "question";
            case 42:
                return "event";
            case 43:
                return "topic";
            case 44:
                return "cluster";
            case 45:
                return "posted_picture";
            case 46:
                return "posted_series";
            case 47:
                return "posted_topic";
            case 48:
                return "posted_question";
            case 49:
                return "favorited_picture";
            case 50:
                return "followed_series";
            case 51:
                return "followed_topic";
            case 52:
                return "followed_question";
            case 53:
                return "picture_parent";
            case 54:
                return "series_picture";
            case 55:
                return "topic_picture";
            case 56:
                return "comment_picture";
            case 57:
                return "comment_picture_in_series";
            case 58:
                return "comment_series";
            case 59:
                return "comment_mixed";
            case 60:
                return "location";
            case 61:
                return "recently_viewed";
            case 62:
                return "draft";
            case 63:
                return "photo";
            case 64:
                return "photo_posted";
            case 65:
                return "photo_favorited";
            case 66:
                return "picture_amount";
            case 67:
                return "series_amount";
            case 68:
                return "notification";
            case 69:
                return "poi";
            case 70:
                return "poi_category";
            case 71:
                return "poi_country";
            // Every public data method calls this method, so an unregistered path or a foreign
            // authority always ends here with IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Deletes the rows that match the selection, or the single row named by an item URI. It
     * returns the row count that SQLiteDatabase.delete reports.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Held for the whole call, including the change notification, so another request on the
        // same table cannot interleave.
        synchronized (getLock(uri)) {
            int count = 0;
            // The writable database is opened before the table name is checked, so an unknown URI
            // opens the database and then throws.
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            try {
                // parseId reads the last path segment. For photo/12 it returns 12. For a directory
                // URI such as photo, the segment is not a number, so the NumberFormatException is
                // caught below and the caller's selection is left unchanged.
                long id = ContentUris.parseId(uri);
                if (id != -1) {
                    // The id replaces any selection the caller passed rather than combining with
                    // it. A delete on photo/12 with selection x=1 still removes only the row whose
                    // _id is 12.
                    selection = "_id=?";
                    selectionArgs = new String[]{String.valueOf(id)};
                }
            } catch (UnsupportedOperationException e) {
                // Thrown for non-hierarchical URIs. The error is only logged, and the call
                // continues with the caller's selection.
                LogUtils.logErrorMessage(tag, "uri not support:" + uri.getPath());
            } catch (NumberFormatException e) {
                // This is the normal path for directory URIs, so this warning is logged on every
                // table-wide delete.
                LogUtils.logWarning(tag, "no id in uri last path segment:" + uri.getPath());
            }
            // Resolving the table here makes an unknown URI throw before any transaction begins.
            String tableName = getTableName(uri);
            // If db.delete throws, setTransactionSuccessful is skipped, endTransaction rolls the
            // work back, and the exception propagates without any change notification.
            db.beginTransaction();
            try {
                // With a null selection, this statement removes every row of the table.
                count = db.delete(tableName, selection, selectionArgs);
                // Marks the transaction for commit. Without this call, endTransaction would roll
                // the delete back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Observers of the request URI are notified even when no row matched, and the table
            // lock is still held at that point.
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
    }

    /**
     * Reports the MIME type for a URI. The 36 table paths get a vnd.android.cursor.dir type and
     * their id forms get a vnd.android.cursor.item type, each suffixed with the table name.
     * Unknown URIs throw.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/vnd.caltano.photo.home_picture";
            case 1:
                return "vnd.android.cursor.dir/vnd.caltano.photo.explore_picture";
            case 2:
                return "vnd.android.cursor.dir/vnd.caltano.photo.explore_cluster";
            case 3:
                return "vnd.android.cursor.dir/vnd.caltano.photo.explore_location";
            case 4:
                return "vnd.android.cursor.dir/vnd.caltano.photo.explore_poi";
            case 5:
                return "vnd.android.cursor.dir/vnd.caltano.photo.question";
            case 6:
                return "vnd.android.cursor.dir/vnd.caltano.photo.event";
            case 7:
                return "vnd.android.cursor.dir/vnd.caltano.photo.topic";
            case 8:
                return "vnd.android.cursor.dir/vnd.caltano.photo.cluster";
            case 9:
                return "vnd.android.cursor.dir/vnd.caltano.photo.posted_picture";
            case 10:
                return "vnd.android.cursor.dir/vnd.caltano.photo.posted_series";
            case 11:
                return "vnd.android.cursor.dir/vnd.caltano.photo.posted_topic";
            case 12:
                return "vnd.android.cursor.dir/vnd.caltano.photo.posted_question";
            case 13:
                return "vnd.android.cursor.dir/vnd.caltano.photo.favorited_picture";
            case 14:
                return "vnd.android.cursor.dir/vnd.caltano.photo.followed_series";
            case 15:
                return "vnd.android.cursor.dir/vnd.caltano.photo.followed_topic";
            case 16:
                return "vnd.android.cursor.dir/vnd.caltano.photo.followed_question";
            case 17:
                return "vnd.android.cursor.dir/vnd.caltano.photo.picture_parent";
            case 18:
                return "vnd.android.cursor.dir/vnd.caltano.photo.series_picture";
            case 19:
                return "vnd.android.cursor.dir/vnd.caltano.photo.topic_picture";
            case 20:
                return "vnd.android.cursor.dir/vnd.caltano.photo.comment_picture";
            case 21:
                return "vnd.android.cursor.dir/vnd.caltano.photo.comment_picture_in_series";
            case 22:
                return "vnd.android.cursor.dir/vnd.caltano.photo.comment_series";
            case 23:
                return "vnd.android.cursor.dir/vnd.caltano.photo.comment_mixed";
            case 24:
                return "vnd.android.cursor.dir/vnd.caltano.photo.location";
            case 25:
                return "vnd.android.cursor.dir/vnd.caltano.photo.recently_viewed";
            case 26:
                return "vnd.android.cursor.dir/vnd.caltano.photo.draft";
            case 27:
                return "vnd.android.cursor.dir/vnd.caltano.photo.photo";
            case 28:
                return "vnd.android.cursor.dir/vnd.caltano.photo.photo_posted";
            case 29:
                return "vnd.android.cursor.dir/vnd.caltano.photo.photo_favorited";
            case 30:
                return "vnd.android.cursor.dir/vnd.caltano.photo.picture_amount";
            case 31:
                return "vnd.android.cursor.dir/vnd.caltano.photo.series_amount";
            case 32:
                return "vnd.android.cursor.dir/vnd.caltano.photo.notification";
            case 33:
                return "vnd.android.cursor.dir/vnd.caltano.photo.poi";
            case 34:
                return "vnd.android.cursor.dir/vnd.caltano.photo.poi_category";
            case 35:
                return "vnd.android.cursor.dir/vnd.caltano.photo.poi_country";

            // The item types mirror the directory types above, with cursor.item in place of
            // cursor.dir; for example, code 63 (photo/12) reports the photo item type.
            case 36:
                return "vnd.android.cursor.item/vnd.caltano.photo.home_picture";
            case 37:
                return "vnd.android.cursor.item/vnd.caltano.photo.explore_picture";
            case 38:
                return "vnd.android.cursor.item/vnd.caltano.photo.explore_cluster";
            case 39:
                return "vnd.android.cursor.item/vnd.caltano.photo.explore_location";
            case 40:
                return "vnd.android.cursor.item/vnd.caltano.photo.explore_poi";
            case 41:
                return "vnd.android.cursor.item/vnd.caltano.photo.question";
            case 42:
                return "vnd.android.cursor.item/vnd.caltano.photo.event";
            case 43:
                return "vnd.android.cursor.item/vnd.caltano.photo.topic";
            case 44:
                return "vnd.android.cursor.item/vnd.caltano.photo.cluster";
            case 45:
                return "vnd.android.cursor.item/vnd.caltano.photo.posted_picture";
            case 46:
                return "vnd.android.cursor.item/vnd.caltano.photo.posted_series";
            case 47:
                return "vnd.android.cursor.item/vnd.caltano.photo.posted_topic";
            case 48:
                return "vnd.android.cursor.item/vnd.caltano.photo.posted_question";
            case 49:
                return "vnd.android.cursor.item/vnd.caltano.photo.favorited_picture";
            case 50:
                return "vnd.android.cursor.item/vnd.caltano.photo.followed_series";
            case 51:
                return "vnd.android.cursor.item/vnd.caltano.photo.followed_topic";
            case 52:
                return "vnd.android.cursor.item/vnd.caltano.photo.followed_question";
            case 53:
                return "vnd.android.cursor.item/vnd.caltano.photo.picture_parent";
            case 54:
                return "vnd.android.cursor.item/vnd.caltano.photo.series_picture";
            case 55:
                return "vnd.android.cursor.item/vnd.caltano.photo.topic_picture";
            case 56:
                return "vnd.android.cursor.item/vnd.caltano.photo.comment_picture";
            case 57:
                return "vnd.android.cursor.item/vnd.caltano.photo.comment_picture_in_series";
            case 58:
                return "vnd.android.cursor.item/vnd.caltano.photo.comment_series";
            case 59:
                return "vnd.android.cursor.item/vnd.caltano.photo.comment_mixed";
            case 60:
                return "vnd.android.cursor.item/vnd.caltano.photo.location";
            case 61:
                return "vnd.android.cursor.item/vnd.caltano.photo.recently_viewed";
            case 62:
                return "vnd.android.cursor.item/vnd.caltano.photo.draft";
            case 63:
                return "vnd.android.cursor.item/vnd.caltano.photo.photo";
            case 64:
                return "vnd.android.cursor.item/vnd.caltano.photo.photo_posted";
            case 65:
                return "vnd.android.cursor.item/vnd.caltano.photo.photo_favorited";
            case 66:
                return "vnd.android.cursor.item/vnd.caltano.photo.picture_amount";
            case 67:
                return "vnd.android.cursor.item/vnd.caltano.photo.series_amount";
            case 68:
                return "vnd.android.cursor.item/vnd.caltano.photo.notification";
            case 69:
                return "vnd.android.cursor.item/vnd.caltano.photo.poi";
            case 70:
                return "vnd.android.cursor.item/vnd.caltano.photo.poi_category";
            case 71:
                return "vnd.android.cursor.item/vnd.caltano.photo.poi_country";

            // Unlike getLock, there is no fallback here, so callers asking the type of an
            // unregistered URI get an exception rather than null.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Inserts one row and returns its content URI, or null when the insert fails. Database errors
     * are logged instead of being propagated.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (getLock(uri)) {
            long rowID = 0;
            Uri insertedUri = null;
            // The table is resolved before the database is opened, so an unknown URI throws
            // IllegalArgumentException without opening a transaction.
            String tableName = getTableName(uri);
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            db.beginTransaction();
            try {
                // SQLiteDatabase.insert reports a failed insert by returning -1 rather than
                // throwing. Any exception that does escape is caught below and leaves rowID at 0.
                // Both cases end in the failure branch.
                rowID = db.insert(tableName, null, values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.logErrorMessage(tag, e.getMessage());
            } finally {
                db.endTransaction();
            }
            // If record is added successfully
            if (rowID > 0) {
                insertedUri = ContentUris.withAppendedId(uri, rowID);
                // Only successful inserts notify observers, and the notification goes to the
                // request URI rather than the new row URI.
                getContext().getContentResolver().notifyChange(uri, null);
                return insertedUri;
            } else {
                // Both the -1 result and a caught exception lead here, so a failed insert is
                // logged twice when an exception was thrown.
                LogUtils.logErrorMessage(tag, "Failed to insert row into " + uri);
            }
            // Reached only on failure, with insertedUri still null.
            return insertedUri;
        }
    }

    /**
     * Returns true without touching the database. The helper and the database are created on the
     * first request, through getDbHelper.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Returns a cursor over one table, narrowed to a single _id for item URIs. Projection and
     * sortOrder are passed straight through.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The table lock covers only building the cursor. Rows the caller reads later through the
        // returned cursor are read after this lock has been released.
        synchronized (getLock(uri)) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            try {
                // Same id handling as delete. For photo/12, the selection becomes _id=? with
                // argument 12, replacing whatever selection the caller supplied.
                long id = ContentUris.parseId(uri);
                if (id != -1) {
                    selection = "_id=?";
                    selectionArgs = new String[]{String.valueOf(id)};
                }
            } catch (UnsupportedOperationException e) {
                // A non-hierarchical URI is only logged here; getTableName below still decides
                // whether the query can run.
                LogUtils.logErrorMessage(tag, "uri not support:" + uri.getPath());
            } catch (NumberFormatException e) {
                // Expected for every directory URI, because the table name in the last segment is
                // not a number.
                LogUtils.logWarning(tag, "no id in uri last path segment:" + uri.getPath());
            }
            // An unknown URI throws here while the fallback lock is held.
            qb.setTables(getTableName(uri));
            // Reads use the readable database and no transaction, unlike the three write methods.
            SQLiteDatabase db = getDbHelper().getReadableDatabase();
            // No grouping or having clause is applied, and a null projection returns all columns
            // of the table.
            Cursor c = qb.query(db, projection, selection, selectionArgs, null,
                    null, sortOrder);
            // Registering the request URI lets the cursor observe the notifyChange calls that
            // insert, update and delete make on the same URI.
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }
    }

    /**
     * Applies values to the rows that match the selection, or to the single row of an item URI. It
     * returns the count that SQLiteDatabase.update reports.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // As in delete, the table lock spans the id parsing, the statement and the notification.
        synchronized (getLock(uri)) {
            int rowsUpdated = 0;
            // Like delete, this opens the writable database before the URI is validated by
            // getTableName.
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            try {
                // Directory URIs land in the NumberFormatException branch and keep the caller's
                // selection. Item URIs such as poi/3 narrow the update to _id 3 and ignore the
                // caller's selection.
                long id = ContentUris.parseId(uri);
                if (id != -1) {
                    selection = "_id=?";
                    selectionArgs = new String[]{String.valueOf(id)};
                }
            } catch (UnsupportedOperationException e) {
                // Logged and otherwise ignored; the update goes ahead with the caller's selection.
                LogUtils.logErrorMessage(tag, "uri not support:" + uri.getPath());
            } catch (NumberFormatException e) {
                // The warning is routine for table-wide updates on directory URIs.
                LogUtils.logWarning(tag, "no id in uri last path segment:" + uri.getPath());
            }
            String tableName = getTableName(uri);
            // If db.update throws, endTransaction rolls back the uncommitted update, the exception
            // propagates, and no notification is sent.
            db.beginTransaction();
            try {
                // A null selection here updates every row of the table.
                rowsUpdated = db.update(tableName, values, selection,
                        selectionArgs);
                // Commits the update when endTransaction runs in the finally block.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Observers are notified after every completed update, even when rowsUpdated is 0.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowsUpdated;
        }
    }

}
