package com.caltano.cardcursor;

import android.content.Context;
import android.database.Cursor;

import it.gmariotti.cardslib.library.a.a_2;
import it.gmariotti.cardslib.library.a.b;
import it.gmariotti.cardslib.library.a.j;

import java.util.HashMap;
import java.util.Map;

/**
 * A cursor that returns cards for each row.
 */
public abstract class AbstractCardCursor extends j {
	
	/** listener to click on cards */
	protected b cardListener = null;
	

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
	protected a_2 a(Cursor cursor) {
		if (d == null) {
			d = new HashMap<String, a_2>();
		}
		// Keys are the cursor position as a decimal string; row 7 is "7". A cached card belongs to
		// a position, not to the data of a row.
		return d.get(String.valueOf(cursor.getPosition()));
	}
	

	/**
	 * Clears cached card instances. Cards of type 4 or 6 that are still
	 * registered at the event bus are unregistered first.
	 */
	public final void clearCache() {
		if (d != null) {
			for (Map.Entry<String, a_2> entry : d.entrySet()) {
				a_2 card = entry.getValue();
				if ((card.getType() == 4 || card.getType() == 6) && a.a.a.c.a().b(card)) {
					a.a.a.c.a().c(card);
				}
			}
	
			d.clear();
		} else {
			d = new HashMap<String, a_2>();
		}
	}
	

	/**
	 * Caches a card at the position of the cursor, so that calling "a" will
	 * look up the cache first.
	 */
	protected final void cacheCard(Cursor cursor, a_2 card) {
		if (d == null) {
			d = new HashMap<String, a_2>();
		}
		d.put(String.valueOf(cursor.getPosition()), card);
	}
	

	/** Sets a card listener */
	public final void setCardListener(b listener) {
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
