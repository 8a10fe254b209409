package com.caltano.cardcursor;

import android.content.Context;
import android.database.Cursor;

import com.caltano.business.model.GeoPost;
import com.caltano.business.model.RouteRecord;
import com.caltano.view.card.ShazamCard;

import it.gmariotti.cardslib.library.internal.Card;

/**
 * A cursor that returns a card for each row, chosen by the type of the row.
 */
public final class MixedCardCursor extends AbstractCardCursor {

	public MixedCardCursor(Context context) {
		super(context);
	}

	
	@Override
	protected final Card getCardFromCursor(Cursor cursor) {
		Card card = super.getCardFromCursor(cursor);
		if (card == null) {
			
			// The row type picks the card: 1 builds a place card, 2 or 3 a record card, and any
			// other value a plain Card.
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			// Odd positions such as 1, 3 and 5 get the alternate background, so rows alternate.
			boolean background = (cursor.getPosition() % 2 == 1);
			
			if (type == 1) {
				// extract details from cursor
				GeoPost place = GeoPost.fromCursor(cursor);
				card = new ShazamCard(getContext(), place, background, cardListener);
				
			} else if (type == 2 || type == 3) {
				// extract details from cursor
				RouteRecord record = RouteRecord.fromCursor(cursor);
				card = new ShazamCard(getContext(), record, background, cardListener, this);
				
			} else {
				card = new Card(getContext());
			}
			// distinguish each card
			card.setId(String.valueOf(cursor.getPosition()));
			// cache the card
			cacheCard(cursor, card);
		}
		return card;
	}
	
	
}
