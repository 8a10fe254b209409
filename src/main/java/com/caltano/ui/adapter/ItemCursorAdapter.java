/*
 * Adapts a cursor of notification rows to list item views. newView inflates the same layout for
 * every row, and bindView fills it through a holder cached in the view's tag, choosing icons,
 * texts and a thumbnail from the notification number and its source or detail type. Most branches
 * parse a JSON column (picture, series, topic or comment) into a model object, show its text, and
 * load an image into the like icon: first a placeholder, or a bitmap decoded from the page detail
 * when it has a positive size, then an asynchronous ImageLoader request. The avatar and the like
 * icon keep in their tags the page id or URL they last showed, so a recycled view skips reloading
 * an unchanged image and cancels a stale request when the image changes. getItemType, isCompleted
 * and the series, topic and picture accessors move the adapter's own cursor before reading it, so
 * a cursor must be supplied after construction.
 */
package com.caltano.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.R;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.business.model.GeoNote;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.Notification;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.business.types.ItemKind;
import com.caltano.util.BitmapUtils;
import com.caltano.util.RelativeDateFormatter;
import com.caltano.util.TopicSpecParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Declares no fields of its own: row data lives in the inherited cursor, and per-view state lives
 * in each view's tag and in the tags of its avatar and like icon.
 */
public final class ItemCursorAdapter extends CursorAdapter {

	/**
	 * Starts with no cursor and auto-requery off; the position-based methods below read mCursor
	 * directly, so they need a cursor supplied first.
	 */
	public ItemCursorAdapter(Context context) {
		super(context, null, false);
	}

	/**
	 * Returns the holder cached in the view's tag, creating and caching one on first use so that
	 * later binds of the same recycled view skip the lookup work; a null view gives null. The row
	 * view's tag must hold only an ItemViewHolder or nothing, because any other object fails the
	 * cast.
	 */
	private ItemViewHolder holderOf(View view) {
		ItemViewHolder holder;
		if(view == null) {
			holder = null;
		} else {
			holder = (ItemViewHolder)view.getTag();
			if(holder == null) {
				holder = new ItemViewHolder(this, view);
				view.setTag(holder);
			}
		}
		return holder;
	}
	
	/**
	 * Whether the row at the given position has status 1.
	 */
	public final boolean isCompleted(int position) {
		// Defaults to 0, so a position the cursor can't reach, or a cursor without a status
		// column, reports not completed. For example, status 1 gives true, while status 0 or 2
		// gives false.
		int status = 0;
		if(mCursor.moveToPosition(position)) {
			int col = mCursor.getColumnIndex("status");
			if(col != -1) {
				status = mCursor.getInt(col);
			}
		}
		return (status == 1);
	}

	// maps the notification kind and its source type to a row type
	public final int getItemType(int position) {
		// The result of the move is ignored, so the position must be valid; the notification is
		// then parsed from whatever row the cursor is on.
		mCursor.moveToPosition(position);
		
		Notification notification = Notification.fromCursor(mCursor);
		final int notifyType = notification.getNumber();
		// Numbers 1, 2 and 5 always map to 1. Numbers 3, 6 and 7 map source type 3 to 3 and source
		// type 4 to 4, and number 8 also maps source type 1 to 1. Any other combination breaks out
		// and falls through to ItemKind.unknownValue.
		switch (notifyType) {
		case 1:
		case 2:
		case 5:
			return 1;
		case 3:
			if(3 == notification.getNotifySourceType())
				return 3;
			else if(4 == notification.getNotifySourceType())
				return 4;
			else
				break;
		// Number 4 checks ids, not the source type. A non-blank page id wins, so a row with both
		// ids gives 3; a blank snPageId with a non-blank source id gives 1.
		case 4:
			if(StringUtils.isNotBlank(notification.getSnPageId()))
				return 3;
			else if(StringUtils.isNotBlank(notification.getNotifySourceId()))
				return 1;
			else
				break;
		case 6:
			if(3 == notification.getNotifySourceType())
				return 3;
			else if(4 == notification.getNotifySourceType())
				return 4;
			else
				break;
		case 7:
			if(3 == notification.getNotifySourceType())
				return 3;
			else if(4 == notification.getNotifySourceType())
				return 4;
			else
				break;
		case 8:
			if(3 == notification.getNotifySourceType())
				return 3;
			else if(4 == notification.getNotifySourceType())
				return 4;
			else if(1 == notification.getNotifySourceType())
				return 1;
			else
				break;
		default:
			break;
		}
		// Reached by every break above, including numbers outside 1 to 8. This is not an override
		// of the list's view-type method, so every row still shares one layout.
		return ItemKind.unknownValue;
	}
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		// Inflated with no parent; the holder is not built here but lazily on the first bind
		// through holderOf.
		return View.inflate(context, R.layout.notification_item_layout, null);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		// Gets or creates the cached holder of this new or recycled view.
		ItemViewHolder holder = holderOf(view);
		// an incomplete holder is replaced by one from a freshly inflated view
		if(holder == null || !(holder.avatar != null && holder.nameText != null && holder.timeText != null
				&& holder.thumbnail != null && holder.likeIcon != null && holder.commentIcon != null
				&& holder.likeCount != null && holder.commentCount != null && holder.shareCount != null)) {
			holder = holderOf(newView(context, null, null));
		}
		
