/*
 * Reads and writes per-picture feedback (favorite, good, bad) and per-series follow state through
 * the content provider, opening a new TableDao on each call. Each save method builds a values
 * object that carries the current access key and the id. It then queries the rows for that id,
 * inserting when none exist and otherwise updating every matching row. Flags are stored as
 * integers, where only 1 reads back as set.
 */
package com.caltano.business.dao.table2;

import android.database.Cursor;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PictureAmountSelection;
import com.caltano.business.dao.table.PictureAmountTable;
import com.caltano.business.dao.table.PictureAmountValues;
import com.caltano.business.dao.table.SeriesAmountSelection;
import com.caltano.business.dao.table.SeriesAmountTable;
import com.caltano.business.dao.table.SeriesAmountValues;

public final class InteractionStore {
	/**
	 * Overwrites the three fields of feedbackFlags from the first row for the picture. When no row
	 * exists the holder is left untouched, so the caller sees whatever it held before.
	 */
	public static void loadFlags(String pictureId, FeedbackFlags feedbackFlags) {
		TableDao dao = new TableDao(App.getContext(), new PictureAmountTable());
		Cursor cursor = null;
		try {
			cursor = dao.query(PictureAmountSelection.byPictureId(pictureId));
			if (cursor.moveToFirst()) {
				int favroiteVal = cursor.getInt(cursor.getColumnIndex("favorite"));
				int goodVal = cursor.getInt(cursor.getColumnIndex("good"));
				int badVal = cursor.getInt(cursor.getColumnIndex("bad"));
				
				// Only exactly 1 counts as true, so a stored 2 reads as false.
				feedbackFlags.favorite = (favroiteVal == 1) ? true : false;
				feedbackFlags.good = (goodVal == 1) ? true : false;
				feedbackFlags.bad = (badVal == 1) ? true : false;
			}
		} finally {
			if (cursor !=null) {
				cursor.close();
			}
		}
	}
	
	public static void saveFavorite(String pictureId, boolean favorite) {
		TableDao dao = new TableDao(App.getContext(), new PictureAmountTable());
		AppSettings settings = AppSettings.getInstance(App.getContext());
		PictureAmountValues values = new PictureAmountValues();
		values.setAccessKey(settings.getAccessKey());
		values.setPictureId(pictureId);
		values.setFavorite((favorite == true) ? 1 : 0);
		
		//check existing
		boolean notExisting = false;
		PictureAmountSelection selection = PictureAmountSelection.byPictureId(pictureId);
		Cursor cursor = null;
		try {
			cursor = dao.query(selection);
			// Only the row count is needed, so the cursor is closed before the insert or update
			// runs.
			notExisting = (cursor.getCount() == 0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// A count of zero inserts a new row; any other count, including duplicates, updates every
		// row that matches the picture id.
		if (notExisting) {
			dao.insert(values);
		} else {
			dao.update(values, selection);
		}
	}
	
	/**
	 * Reads follow from the first row for the series. A missing row, or any stored value other
	 * than 1, gives false. The finally block closes the cursor on both return paths.
	 */
	public static boolean isFollowing(String seriesId) {
		TableDao dao = new TableDao(App.getContext(), new SeriesAmountTable());
		Cursor cursor = null;
		try {
			cursor = dao.query(SeriesAmountSelection.bySeriesId(seriesId));
			if (cursor.moveToFirst()) {
				int followVal = cursor.getInt(cursor.getColumnIndex("follow"));
				
				boolean follow = (followVal == 1) ? true : false;
				return follow;
			}
			
			return false;
		} finally {
			if (cursor !=null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Same lookup, then insert or update, as saveFavorite, but writing the good column as 1 or 0.
	 */
	public static void saveGood(String pictureId, boolean good) {
		TableDao dao = new TableDao(App.getContext(), new PictureAmountTable());
		AppSettings settings = AppSettings.getInstance(App.getContext());
		PictureAmountValues values = new PictureAmountValues();
		values.setAccessKey(settings.getAccessKey());
		values.setPictureId(pictureId);
		values.setGood((good == true) ? 1 : 0);
		
		//check existing
		boolean notExisting = false;
		PictureAmountSelection selection = PictureAmountSelection.byPictureId(pictureId);
		Cursor cursor = null;
		try {
			cursor = dao.query(selection);
			notExisting = (cursor.getCount() == 0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (notExisting) {
			dao.insert(values);
		} else {
			dao.update(values, selection);
		}
	}
	
	/**
	 * Same sequence as saveFavorite, but writing the bad column as 1 or 0.
	 */
	public static void saveBad(String pictureId, boolean bad) {
		TableDao dao = new TableDao(App.getContext(), new PictureAmountTable());
		AppSettings settings = AppSettings.getInstance(App.getContext());
		PictureAmountValues values = new PictureAmountValues();
		values.setAccessKey(settings.getAccessKey());
		values.setPictureId(pictureId);
		values.setBad((bad == true) ? 1 : 0);
		
		//check existing
		boolean notExisting = false;
		PictureAmountSelection selection = PictureAmountSelection.byPictureId(pictureId);
		Cursor cursor = null;
		try {
			cursor = dao.query(selection);
			notExisting = (cursor.getCount() == 0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (notExisting) {
			dao.insert(values);
		} else {
			dao.update(values, selection);
		}
	}
	
	/**
	 * Same insert-or-update sequence, but on the series table, keyed by series id and writing
	 * follow as 1 or 0 together with the access key.
	 */
	public static void saveFollow(String seriesId, boolean follow) {
		TableDao dao = new TableDao(App.getContext(), new SeriesAmountTable());
		AppSettings settings = AppSettings.getInstance(App.getContext());
		SeriesAmountValues values = new SeriesAmountValues();
		values.setAccessKey(settings.getAccessKey());
		values.setSeriesId(seriesId);
		values.setFollow((follow == true) ? 1 : 0);
		
		//check existing
		boolean notExisting = false;
		SeriesAmountSelection selection = SeriesAmountSelection.bySeriesId(seriesId);
		Cursor cursor = null;
		try {
			cursor = dao.query(selection);
			notExisting = (cursor.getCount() == 0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (notExisting) {
			dao.insert(values);
		} else {
			dao.update(values, selection);
		}
	}
}
