/*
 * Feeds a sticky-header list of category rows. The constructor reads group ids, icons, group
 * titles and subtitles from resources and styles the text once. getView binds each row's text and
 * badge count, and getHeaderView draws the header for the group id at that position. Row views and
 * header views keep their own holder types in their view tags, which are reused across recycles.
 * recycleIcons releases the resource array after the drawables have been copied out of it.
 */
package com.caltano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.devspark.robototextview.util.RobotoTypefaceManager;

import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.view.TextFormatter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public final class CategoryAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;

	/**
	 * Starts empty and is not reassigned in this class, so rows come from subtitleTexts.
	 */
	private String[] labels = new String[0];
	/**
	 * Group id per position. Each value indexes icons and titleTexts and also serves as the header
	 * id, so the array needs at least getCount() entries.
	 */
	private int[] groupIds = null;
	private Drawable[] icons = null;
	private CharSequence[] titleTexts = null;
	private CharSequence[] subtitleTexts = null;
	private int[] badgeCounts = null;
	private int itemCount = 0;

	/**
	 * Kept only so recycleIcons can release it; the drawables were already copied into icons.
	 */
	private TypedArray iconArray = null;

	public CategoryAdapter(final Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		Resources resources = this.context.getResources();
		groupIds = resources.getIntArray(R.array.group_ids);
		iconArray = resources.obtainTypedArray(R.array.group_icons);
		icons = new Drawable[iconArray.length()];
		for (int i = 0; i < iconArray.length(); i++) {
			icons[i] = iconArray.getDrawable(i);
		}
		String[] tmpTitleTexts = resources.getStringArray(R.array.grp_titles);
		titleTexts = new CharSequence[tmpTitleTexts.length];
		for (int i = 0; i < tmpTitleTexts.length; i++) {
			// Titles are styled once here, so header binds just reuse the styled text.
			titleTexts[i] = TextFormatter.applyTypeface(tmpTitleTexts[i], RobotoTypefaceManager.obtainTypeface(this.context, AppResources.maxCount));
		}
		String[] tmpSubtitleTexts = resources
				.getStringArray(R.array.grp_subtitles);
		subtitleTexts = new CharSequence[tmpSubtitleTexts.length];
		for (int i = 0; i < tmpSubtitleTexts.length; i++) {
			subtitleTexts[i] = TextFormatter.applyTypeface(tmpSubtitleTexts[i], RobotoTypefaceManager.obtainTypeface(this.context, AppResources.maxCount));
		}

		// With labels empty and, say, 6 subtitles, the list has 6 rows and badgeCounts has 6 zero
		// slots.
		itemCount = labels.length + subtitleTexts.length;
		badgeCounts = new int[itemCount];
		for (int i = 0; i < itemCount; i++) {
			badgeCounts[i] = 0;
		}
	}

	/**
	 * Returns null when there is no view; otherwise it reuses the holder stored in the view's tag
	 * or creates one. The tag must be null or an ItemViewHolder, or the cast throws.
	 */
	private ItemViewHolder getItemHolder(View convertView) {
		ItemViewHolder holder = null;
		if (null == convertView) {
			return null;
		}
		holder = (ItemViewHolder) convertView.getTag();
		if (null == holder) {
			holder = new ItemViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		return holder;
	}

	private BadgeViewHolder getBadgeHolder(View convertView) {
		BadgeViewHolder holder = null;
		if (null == convertView) {
			return null;
		}
		holder = (BadgeViewHolder) convertView.getTag();
		if (null == holder) {
			holder = new BadgeViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		return holder;
	}

	/**
	 * Call once when the adapter is done; icons stay usable because they were extracted in the
	 * constructor.
	 */
	public void recycleIcons() {
		iconArray.recycle();
	}

	// Implementation of main interfaces

	@SuppressLint("InflateParams")
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = getItemHolder(convertView);

		// A null or half-found holder means the recycled view is missing or has the wrong layout,
		// so a fresh header is inflated.
		if (null == holder || null == holder.icon || null == holder.title) {
			convertView = inflater.inflate(R.layout.item_category, null);
			holder = getItemHolder(convertView);
		}

		// For example, groupIds[4] = 2 shows icons[2] and titleTexts[2].
		int groupId = groupIds[position];

		holder.icon.setImageDrawable(icons[groupId]);
		holder.title.setText(titleTexts[groupId]);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows with equal group ids share one header.
		return groupIds[position];
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed; callers work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BadgeViewHolder holder = getBadgeHolder(convertView);

		// Same rule as for headers: a missing or incomplete holder forces a fresh sub-item layout.
		if (null == holder || null == holder.badge || null == holder.title) {
			convertView = inflater
					.inflate(R.layout.item_category_subitem, null);
			holder = getBadgeHolder(convertView);
		}

		// Positions past the labels continue with the subtitle texts
		int labelIndex = labels.length;
		CharSequence item = null;
		if (position < labelIndex) {
			// Label rows are styled on every bind, while subtitles were styled in the constructor.
			// For example, with 2 labels, position 3 reads subtitleTexts[1].
			item = TextFormatter.applyTypeface(labels[position], RobotoTypefaceManager.obtainTypeface(context, AppResources.maxCount));
		} else {
			item = subtitleTexts[(position - labelIndex)];
		}
		holder.title.setText(item);
		// Every count is zero as built in the constructor; position must be below itemCount.
		holder.badge.setCount(badgeCounts[position]);

		return convertView;
	}

}
