/*
 * Builds and migrates the app's SQLite schema through the Android SQLiteOpenHelper lifecycle. When
 * the database file does not exist, onCreate asks each table definition's builder to create its
 * table in its latest layout. When the file holds an older version, onUpgrade runs every migration
 * step above that version in ascending order, adding columns, an index and whole tables. The
 * version constant ties the two paths together: the framework compares it with the version stored
 * in the file to decide which callback runs, and onDowngrade keeps the framework default.
 */
package com.caltano.business.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caltano.business.dao.table.ClusterTable;
import com.caltano.business.dao.table.CommentMixedTable;
import com.caltano.business.dao.table.CommentPictureInSeriesTable;
import com.caltano.business.dao.table.CommentPictureTable;
import com.caltano.business.dao.table.CommentSeriesTable;
import com.caltano.business.dao.table.EventTable;
import com.caltano.business.dao.table.ExploreClusterTable;
import com.caltano.business.dao.table.ExploreLocationTable;
import com.caltano.business.dao.table.ExplorePictureTable;
import com.caltano.business.dao.table.ExplorePoiTable;
import com.caltano.business.dao.table.FavoritedPictureTable;
import com.caltano.business.dao.table.FollowedSeriesTable;
import com.caltano.business.dao.table.FollowedTopicTable;
import com.caltano.business.dao.table.HomePictureTable;
import com.caltano.business.dao.table.LocationTable;
import com.caltano.business.dao.table.NotificationTable;
import com.caltano.business.dao.table.PhotoFavoritedTable;
import com.caltano.business.dao.table.PhotoPostedTable;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureAmountTable;
import com.caltano.business.dao.table.PictureParentTable;
import com.caltano.business.dao.table.PoiCategoryTable;
import com.caltano.business.dao.table.PoiCountryTable;
import com.caltano.business.dao.table.PoiTable;
import com.caltano.business.dao.table.PostedPictureTable;
import com.caltano.business.dao.table.PostedSeriesTable;
import com.caltano.business.dao.table.PostedTopicTable;
import com.caltano.business.dao.table.SeriesAmountTable;
import com.caltano.business.dao.table.SeriesPictureTable;
import com.caltano.business.dao.table.TopicPictureTable;
import com.caltano.business.dao.table.TopicTable;
import com.caltano.util.LogUtils;

