package com.caltano.cardcursor;

import android.content.Context;
import android.database.Cursor;

import com.caltano.activity.post.PostFlowController;
import com.caltano.business.model.RouteRecord;
import com.caltano.view.card.ShazamCard;

import it.gmariotti.cardslib.library.internal.Card;

import org.apache.commons.lang.StringUtils;

/**
 * A cursor that returns a selectable series card for each row.
 */
public final class SeriesCardCursor extends AbstractCardCursor {
	
	/** get the selected item from the source */
	private PostFlowController seriesSource;
	/** the card that is associated with the selected item */
	private ShazamCard selectedCard;
	/** whether the card can be selected */
	private boolean selectable = false;
	

	public SeriesCardCursor(Context context) {
		super(context);
	}

	
	@Override
	protected final Card getCardFromCursor(Cursor cursor) {
		// check cache
		ShazamCard card = (ShazamCard) super.getCardFromCursor(cursor);
		// Only new cards are checked against the selected series. A cached card keeps the
		// selection state it already has.
		if (card == null) {
			// extract details from cursor
			RouteRecord record = RouteRecord.fromCursor(cursor);
			
			boolean background = (cursor.getPosition() % 2 == 1);
			card = new ShazamCard(getContext(), record, background, cardListener, this);
			
			// distinguish each card
			card.setId(String.valueOf(cursor.getPosition()));
			// enable selection
			card.setSelectable(selectable);

			// is the selected series?
			if (seriesSource != null
					&& StringUtils.equals(record.getId(), seriesSource.getSelectedSeriesId())) {
				// This runs while the card is built, so the previously selected card is cleared
				// before this one is marked.
				setSelectedCard(card);
			}

			// cache it
			cacheCard(cursor, card);
		}
		return card;
	}


	/** Sets the source of a selected series */
	public final void setSeriesSource(PostFlowController seriesSource) {
		this.seriesSource = seriesSource;
	}
	

	/** Sets the selected card */
	public final void setSelectedCard(ShazamCard selectedCard) {
		// At most one card is selected: the old one is cleared before the new one is set, and null
		// just clears the selection.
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
