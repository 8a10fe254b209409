package com.caltano.cardcursor;

import android.content.Context;
import android.database.Cursor;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.Card.OnCardClickListener;
import it.gmariotti.cardslib.library.internal.CardCursorAdapter;

import java.util.HashMap;
import java.util.Map;
import de.greenrobot.event.EventBus;

/**
 * A cursor that returns cards for each row.
 */
public abstract class AbstractCardCursor extends CardCursorAdapter {
	
	/** listener to click on cards */
	protected OnCardClickListener cardListener = null;
	

	/**
	 * The map is created on first use, so a lookup before any card is cached returns null instead
	 * of failing.
	 */
	public AbstractCardCursor(Context context) {
		super(context);
	}
	

	public AbstractCardCursor(Context context, Cursor cursor) {
		super(context, cursor);
	}

	
	
	/**
	 * Returns the cached card for the position of the cursor, or null if
	 * no card has been cached there yet.
	 */
	@Override
	protected Card getCardFromCursor(Cursor cursor) {
		if (mInternalObjects == null) {
			mInternalObjects = new HashMap<String, Card>();
		}
		// Keys are the cursor position as a decimal string; row 7 is "7". A cached card belongs to
		// a position, not to the data of a row.
		return mInternalObjects.get(String.valueOf(cursor.getPosition()));
	}
	

	/**
	 * Clears cached card instances. Cards of type 4 or 6 that are still
	 * registered at the event bus are unregistered first.
	 */
	public final void clearCache() {
		if (mInternalObjects != null) {
			for (Map.Entry<String, Card> entry : mInternalObjects.entrySet()) {
				Card card = entry.getValue();
				if ((card.getType() == 4 || card.getType() == 6) && EventBus.getDefault().isRegistered(card)) {
					EventBus.getDefault().unregister(card);
				}
			}
	
			mInternalObjects.clear();
		} else {
			mInternalObjects = new HashMap<String, Card>();
		}
	}
	

	/**
	 * Caches a card at the position of the cursor, so that calling getCardFromCursor will
	 * look up the cache first.
	 */
	protected final void cacheCard(Cursor cursor, Card card) {
		if (mInternalObjects == null) {
			mInternalObjects = new HashMap<String, Card>();
		}
		mInternalObjects.put(String.valueOf(cursor.getPosition()), card);
	}
	

	/** Sets a card listener */
	public final void setCardListener(OnCardClickListener listener) {
		this.cardListener = listener;
	}
	
	
	/** Clears the card cache whenever the content changes. */
	@Override
	protected void onContentChanged() {
		super.onContentChanged();
		// Positions can point at other rows after a content change, so cached cards are dropped
		// once the superclass has handled the change.
		clearCache();
	}
	
	

}