/**
 * Creates and upgrades the app's SQLite database schema.
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper, which records it in the file after a successful
     * onCreate or onUpgrade. Raising it to 10 would make onUpgrade run with oldVersion 9, so a new
     * step belongs in a matching oldVersion < 10 block, and the same change belongs in onCreate.
     */
    private static final int CURRENT_DB_VERSION = 9;

    /**
     * Constructor
     *
     * @param context The context
     */
    public AppDatabaseHelper(final Context context) {
        // Opens the file caltano.db in the app's private database directory; the null factory
        // selects the default cursor type.
        super(context, "caltano.db", null, CURRENT_DB_VERSION);
    }

    /**
     * Runs only when the file does not exist yet, so the upgrade steps are not replayed here. Each
     * table is built directly in its current form, which is why the photo definition already lists
     * columns such as upload_url and topic_id that older files gain only in onUpgrade.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        HomePictureTable.TABLE.create(db);
        ExplorePictureTable.TABLE.create(db);
        ExploreClusterTable.TABLE.create(db);
        ExploreLocationTable.TABLE.create(db);
        ExplorePoiTable.TABLE.create(db);
        EventTable.TABLE.create(db);
        TopicTable.SCHEMA.create(db);
        ClusterTable.TABLE.create(db);
        PostedPictureTable.SCHEMA.create(db);
        PostedSeriesTable.SCHEMA.create(db);
        PostedTopicTable.SCHEMA.create(db);
        FavoritedPictureTable.TABLE.create(db);
        FollowedSeriesTable.TABLE.create(db);
        FollowedTopicTable.TABLE.create(db);
        PictureParentTable.SCHEMA.create(db);
        SeriesPictureTable.SCHEMA.create(db);
        TopicPictureTable.TABLE.create(db);
        CommentPictureTable.TABLE.create(db);
        CommentPictureInSeriesTable.TABLE.create(db);
        CommentSeriesTable.TABLE.create(db);
        CommentMixedTable.TABLE.create(db);
        LocationTable.TABLE.create(db);
        PhotoTable.TABLE.create(db);
        PhotoPostedTable.SCHEMA.create(db);
        PhotoFavoritedTable.SCHEMA.create(db);
        PictureAmountTable.SCHEMA.create(db);
        SeriesAmountTable.SCHEMA.create(db);
        NotificationTable.TABLE.create(db);
        PoiTable.TABLE.create(db);
        PoiCategoryTable.TABLE.create(db);
        PoiCountryTable.TABLE.create(db);
    }

    /**
     * Defers to SQLiteOpenHelper's default, which throws an SQLiteException, so a file stored with
     * a version above 9 cannot be opened by this build.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * The checks are independent ifs, not else-ifs, so steps accumulate: a file at version 3 runs
     * the blocks for < 4, < 5, < 6, < 7, < 8 and < 9 in that order and ends at the version 9
     * layout. SQLiteOpenHelper runs this call inside a transaction, so an exception in any step
     * rolls all of them back and leaves the stored version unchanged. Steps must stay in ascending
     * order because later ones depend on earlier ones: the index of step 8 needs the column added
     * in step 7.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {

        // Step to version 2. ALTER TABLE ADD COLUMN appends the column at the end of the row and
        // fills existing rows with NULL, so upgraded photo rows hold NULL in every column added
        // here and below.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE photo ADD COLUMN address_obscure TEXT");
            db.execSQL("ALTER TABLE photo ADD COLUMN country_code TEXT");
        }
        // upgrade from 2 -> 3, add upload_url column to photo table
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE photo ADD COLUMN upload_url TEXT");
        }
        // Step to version 4. Adding a column that already exists fails with a duplicate column
        // error, so each ALTER is guarded by the stored version instead of being rerun.
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE photo ADD COLUMN post_id TEXT");
        }
        // Step to version 5. The four POI tables are built with the same builders onCreate uses,
        // so upgraded and fresh files get the same POI layout.
        if (oldVersion < 5) {
            ExplorePoiTable.TABLE.create(db);
            PoiTable.TABLE.create(db);
            PoiCategoryTable.TABLE.create(db);
            PoiCountryTable.TABLE.create(db);
        }
        // upgrade from 5 -> 6, add type column to event table
        if (oldVersion < 6) {
            // Existing event rows get NULL in type rather than a default value, so readers must
            // accept a missing type.
            db.execSQL("ALTER TABLE event ADD COLUMN type INTEGER");
        }
        // upgrade from 6 -> 7, add picture_id column to series_picture table
        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE series_picture ADD COLUMN picture_id TEXT");
        }
        // upgrade from 7 -> 8, add index to series_picture table
        if (oldVersion < 8) {
            // The index is unique over the pair (series_id, picture_id), so a second row with the
            // same pair is rejected. Rows migrated at step 7 have NULL picture_id, and SQLite
            // treats NULLs as distinct in unique indexes, so those rows do not collide with each
            // other. IF NOT EXISTS keeps the statement harmless when the index is already present.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                    "index_picture_series_id ON series_picture (series_id,picture_id)");
        }
        // upgrade from 8 -> 9, add topic table and tables related to topic
        if (oldVersion < 9) {
            // Step to version 9: the topic tables are built with their current builders, as
            // onCreate does.
            TopicTable.SCHEMA.create(db);
            PostedTopicTable.SCHEMA.create(db);
            FollowedTopicTable.TABLE.create(db);
            TopicPictureTable.TABLE.create(db);

            // add column related to topic in some existing tables
            db.execSQL("ALTER TABLE photo ADD COLUMN topic_id TEXT");
            // onCreate's notification layout already has this column, so only files older than
            // version 9 take this path.
            db.execSQL("ALTER TABLE notification ADD COLUMN topic TEXT");

            // drop the picture_series table
            db.execSQL("DROP TABLE IF EXISTS picture_series");

            // These tables are created after picture_series is dropped, inside the same
            // transaction, so a failure here also restores the dropped table.
            PictureParentTable.SCHEMA.create(db);
            PhotoPostedTable.SCHEMA.create(db);
            PhotoFavoritedTable.SCHEMA.create(db);
        }
        // Logs both versions after all steps have run, for example 3 and 9 for an upgrade from
        // version 3.
        LogUtils.logDebug("db upgrade", "****************" + oldVersion + "****" + newVersion + "*****************");
    }
}