		// The cursor arrives positioned on this row, and every field below is read from it.
		final Notification notification = Notification.fromCursor(cursor);
		final int notifyType = notification.getNumber();
		
		// The avatar's tag keeps the operator page id it last showed. Only when the id differs is
		// the pending load cancelled and the default avatar shown, so rebinding the same operator
		// leaves a loaded picture in place, and an old request can't finish into a reused view.
		String avatarPageId = notification.getNotifyOperator();
		if(!StringUtils.equals((String)holder.avatar.getTag(), avatarPageId)) {
			holder.avatar.setTag(avatarPageId);
			
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			holder.avatar.setImageResource(R.drawable.default_avatar_list);
			
			// A blank id keeps the default avatar; otherwise the URL is built with the avatar
			// picture type from the settings and loaded asynchronously with the app's default
			// options.
			if(StringUtils.isNotBlank(avatarPageId)) {
				AppSettings ps = AppSettings.getInstance();
				
				String url = PictureUrls.buildPicUrl(avatarPageId, ps.getAvatarPictureType());
				
				ImageLoader.getInstance().displayImage(url, holder.avatar, App.getDefaultOptions());
			}
		}
		
		// Name and relative time are set for every row before the number-specific switch.
		holder.nameText.setText(notification.getNotifyName());
		holder.timeText.setText(RelativeDateFormatter.formatRelativeDate(mContext, notification.getNotifyTime()));
		
		// Status 1 clears the footer's selected state and any other value selects it, so a row for
		// which isCompleted returns true has an unselected footer.
		if(mCursor.getInt(cursor.getColumnIndex("status")) == 1) {
			holder.footer.setSelected(false);
		} else {
			holder.footer.setSelected(true);
		}
		
