/*
 * Renders one list card from either a GeoPost or a RouteRecord into a recycled row, filling time,
 * texts, two counts and a picture, and keeps a selection flag drawn as a checked image. The cards
 * library calls setupInnerViewElements on each bind. The holder cached in the view's tag links the
 * row to whichever card last bound it, and mPictureView points to that row's image only while this
 * card owns the row. setSelected and toggle update the flag and, when a row is bound, the image,
 * so the flag survives rebinding. Route-record cards subscribe to the default EventBus and ask
 * their cursor to redraw when a newer copy of the same record arrives.
 */
package com.caltano.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.cardcursor.AbstractCardCursor;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.GeoPost;
import com.caltano.business.model.RouteRecord;
import com.caltano.util.BitmapUtils;
import com.caltano.util.RelativeDateFormatter;
import com.caltano.util.TopicSpecParser;
import com.caltano.view.widget.dynamic.CheckableImageView;

import de.greenrobot.event.EventBus;
import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ShazamCard extends Card {

	/**
	 * Set by the GeoPost constructor or setEvents; it is used only when series is null, because
	 * binding checks series first.
	 */
	private GeoPost events;
	
	/**
	 * Non-null marks a route-record card, which takes priority over events in binding and in
	 * getSeriesId.
	 */
	private RouteRecord series = null;
	
	/**
	 * Image of the row this card is currently bound to, or null after another card takes that row
	 * over; it is package-visible so that card can clear it.
	 */
	CheckableImageView mPictureView;
	
	/**
	 * When false, setSelected and toggle change neither the flag nor the image.
	 */
	private boolean selectable = false;
	
	private boolean selected = false;
	
	/**
	 * Cursor told to redraw when an event replaces series; when it is null, the new record waits
	 * in the field until the next bind.
	 */
	private AbstractCardCursor mNotifyDelegate;
	
	/**
	 * Constructor for an event card
	 *
	 * @param context The {@link android.content.Context}
	 * @param small Whether to use the small inner layout
	 */
	public ShazamCard(Context context, GeoPost events, boolean small,
			OnCardClickListener listener) {
		// Both layouts are bound through RatingHolder in setupInnerViewElements.
		super(context, small ? R.layout.shazam_item_small : R.layout.shazam_item_inner);
		this.events = events;
		
		// The card cannot be swiped away; its visible check state is driven by setSelected and
		// toggle below.
		setSwipeable(false);
		setCheckable(true);
		
        if(listener != null) {
        		setOnClickListener(listener);
        }
	}
	
	public ShazamCard(Context context, RouteRecord series, boolean small,
			OnCardClickListener listener, AbstractCardCursor notifyDelegate) {
		super(context, small ? R.layout.shazam_item_small : R.layout.shazam_item_inner);
		this.series = series;
		
		setSwipeable(false);
		setCheckable(true);
		
        if (listener != null) {
        		setOnClickListener(listener);
        }

        // Only this constructor registers with the bus, so only route-record cards receive
        // onEventMainThread; series is already set, so the first delivered event can compare ids.
        mNotifyDelegate = notifyDelegate;
        EventBus.getDefault().register(this);
	}
	
	/**
	 * Creates the RatingHolder once per recycled view and stores it in the view's tag, so later
	 * binds of that view reuse its lookups and its card back-reference.
	 */
	private RatingHolder getHolder(View convertView) {

		RatingHolder holder = (RatingHolder) convertView.getTag();
		if(holder==null){
			holder = new RatingHolder(convertView);
			convertView.setTag(holder);
		}

		return holder;
	}

	public GeoPost getEvents() {
		return events;
	}

	public boolean getSelected() {
		return selected;
	}
    
	public RouteRecord getSeries() {
		return series;
	}

	/**
	 * Prefers the route record's id and falls back to the GeoPost id for an event card.
	 */
	public String getSeriesId() {
		return series != null ? series.getId() : events.getId();
	}

	@Override
	public int getType(){
		// Fixed card type, distinct from TopicCard's 6.
		return 4;
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, final View convertView){

		RatingHolder holder = getHolder(convertView);
		// The view's previous card lets go of it, so its setSelected no longer reaches this card's view.
		if (holder.card != null && holder.card != this) {
			holder.card.mPictureView = null;
		}
		// Claims the row, so later setSelected or toggle calls on this card act on this image.
		holder.card = this;
		mPictureView = holder.image;
		
		// Applies this card's flag whatever the selectable setting, so a recycled row never keeps
		// the previous card's check.
		mPictureView.setChecked(getSelected());
		
		if (series != null) {
			// RouteRecord: no rating shown
			holder.ratingBar.setVisibility(View.GONE);
			
			Long when = series.getLastModified();
			if (when != null) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(RelativeDateFormatter.formatRelativeDate(
						App.getContext(), when));
			} else {
				holder.title.setVisibility(View.GONE);
			}

			String summary = series.getSummary();
			if (!StringUtils.isBlank(summary)) {
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(summary);
			} else {
				holder.subtitle.setVisibility(View.GONE);
			}

			
			String description = series.getDescription();
			if (!StringUtils.isBlank(description)) {
				holder.info.setVisibility(View.VISIBLE);
				holder.info.setText(description);
			} else {
				holder.info.setVisibility(View.GONE);
			}
			
			// A null count shows three dots instead of a number; the footer count below follows
			// the same rule.
			Integer viewCount = series.getWaitCount();
			if (viewCount != null) {
				holder.extra.setText(String.valueOf(viewCount));
			} else {
				holder.extra.setText("...");
			}
			
			Integer praiseCount = series.getPendingCount();
			if (praiseCount != null) {
				holder.footer.setText(String.valueOf(praiseCount));
			} else {
				holder.footer.setText("...");
			}
			
			// Extract picture url string to load
			String showId = series.getContentId();
			Bitmap picture = null;
			List<GeoPlace> geoPlaces = new ArrayList<>();
			// Any result other than -1 is taken to have added at least one place. The first
			// place's id replaces the content id, and its page detail, when not blank, is decoded
			// from Base64 into a placeholder bitmap.
			int scenes = TopicSpecParser.parseTopicSpec(series.getContentTag(), geoPlaces);
			if (scenes != -1) {
				GeoPlace place = geoPlaces.get(0);
				if (place != null) {
					showId = place.getId();
					String pageDetail = place.getPageDetail();
					if (!StringUtils.isBlank(pageDetail)) {
						picture = BitmapUtils.decodeBase64(pageDetail);
					}
				}
			}
			
			// The image tag holds the id last shown in this view; when it matches, the row already
			// shows or is loading that picture, so the reload is skipped. StringUtils.equals
			// treats two nulls as equal, so a new untagged row with no id keeps its layout image.
			String curShowId = (String) holder.image.getTag();
			if (!StringUtils.equals(curShowId, showId)) {
				holder.image.setTag(showId);
				Drawable avatar;
				// A decoded bitmap is used only if it has positive width and height; otherwise the
				// default avatar icon stands in while the remote picture loads.
				if (picture != null && picture.getWidth() > 0 && picture.getHeight() > 0) {
					avatar = new BitmapDrawable(App.getContext().getResources(), picture);
				} else {
					avatar = AppResources.getUserAvatarIcon();
				}
				// Cancelling first stops a pending load for the previous id from landing on this
				// reused view after the new placeholder is set.
				ImageLoader.getInstance().cancelDisplayTask(holder.image);
				holder.image.setImageDrawable(avatar);
				// A blank id gets only the placeholder; otherwise the picture at the URL built by
				// PictureUrls is loaded with the app's avatar display options.
				if (StringUtils.isNotBlank(showId)) {
					ImageLoader.getInstance().displayImage(
							PictureUrls.buildPicUrl(showId, 3),
							holder.image, App.getAvatarOptions());
				}
			}
		} else if (events != null) {
			// GeoPost: rating shown
			holder.ratingBar.setVisibility(View.VISIBLE);
			// The rank is halved for the bar, so a rank of 7 shows 3.5 stars.
			holder.ratingBar.setRating(events.getRank().floatValue() / 2.0f);

			Long when = events.getLastModified();
			if (when != null) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(RelativeDateFormatter.formatRelativeDate(
						App.getContext(), when));
			} else {
				holder.title.setVisibility(View.GONE);
			}
			
			String summary = events.getSummary();
			if (!StringUtils.isBlank(summary)) {
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(summary);
			} else {
				holder.subtitle.setVisibility(View.GONE);
			}

			String description = events.getDescription();
			if (!StringUtils.isBlank(description)) {
				holder.info.setVisibility(View.VISIBLE);
				holder.info.setText(description);
			} else {
				holder.info.setVisibility(View.GONE);
			}

			Integer viewCount = events.getWatchCount();
			if (viewCount != null) {
				holder.extra.setText(String.valueOf(viewCount));
			} else {
				holder.extra.setText("...");
			}
			
			// Show count
			Integer praiseCount = events.getPraiseCount();
			if (praiseCount != null) {
				holder.footer.setText(String.valueOf(praiseCount));
			} else {
				holder.footer.setText("...");
			}
			
			// Extract picture url string to load
			String showId = null;			
			// The picture id is the first non-blank entry of the comma-separated title: ",abc,def"
			// gives "abc". If no entry is non-blank, the last one is kept, so " , " leaves " " and
			// no download starts; a title of only commas splits to an empty array and leaves null.
			String[] showIds = events.getTitle().split(",");
			
			for(int i = 0; i < showIds.length; i++){
				showId = showIds[i];
				if(StringUtils.isNotBlank(showId)){
					break;
				}
			}
			
			String curShowId = (String) holder.image.getTag();
			if (!StringUtils.equals(curShowId, showId)) {
				holder.image.setTag(showId);
				Bitmap picture = null;
				// Here the placeholder comes from the post's cover data rather than a parsed
				// place, and it is decoded only when the id has changed.
				String pageDetail = events.getCoverData();
				if (!StringUtils.isBlank(pageDetail)) {
					picture = BitmapUtils.decodeBase64(pageDetail);
				}
				Drawable avatar;
				if (picture != null && picture.getWidth() > 0 && picture.getHeight() > 0) {
					avatar = new BitmapDrawable(App.getContext().getResources(), picture);
				} else {
					avatar = AppResources.getUserAvatarIcon();
				}
				ImageLoader.getInstance().cancelDisplayTask(holder.image);
				holder.image.setImageDrawable(avatar);
				if (StringUtils.isNotBlank(showId)) {
					ImageLoader.getInstance().displayImage(
							PictureUrls.buildPicUrl(showId, 3),
							holder.image, App.getAvatarOptions());
				}
			}
		}
	}
    
    /**
     * EventBus delivers each posted RouteRecord here on the main thread. series is replaced only
     * when the ids match, so records meant for other cards are ignored; the cursor is then asked
     * to redraw so the next bind shows the new values.
     */
    public void onEventMainThread(RouteRecord record) {
    	// do work on the main thread.
    	if (StringUtils.equals(series.getId(), record.getId())) {
    		// Update series content only when it is the same series
    		series = record;
    		if (mNotifyDelegate != null) {
    			mNotifyDelegate.notifyDataSetChanged();
    		}
    	}
    }

	public void setEvents(GeoPost events) {
		this.events = events;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
	
	/**
	 * The image changes only while this card still owns a row; otherwise the flag is stored and
	 * applied at the next bind.
	 */
	public void setSelected(boolean selected) {
		if (selectable) {
			if (mPictureView != null) {
				mPictureView.setChecked(selected);
			}
			this.selected = selected;
		}
	}
	
	/**
	 * Switching an event card to a route record here does not register it with the event bus.
	 */
	public void setSeries(RouteRecord series) {
		this.series = series;
	}
	
	/**
	 * Flips the image and reads its state back so the flag and the image agree; with no bound row,
	 * only the flag flips.
	 */
	public void toggle() {
		if (selectable) {
			boolean selectedTemp;
			if (mPictureView != null) {
				mPictureView.toggle();
				selectedTemp = mPictureView.isChecked();
			} else {
				selectedTemp = !selected;
			}
			selected = selectedTemp;
		}
	}
}
