package com.caltano.cardcursor;

import android.content.Context;
import android.database.Cursor;

import com.caltano.activity.post.PostFlowController;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.view.card.TopicCard;

import it.gmariotti.cardslib.library.internal.Card;

import org.apache.commons.lang.StringUtils;

/**
 * A cursor that returns a selectable topic card for each row.
 */
public final class TopicCardCursor extends AbstractCardCursor {
	
	/** get the selected item from the source */
	private PostFlowController topicSource;
	/** the card that is associated with the selected item */
	private TopicCard selectedCard;
	/** whether the card can be selected */
	private boolean selectable = false;
	

	public TopicCardCursor(Context context) {
		super(context);
	}


	@Override
	protected final Card getCardFromCursor(Cursor cursor) {
		// check cache
		TopicCard card = (TopicCard) super.getCardFromCursor(cursor);
		// Only new cards are checked against the selected topic. A cached card keeps the selection
		// state it already has.
		if (card == null) {
			// extract details from cursor
			RouteRecordCopy record = RouteRecordCopy.fromCursor(cursor);
			card = new TopicCard(getContext(), record, cardListener, this);
			
			// distinguish each card
			card.setId(String.valueOf(cursor.getPosition()));
			// enable selection
			card.setSelectable(selectable);

			// is the selected topic?
			if (topicSource != null
					&& StringUtils.equals(record.getId(), topicSource.getSelectedTopicId())) {
				// This runs while the card is built, so the previously selected card is cleared
				// before this one is marked.
				setSelectedCard(card);
			}
			
			// cache it
			cacheCard(cursor, card);
		}
		return card;
	}


	/** Sets the source of a selected topic */
	public final void setTopicSource(PostFlowController topicSource) {
		this.topicSource = topicSource;
	}
	

	/** Sets the selected card */
	public final void setSelectedCard(TopicCard selectedCard) {
		// At most one card is selected: the old one is cleared first, and passing null only clears
		// the selection.
		if (this.selectedCard != null) {
			this.selectedCard.setSelected(false);
		}
		this.selectedCard = selectedCard;
		if (this.selectedCard != null) {
			this.selectedCard.setSelected(true);
		}
	}


	/** Enables each card to be selected */
	public final void enableSelection() {
		this.selectable = true;
	}


}