		// set values for contents and counters
		switch (notifyType) {
		// Numbers 1 and 2 differ only in the comment icon, like versus favorite. Both hide the
		// counter and the thumbnail and show the picture parsed from the picture column.
		case 1:
		case 2: {
			holder.likeCount.setVisibility(View.GONE);
			
			holder.thumbnail.setImageResource(R.drawable.type_icon_picture);
			holder.thumbnail.setVisibility(View.GONE);
			
			holder.commentIcon.setImageResource(notifyType == 1 ? R.drawable.notify_like : R.drawable.notify_favorite);
			
			holder.commentCount.setText(R.string.plus_one);
			
			// When the picture JSON doesn't parse to a GeoPlace, the else branch below shows "..."
			// and the default icon.
			String picture = cursor.getString(mCursor.getColumnIndex("picture"));
			final GeoPlace geoPlace = GeoPlace.fromJson(picture);

			// A fresh placeholder is taken on each bind and is replaced below only by a decoded
			// bitmap with positive width and height.
			Drawable defaultLogo = AppResources.getUserAvatarIcon();
			if(geoPlace != null) {
				holder.shareCount.setText(geoPlace.getDescription());
				
				String url = PictureUrls.buildPicUrl(geoPlace.getId(), 3);
				// The like icon's tag holds the URL it last showed. An equal URL means the view
				// already shows or is loading this image, so nothing is reset.
				if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
					holder.likeIcon.setTag(url);
					
					// A non-blank page detail is decoded to a bitmap that serves as the
					// placeholder while the network image loads; a null or zero-sized result keeps
					// the default icon.
					Bitmap fetchedLogoBitmap = null;
					String detail = geoPlace.getPageDetail();
					if(StringUtils.isNotBlank(detail)) {
						fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
					}
					if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
						defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
					}
					
					// Cancelling before setting the placeholder stops an earlier request for this
					// recycled view from overwriting it later.
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
					
					// With a blank id the placeholder stays and no request is made.
					if(StringUtils.isNotBlank(geoPlace.getId())) {
						ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
					}
				}
			} else {
				holder.shareCount.setText("...");
				
				// Clearing the tag makes a later bind compare its URL against an empty string
				// rather than against the URL of the image just replaced, so that image is loaded
				// again.
				holder.likeIcon.setTag("");
				ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
				holder.likeIcon.setImageDrawable(defaultLogo);
			}
		} break;
		
		// Number 3 branches on the source type. Source type 3 reads the series column as a
		// RouteRecord with the series thumbnail, and source type 4 reads the topic column as a
		// RouteRecordCopy with the topic thumbnail; both show the follow icon and a plus-one
		// counter. Other source types set nothing inside the switch.
		case 3: {
			if(3 == notification.getNotifySourceType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_series);
				holder.thumbnail.setVisibility(View.VISIBLE);
				
				holder.commentIcon.setImageResource(R.drawable.notify_follow);
				holder.commentCount.setText(R.string.plus_one);
				
				String picture = cursor.getString(mCursor.getColumnIndex("series"));
				RouteRecord pictureAttitude = RouteRecord.fromJson(picture);
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(pictureAttitude != null) {
					holder.shareCount.setText(pictureAttitude.getSummary());
					
					// The image's page id defaults to the record's content id. When parsing the
					// content tag does not return -1, the first parsed place replaces that id and
					// supplies the decoded placeholder. For example, a tag that yields a place
					// with id p gives the URL for p, while a -1 result keeps the content id and
					// the default icon.
					String pageId = pictureAttitude.getContentId();
					Bitmap fetchedLogoBitmap = null;
					
					List<GeoPlace> relatedPlaces = new ArrayList<GeoPlace>();
					int error = TopicSpecParser.parseTopicSpec(pictureAttitude.getContentTag(), relatedPlaces);
					if(error != -1) {
						// Only the first parsed place is used; any others in the list are ignored.
						GeoPlace relatedPlace = relatedPlaces.get(0);
						if(relatedPlace != null) {
							pageId = relatedPlace.getId();
		
							String detail = relatedPlace.getPageDetail();
							if(StringUtils.isNotBlank(detail)) {
								fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
							}
						}
					}
				
					// The URL is built before the tag check, so an unchanged page id, whether it
					// came from the content id or from the tag, skips the reload.
					String url = PictureUrls.buildPicUrl(pageId, 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						// The decoded bitmap is used only when the URL changed; otherwise the
						// image already in the view is left alone.
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(pageId)) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			} else if(4 == notification.getNotifySourceType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_topic);
				holder.thumbnail.setVisibility(View.VISIBLE);
				
				holder.commentIcon.setImageResource(R.drawable.notify_follow);
				holder.commentCount.setText(R.string.plus_one);
				
				String picture = cursor.getString(mCursor.getColumnIndex("topic"));
				RouteRecordCopy pictureAttitude = RouteRecordCopy.fromJson(picture);
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(pictureAttitude != null) {
					holder.shareCount.setText(pictureAttitude.getSummary());
					
					String pageId = pictureAttitude.getContentId();
					Bitmap fetchedLogoBitmap = null;
					
					List<GeoPlace> relatedPlaces = new ArrayList<GeoPlace>();
					int error = TopicSpecParser.parseTopicSpec(pictureAttitude.getContentTag(), relatedPlaces);
					if(error != -1) {
						GeoPlace relatedPlace = relatedPlaces.get(0);
						if(relatedPlace != null) {
							pageId = relatedPlace.getId();
		
							String detail = relatedPlace.getPageDetail();
							if(StringUtils.isNotBlank(detail)) {
								fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
							}
						}
					}
				
					String url = PictureUrls.buildPicUrl(pageId, 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(pageId)) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			}
		} break;

		// Number 4 reads three columns (series, picture and comment) and picks one of four cases
		// by which of series and picture parsed to non-null. The comment text always goes into the
		// visible counter, or "..." when it is missing or blank.
		case 4: {
			RouteRecord pictureComment = RouteRecord.fromJson(mCursor.getString(mCursor.getColumnIndex("series")));
			GeoPlace place = GeoPlace.fromJson(cursor.getString(mCursor.getColumnIndex("picture")));
			GeoNote note = GeoNote.fromJson(cursor.getString(mCursor.getColumnIndex("comment")));
			
			holder.likeCount.setVisibility(View.VISIBLE);
			holder.commentIcon.setImageResource(R.drawable.notify_comment);
			if(note != null && StringUtils.isNotBlank(note.getDescription())) {
				holder.likeCount.setText(note.getDescription());
			} else {
				holder.likeCount.setText("...");
			}
			
			Drawable defaultLogo = AppResources.getUserAvatarIcon();
			// Neither parsed: every text becomes "..." and the like icon returns to the default
			// with an empty tag.
			if(pictureComment == null && place == null) {
				holder.thumbnail.setVisibility(View.GONE);

				holder.commentCount.setText("...");
				holder.shareCount.setText("...");
				
				ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
				holder.likeIcon.setImageDrawable(defaultLogo);
				holder.likeIcon.setTag("");
			} else if(pictureComment != null && place == null) {
				holder.thumbnail.setImageResource(R.drawable.type_icon_series);
				holder.thumbnail.setVisibility(View.VISIBLE);
				
				holder.commentCount.setText(R.string.plus_one_comment_to_series);
				holder.shareCount.setText(pictureComment.getSummary());
	
				String pageId = pictureComment.getContentId();
				Bitmap fetchedLogoBitmap = null;
				
				List<GeoPlace> relatedPlaces = new ArrayList<GeoPlace>();
				int error = TopicSpecParser.parseTopicSpec(pictureComment.getContentTag(), relatedPlaces);
				if(error != -1) {
					GeoPlace relatedPlace = relatedPlaces.get(0);
					if(relatedPlace != null) {
						pageId = relatedPlace.getId();
	
						String detail = relatedPlace.getPageDetail();
						if(StringUtils.isNotBlank(detail)) {
							fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
						}
					}
				}
				
				String url = PictureUrls.buildPicUrl(pageId, 3);
				if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
					holder.likeIcon.setTag(url);
					if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
						defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
					}
					
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
					
					if(StringUtils.isNotBlank(pageId)) {
						ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
					}
				}
			} else if(pictureComment != null && place != null) {
				holder.thumbnail.setImageResource(R.drawable.type_icon_series);
				holder.thumbnail.setVisibility(View.VISIBLE);
				
				holder.commentCount.setText(R.string.plus_one_comment_to_picture_in_series);
				holder.shareCount.setText(pictureComment.getSummary());
	
				String url = PictureUrls.buildPicUrl(place.getId(), 3);
						
				if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
					holder.likeIcon.setTag(url);
					
					Bitmap fetchedLogoBitmap = null;
					String detail = place.getPageDetail();
					if(StringUtils.isNotBlank(detail)) {
						fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
					}
					if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
						defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
					}
					
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
					
					if(StringUtils.isNotBlank(place.getId())) {
						ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
					}
				}
			} else if(pictureComment == null && place != null) {
				holder.thumbnail.setImageResource(R.drawable.type_icon_picture);
				holder.thumbnail.setVisibility(View.GONE);
				
				holder.commentCount.setText(R.string.plus_one_comment_to_picture);
				holder.shareCount.setText(place.getDescription());
	
				String url = PictureUrls.buildPicUrl(place.getId(), 3);
						
				if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
					holder.likeIcon.setTag(url);
					
					Bitmap fetchedLogoBitmap = null;
					String detail = place.getPageDetail();
					if(StringUtils.isNotBlank(detail)) {
						fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
					}
					if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
						defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
					}
					
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
					
					if(StringUtils.isNotBlank(place.getId())) {
						ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
					}
				}
			}
		} break;
		
		// Number 5 branches on the detail type rather than the source type. Detail types 3 and 4
		// differ only in the counter text, series versus topic, and both show the picture column's
		// image. Other detail types set nothing inside the switch, although getItemType maps every
		// number 5 to 1.
		case 5: {
			if(3 == notification.getNotifyDetailType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_picture);
				holder.thumbnail.setVisibility(View.GONE);
				
				holder.commentIcon.setImageResource(R.drawable.notify_picture);
				holder.commentCount.setText(R.string.plus_one_add_to_series);
				
				String picture = cursor.getString(mCursor.getColumnIndex("picture"));
				GeoPlace geoPlace = GeoPlace.fromJson(picture);
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(geoPlace != null) {
					holder.shareCount.setText(geoPlace.getDescription());
					
					// Unlike number 3, no content tag is parsed here; the picture's own id and
					// detail supply the image.
					String pageId = geoPlace.getId();
					Bitmap fetchedLogoBitmap = null;
					
					String url = PictureUrls.buildPicUrl(pageId, 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						
						String detail = geoPlace.getPageDetail();
						if(StringUtils.isNotBlank(detail)) {
							fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
						}
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(pageId)) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			} else if(4 == notification.getNotifyDetailType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_picture);
				holder.thumbnail.setVisibility(View.GONE);
				
				holder.commentIcon.setImageResource(R.drawable.notify_picture);
				holder.commentCount.setText(R.string.plus_one_add_to_topic);
				
				String picture = cursor.getString(mCursor.getColumnIndex("picture"));
				GeoPlace geoPlace = GeoPlace.fromJson(picture);
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(geoPlace != null) {
					holder.shareCount.setText(geoPlace.getDescription());
					
					String pageId = geoPlace.getId();
					Bitmap fetchedLogoBitmap = null;
					
					String url = PictureUrls.buildPicUrl(pageId, 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						
						String detail = geoPlace.getPageDetail();
						if(StringUtils.isNotBlank(detail)) {
							fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
						}
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(pageId)) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			}
		} break;
		
		// Numbers 6 and 7 share one pattern: source type 3 pairs the series column with the
		// picture column, and source type 4 pairs the topic column with it. Number 6 uses the
		// add-in counter text for both.
		case 6: {
			if(3 == notification.getNotifySourceType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_series);
				holder.thumbnail.setVisibility(View.VISIBLE);
				
				holder.commentIcon.setImageResource(R.drawable.notify_picture);
				holder.commentCount.setText(R.string.plus_one_add_in);
				
				RouteRecord pictureComment = RouteRecord.fromJson(cursor.getString(mCursor.getColumnIndex("series")));
				GeoPlace place = GeoPlace.fromJson(cursor.getString(mCursor.getColumnIndex("picture")));
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(place != null) {
					// The picture alone decides whether anything is shown. The series only
					// supplies the summary, which falls back to "..." when its JSON doesn't parse.
					holder.shareCount.setText(pictureComment != null ? pictureComment.getSummary() : "...");
					
					String url = PictureUrls.buildPicUrl(place.getId(), 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						
						Bitmap fetchedLogoBitmap = null;
						String detail = place.getPageDetail();
						if(StringUtils.isNotBlank(detail)) {
							fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
						}
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(place.getId())) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			} else if(4 == notification.getNotifySourceType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_topic);
				holder.thumbnail.setVisibility(View.VISIBLE);
				
				holder.commentIcon.setImageResource(R.drawable.notify_picture);
				holder.commentCount.setText(R.string.plus_one_add_in);
				
				RouteRecordCopy pictureComment = RouteRecordCopy.fromJson(cursor.getString(mCursor.getColumnIndex("topic")));
				GeoPlace place = GeoPlace.fromJson(cursor.getString(mCursor.getColumnIndex("picture")));
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(place != null) {
					holder.shareCount.setText(pictureComment != null ? pictureComment.getSummary() : "...");
					
					String url = PictureUrls.buildPicUrl(place.getId(), 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						
						Bitmap fetchedLogoBitmap = null;
						String detail = place.getPageDetail();
						if(StringUtils.isNotBlank(detail)) {
							fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
						}
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(place.getId())) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			}
		} break;
		
		// Same steps as number 6, apart from the removal counter texts for series and topic.
		case 7: {
			if(3 == notification.getNotifySourceType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_series);
				holder.thumbnail.setVisibility(View.VISIBLE);
				
				holder.commentIcon.setImageResource(R.drawable.notify_picture);
				holder.commentCount.setText(R.string.remove_one_picture_from_series);
				
				RouteRecord pictureComment = RouteRecord.fromJson(cursor.getString(mCursor.getColumnIndex("series")));
				GeoPlace place = GeoPlace.fromJson(cursor.getString(mCursor.getColumnIndex("picture")));
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(place != null) {
					holder.shareCount.setText(pictureComment != null ? pictureComment.getSummary() : "...");
					
					String url = PictureUrls.buildPicUrl(place.getId(), 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						
						Bitmap fetchedLogoBitmap = null;
						String detail = place.getPageDetail();
						if(StringUtils.isNotBlank(detail)) {
							fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
						}
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(place.getId())) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			} else if(4 == notification.getNotifySourceType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_topic);
				holder.thumbnail.setVisibility(View.VISIBLE);
				
				holder.commentIcon.setImageResource(R.drawable.notify_picture);
				holder.commentCount.setText(R.string.remove_one_picture_from_topic);
				
				RouteRecordCopy pictureComment = RouteRecordCopy.fromJson(cursor.getString(mCursor.getColumnIndex("topic")));
				GeoPlace place = GeoPlace.fromJson(cursor.getString(mCursor.getColumnIndex("picture")));
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(place != null) {
					holder.shareCount.setText(pictureComment != null ? pictureComment.getSummary() : "...");
					
					String url = PictureUrls.buildPicUrl(place.getId(), 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						
						Bitmap fetchedLogoBitmap = null;
						String detail = place.getPageDetail();
						if(StringUtils.isNotBlank(detail)) {
							fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
						}
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(place.getId())) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			}
		} break;

		// Number 8 follows number 3's steps with the edit icon and the modify texts. The series or
		// topic record is required, and its content tag can redirect the image to the first parsed
		// place.
		case 8: {
			if(3 == notification.getNotifySourceType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_series);
				holder.thumbnail.setVisibility(View.VISIBLE);

				holder.commentIcon.setImageResource(R.drawable.notify_edit);
				holder.commentCount.setText(R.string.modify_series);
				
				String picture = cursor.getString(mCursor.getColumnIndex("series"));
				RouteRecord pictureComment = RouteRecord.fromJson(picture);
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(pictureComment != null) {
					holder.shareCount.setText(pictureComment.getSummary());
					
					String pageId = pictureComment.getContentId();
					Bitmap fetchedLogoBitmap = null;
					
					List<GeoPlace> relatedPlaces = new ArrayList<GeoPlace>();
					int error = TopicSpecParser.parseTopicSpec(pictureComment.getContentTag(), relatedPlaces);
					if(error != -1) {
						GeoPlace relatedPlace = relatedPlaces.get(0);
						if(relatedPlace != null) {
							pageId = relatedPlace.getId();
		
							String detail = relatedPlace.getPageDetail();
							if(StringUtils.isNotBlank(detail)) {
								fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
							}
						}
					}
				
					String url = PictureUrls.buildPicUrl(pageId, 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(pageId)) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			} else if(4 == notification.getNotifySourceType()) {
				holder.likeCount.setVisibility(View.GONE);
				
				holder.thumbnail.setImageResource(R.drawable.type_icon_topic);
				holder.thumbnail.setVisibility(View.VISIBLE);

				holder.commentIcon.setImageResource(R.drawable.notify_edit);
				holder.commentCount.setText(R.string.modify_topic);
				
				String picture = cursor.getString(mCursor.getColumnIndex("topic"));
				RouteRecordCopy pictureComment = RouteRecordCopy.fromJson(picture);
	
				Drawable defaultLogo = AppResources.getUserAvatarIcon();
				if(pictureComment != null) {
					holder.shareCount.setText(pictureComment.getSummary());
					
					String pageId = pictureComment.getContentId();
					Bitmap fetchedLogoBitmap = null;
					
					List<GeoPlace> relatedPlaces = new ArrayList<GeoPlace>();
					int error = TopicSpecParser.parseTopicSpec(pictureComment.getContentTag(), relatedPlaces);
					if(error != -1) {
						GeoPlace relatedPlace = relatedPlaces.get(0);
						if(relatedPlace != null) {
							pageId = relatedPlace.getId();
		
							String detail = relatedPlace.getPageDetail();
							if(StringUtils.isNotBlank(detail)) {
								fetchedLogoBitmap = BitmapUtils.decodeBase64(detail);
							}
						}
					}
				
					String url = PictureUrls.buildPicUrl(pageId, 3);
					if(!StringUtils.equals((String)holder.likeIcon.getTag(), url)) {
						holder.likeIcon.setTag(url);
						if(fetchedLogoBitmap != null && fetchedLogoBitmap.getWidth() > 0 && fetchedLogoBitmap.getHeight() > 0) {
							defaultLogo = new BitmapDrawable(App.getContext().getResources(), fetchedLogoBitmap);
						}
						
						ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
						holder.likeIcon.setImageDrawable(defaultLogo);
						
						if(StringUtils.isNotBlank(pageId)) {
							ImageLoader.getInstance().displayImage(url, holder.likeIcon, App.getAvatarOptions());
						}
					}
				} else {
					holder.shareCount.setText("...");
					
					holder.likeIcon.setTag("");
					ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
					holder.likeIcon.setImageDrawable(defaultLogo);
				}
			} else {
				// other source types leave the row unchanged
				notification.getNotifySourceType().intValue();
			}
		} break;
		// Unknown numbers hide or reset each counter, the thumbnail and both icons, with the
		// unknown icon and an empty like-icon tag, so a recycled view keeps none of the content
		// from its previous row.
		default: {
			holder.likeCount.setVisibility(View.GONE);
			
			holder.commentCount.setText("...");
			holder.shareCount.setText("...");
			
			holder.thumbnail.setVisibility(View.GONE);
			
			holder.commentIcon.setImageResource(R.drawable.notify_unknown);
			
			holder.likeIcon.setTag("");
			
			Drawable defaultLogo = AppResources.getUserAvatarIcon();
			ImageLoader.getInstance().cancelDisplayTask(holder.likeIcon);
			holder.likeIcon.setImageDrawable(defaultLogo);
		} break;
		}
	}
	
	/**
	 * Moves the shared cursor to the position, ignoring whether the move succeeds, and parses the
	 * series column. It returns whatever RouteRecord.fromJson gives, which bindView treats as
	 * possibly null.
	 */
	public final RouteRecord getSeries(int position) {
		mCursor.moveToPosition(position);
		String series = mCursor.getString(mCursor.getColumnIndex("series"));
		return RouteRecord.fromJson(series);
	}
	
	/**
	 * Same as getSeries, but for the topic column, parsed as a RouteRecordCopy.
	 */
	public final RouteRecordCopy getTopic(int position) {
		mCursor.moveToPosition(position);
		String topic = mCursor.getString(mCursor.getColumnIndex("topic"));
		return RouteRecordCopy.fromJson(topic);
	}
	
	/**
	 * Same again for the picture column, parsed as a GeoPlace; bindView reads this column for
	 * numbers 1, 2 and 4 to 7.
	 */
	public final GeoPlace getPicture(int position) {
		mCursor.moveToPosition(position);
		String picture = mCursor.getString(mCursor.getColumnIndex("picture"));
		return GeoPlace.fromJson(picture);
	}
}
