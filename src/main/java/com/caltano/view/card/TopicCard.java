/*
 * Renders a RouteRecordCopy into the compact mini layout, showing summary, description, relative
 * time, two counts and a picture, and carries a selection flag shown as a checked image. Binding
 * uses the same ownership scheme as ShazamCard: the MiniHolder in the view's tag records which
 * card last used the row, and mPictureView is this card's link to that row's image. The card
 * registers with the default EventBus on construction, so a newer copy of the same topic replaces
 * mTopic and makes the cursor redraw.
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
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.util.BitmapUtils;
import com.caltano.util.RelativeDateFormatter;
import com.caltano.util.TopicSpecParser;
import com.caltano.view.widget.dynamic.CheckableImageView;

import de.greenrobot.event.EventBus;
import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TopicCard extends Card {

	/**
	 * Replaced by setTopic or by a matching event; binding reads every shown value from it.
	 */
	private RouteRecordCopy mTopic;
	
	/** Check tag view */
	CheckableImageView mPictureView;
	
	private boolean selectable = false;
	
	private boolean selected = false;

	/**
	 * Cursor told to redraw after an event replaces mTopic; it may be null.
	 */
	private AbstractCardCursor mNotifyDelegate;
	
	public TopicCard(Context context, RouteRecordCopy topic,
			OnCardClickListener listener, AbstractCardCursor notifyDelegate) {
		// Unlike ShazamCard, this card is not marked checkable; selection goes only through
		// selectable, selected and the image.
		super(context, R.layout.shazam_item_mini);
		mTopic = topic;
		
		setSwipeable(false);
		
        if(listener != null) {
        		setOnClickListener(listener);
        }
        mNotifyDelegate = notifyDelegate;
        // mTopic is set before registering, because incoming events are matched against its id.
        EventBus.getDefault().register(this);
	}
	
	/**
	 * Creates the MiniHolder once per recycled view and keeps it in the view's tag for later
	 * binds.
	 */
	private MiniHolder getHolder(View convertView) {

		MiniHolder holder = (MiniHolder) convertView.getTag();
		if(holder==null){
			holder = new MiniHolder(convertView);
			convertView.setTag(holder);
		}

		return holder;
	}
	
	public boolean getSelected() {
		return selected;
	}

	public RouteRecordCopy getTopic() {
		return mTopic;
	}

	@Override
    public int getType(){
        // Fixed card type, distinct from ShazamCard's 4.
        return 6;
    }
    
    /**
     * Runs on the main thread for each posted RouteRecordCopy; a copy with another id is ignored,
     * and a matching one replaces mTopic and asks the cursor to redraw.
     */
    public void onEventMainThread(RouteRecordCopy topic) {
    	// do work on the main thread.
    	if (StringUtils.equals(mTopic.getId(), topic.getId())) {
    		// Update topic content only when it is the same topic
    		mTopic = topic;
    		if (mNotifyDelegate != null) {
    			mNotifyDelegate.notifyDataSetChanged();
    		}
    	}
    }

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
	
	/**
	 * While no row is bound, only the flag changes, and the next bind applies it.
	 */
	public void setSelected(boolean selected) {
		if (selectable) {
			if (mPictureView != null) {
				mPictureView.setChecked(selected);
			}
			this.selected = selected;
		}
	}
	
	public void setTopic(RouteRecordCopy topic) {
		mTopic = topic;
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, final View convertView){

		MiniHolder holder = getHolder(convertView);
		// The view's previous card lets go of it, so its setSelected no longer reaches this card's view.
		if (holder.card != null && holder.card != this) {
			holder.card.mPictureView = null;
		}
		holder.card = this;
		mPictureView = holder.image;
		// Only selectable cards push their flag onto the image; otherwise the image keeps whatever
		// check state it had.
		if (selectable) {
			mPictureView.setChecked(getSelected());
		}
		
        String title = mTopic.getSummary();
        if (!StringUtils.isBlank(title)) {
        	holder.title.setText(title);
        } else {
        	// A blank summary still shows a placeholder, so the title line is never hidden, unlike
        	// the fields below.
        	holder.title.setText("... ...");
        }
        
        String description = mTopic.getDescription();
        if (!StringUtils.isBlank(description)) {
        	holder.subtitle.setVisibility(View.VISIBLE);
        	holder.subtitle.setText(description);
        } else {
			holder.subtitle.setVisibility(View.GONE);
        }
        
        Long when = mTopic.getLastModified();
        if (when != null) {
			holder.info.setVisibility(View.VISIBLE);
			holder.info.setText(RelativeDateFormatter.formatRelativeDate(
					App.getContext(), when));
        } else {
			holder.info.setVisibility(View.GONE);
        }
        
        // Null counts hide their views here instead of showing a placeholder.
        Integer viewCount = mTopic.getWaitCount();
        if (viewCount != null) {
        	holder.extra.setVisibility(View.VISIBLE);
        	holder.extra.setText(String.valueOf(viewCount));
        } else {
        	holder.extra.setVisibility(View.GONE);
        }
        
        Integer praiseCount = mTopic.getPendingCount();
        if (praiseCount != null) {
        	holder.footer.setVisibility(View.VISIBLE);
        	holder.footer.setText(String.valueOf(praiseCount.toString()));
        } else {
        	holder.footer.setVisibility(View.GONE);
        }
        
		// Extract picture url string to load
		String showId = mTopic.getContentId();
		Bitmap picture = null;
		List<GeoPlace> geoPlaces = new ArrayList<>();
		// Any result other than -1 is taken to have added at least one place, whose id replaces
		// the content id and whose non-blank page detail becomes the placeholder bitmap.
		int scenes = TopicSpecParser.parseTopicSpec(mTopic.getContentTag(), geoPlaces);
		if (scenes != -1) {
			GeoPlace place = geoPlaces.get(0);
			if (place != null) {
				showId = place.getId();
				String pageDetail = place.getPageDetail();
				if (StringUtils.isNotBlank(pageDetail)) {
					picture = BitmapUtils.decodeBase64(pageDetail);
				}
			}
		}
		
		// The tag holds the last shown id; an unchanged id skips the reload, and two nulls count
		// as equal.
		String curShowId = (String) holder.image.getTag();
		if (!StringUtils.equals(curShowId, showId)) {
			holder.image.setTag(showId);
			Drawable avatar;
			// A bitmap with zero width or height falls back to the default avatar icon.
			if (picture != null && picture.getWidth() > 0 && picture.getHeight() > 0) {
				avatar = new BitmapDrawable(App.getContext().getResources(), picture);
			} else {
				avatar = AppResources.getUserAvatarIcon();
			}
			// Stops any pending load for the previous id before the placeholder is set, so a late
			// response cannot overwrite it.
			ImageLoader.getInstance().cancelDisplayTask(holder.image);
			holder.image.setImageDrawable(avatar);
			// A blank id keeps only the placeholder.
			if (StringUtils.isNotBlank(showId)) {
				ImageLoader.getInstance().displayImage(
						PictureUrls.buildPicUrl(showId, 3),
						holder.image, App.getAvatarOptions());
			}
		}
	}

	/**
	 * Toggle select or not
	 */
	public void toggle() {
		// Ignored unless selectable. With a bound row, the image is flipped and read back;
		// otherwise only the flag flips, and the next bind shows it.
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
