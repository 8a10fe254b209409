package com.caltano.cardcursor;

import android.content.Context;
import android.database.Cursor;

import com.caltano.business.model.GeoPlace;
import com.caltano.view.card.ItemCard;

import it.gmariotti.cardslib.library.internal.Card;

/**
 * A cursor that returns one card for each row.
 */
public final class SingleCardCursor extends AbstractCardCursor {
	
	/** whether the card can swipe to remove */
	private boolean swipeable = false;
	

	public SingleCardCursor(Context context) {
		super(context);
	}
	

	/**
	 * Returns the card for the current row, reusing a cached card when
	 * possible.
	 */
	@Override
	protected final Card getCardFromCursor(Cursor cursor) {
		// extract details from cursor
		GeoPlace geoPth = GeoPlace.fromCursor(cursor);
		
		// check cache
		Card card = super.getCardFromCursor(cursor);
		// A cached card of another class is replaced rather than reused, since the rest of this
		// method needs an ItemCard.
		if (card == null || !(card instanceof ItemCard)) {
			// allocate a card
			card = new ItemCard(getContext(), geoPth, cardListener);
			// distinguish each card
			card.setId(String.valueOf(cursor.getPosition()));
			// can be swiped to remove
			card.setSwipeable(swipeable);
			
			// cache the card
			cacheCard(cursor, card);
		} else {
			// A reused card gets the current row, listener, id and swipe flag, so it shows this
			// row rather than the one it was built for.
			ItemCard itemCard = (ItemCard) card;
			itemCard.setItem(geoPth);
			if (cardListener != null) {
				itemCard.setOnClickListener(cardListener);
			}
			itemCard.setId(String.valueOf(cursor.getPosition()));
			itemCard.setSwipeable(swipeable);
		}
		return card;
	}
	

}
