/*
 * Binds country cursor rows, read through the country_code and country_name columns, into a
 * sticky-header list with one shared header. Each row shows its name, a checkmark when its code
 * matches the host's current country code, and a flag image. Row views keep their child views in a
 * CountryViewHolder stored as the view tag. getCountryCode and getCountryName let a click handler
 * read the cursor at a list position.
 */
package com.caltano.activity.poi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;

import org.apache.commons.lang.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public final class CountryCursorAdapter extends CursorAdapter implements StickyListHeadersAdapter {
	private Context context = null;

	private LayoutInflater inflater = null;

	private PoiCategoryHost callback;

	public CountryCursorAdapter(Context context, PoiCategoryHost callback) {
		super(context, null, false);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.callback = callback;
	}

	/**
	 * Creates and attaches a holder the first time a view is seen and reuses it afterwards; it
	 * returns null only for a null view.
	 */
	private final CountryViewHolder getHolder(View itemView) {
		CountryViewHolder holder = null;
		if (itemView != null) {
			holder = (CountryViewHolder) itemView.getTag();
			if (holder == null) {
				holder = new CountryViewHolder(this, itemView);
				itemView.setTag(holder);
			}
		}
		return holder;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getHeaderView(int position, View view, ViewGroup parent) {
		// Every position gets a freshly inflated header with the same fixed text, which matches
		// the constant header id.
		View headerView = inflater.inflate(R.layout.listitem_header_state, null);
		TextView head = (TextView) headerView
				.findViewById(R.id.header_country_text);
		head.setText(R.string.country_listhead);
		return headerView;
	}

	public final String getCountryCode(int position) {
		String code = null;
		// For a position outside the cursor the move fails and null is returned.
		if (mCursor.moveToPosition(position)) {
			code = mCursor.getString(mCursor.getColumnIndex("country_code"));
		}
		return code;
	}

	public final String getCountryName(int position) {
		String title = null;
		if (mCursor.moveToPosition(position)) {
			title = mCursor.getString(mCursor.getColumnIndex("country_name"));
		}
		return title;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		CountryViewHolder holder = getHolder(view);
		// If any expected child view is missing, a freshly inflated row supplies the holder
		// instead.
		if (holder == null || holder.flag == null || holder.name == null
				|| holder.check == null) {
			view = newView(context, null, null);
			holder = getHolder(view);
		}
		String code = mCursor.getString(mCursor.getColumnIndex("country_code"));
		String name = cursor.getString(cursor
				.getColumnIndex("country_name"));
		// The row stored with the name "all" shows a localized label instead of its raw name.
		if (StringUtils.equalsIgnoreCase(name, "all")) {
			holder.name.setText(R.string.country_list_all);
		} else {
			holder.name.setText(name);
		}
		// a list with a single entry always shows it as selected
		boolean selected = !(getCount() > 1 && !StringUtils
				.equalsIgnoreCase(code, this.callback.getCountryCode()));
		// Example: with three rows and host code "FR", the row "fr" shows the check because the
		// comparison ignores case, while "de" hides it.
		if (!selected) {
			holder.check.setVisibility(View.GONE);
		} else {
			holder.check.setVisibility(View.VISIBLE);
		}
		String code2 = (String) holder.flag.getTag();
		// The flag tag holds the country code last bound, so the flag is reset and reloaded only
		// when the row shows another country; with flags hidden the placeholder is always reset.
		if (!StringUtils.equals(code2, code) || !AppSettings.getInstance().getNationalFlagShow()) {
			holder.flag.setTag(code);
			ImageLoader loader = ImageLoader.getInstance();
			loader.cancelDisplayTask(holder.flag);
			if (!selected) {
				holder.flag.setImageResource(R.drawable.image_nation_normal);
			} else {
				holder.flag.setImageResource(R.drawable.image_nation_selected);
			}
			AppSettings settings = AppSettings.getInstance();
			if (settings.getNationalFlagShow()) {
				loader = ImageLoader.getInstance();
				code2 = StringUtils.lowerCase(code);
				settings = AppSettings.getInstance();
				// The flag URL is the configured base, then 64, a slash, the lower-cased code and
				// the configured suffix; for code "FR" that is base + "64/fr" + suffix.
				String url = new StringBuffer(settings.getNationalFlagUrl())
						.append(64).append("/").append(code2)
						.append(settings.getNationalFlagUrlSuffix()).toString();
				loader.displayImage(url, holder.flag, App.getDefaultOptions());
			}
		}
	}

	@Override
	public final long getHeaderId(int position) {
		// One constant id puts every row under a single sticky header.
		return 1L;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		return View.inflate(context, R.layout.listitem_contry, null);
	}
}
