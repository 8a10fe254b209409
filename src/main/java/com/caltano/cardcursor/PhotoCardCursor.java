package com.caltano.cardcursor;

import android.content.Context;
import android.database.Cursor;

import com.caltano.AppSettings;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.model.GeoPlace;
import com.caltano.view.card.EditableItemCard;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * A cursor that returns an editable card for each row.
 */
public final class PhotoCardCursor extends AbstractCardCursor {
	
	/** whether the card can be swiped to remove from a list */
	private boolean swipeable = false;
	

	public PhotoCardCursor(Context context, Cursor cursor) {
		super(context, cursor);
	}

	
	@Override
	protected final Card getCardFromCursor(Cursor cursor) {
		// extract details from cursor
		GeoPlace pth = new GeoPlace();
		pth.setSummary(cursor.getString(cursor.getColumnIndex("file")));
		pth.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		String area = cursor.getString(cursor.getColumnIndex("address"));
		String address = cursor.getString(cursor.getColumnIndex("address_obscure"));
		
		// A blank obscure address falls back to the app's unknown-address text. The plain address
		// is stored as it is, even when blank.
		String obs_address = StringUtils.isBlank(address) ? AppSettings.getInstance().getUnknownAddress() : address;
		pth.setArea2(area);
		pth.setArea(obs_address);
		pth.setCenterLat(cursor.getDouble(cursor.getColumnIndex("latitude")));
		pth.setCenterLng(cursor.getDouble(cursor.getColumnIndex("longitude")));
		// Long.decode reads a "0x" prefix as hex and a leading 0 as octal. A null or non-numeric
		// value throws.
		pth.setCreateTime(Long.decode(cursor.getString(cursor.getColumnIndex("cap_time"))));
		pth.setExtra(String.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));
		pth.setId(String.valueOf(cursor.getLong(cursor.getColumnIndex("orig_id"))));
		pth.setPointType(cursor.getInt(cursor.getColumnIndex("orientation")));
		pth.setPageHeight(cursor.getInt(cursor.getColumnIndex("height")));
		pth.setPageWidth(cursor.getInt(cursor.getColumnIndex("width")));
		
		// the card is checked when the row is marked obscure
		int needObscure = cursor.getInt(cursor.getColumnIndex("obscure"));
		
		// check cache
		Card card = super.getCardFromCursor(cursor);
		// Only an EditableItemCard is reused. Anything else cached at this position is replaced.
		if (card == null || !(card instanceof EditableItemCard)) {
			// allocate a card
			card = new EditableItemCard(getContext(), pth, cardListener);
			((EditableItemCard) card).setChecked(needObscure == 1);
			
			// distinguish each card
			card.setId(String.valueOf(cursor.getPosition()));
			// swipeable only when enabled
			card.setSwipeable(swipeable);
			
			// cache the card
			cacheCard(cursor, card);
		} else {
			EditableItemCard itemCard = (EditableItemCard) card;
			// A reused card only gets its checked state, id and swipe flag refreshed. The place
			// built above is applied only to new cards.
			itemCard.setChecked(needObscure == 1);
			itemCard.setId(String.valueOf(cursor.getPosition()));
			itemCard.setSwipeable(swipeable);
		}
		return card;
	}


	/** Collects all cards that have data changed */
	public final List<PictureRecord> collectSelected(List<Long> selectOids) {
		// Returns null when nothing has ever been cached, and an empty list when no card changed.
		if (mInternalObjects != null) {
			List<PictureRecord> records = new ArrayList<PictureRecord>();
			// Every cached card is visited, whatever positions were cached (a jump in the list
			// leaves gaps).
			for (Card cached : mInternalObjects.values()) {
				// Every cached card here must be an EditableItemCard, or this cast throws.
				EditableItemCard card = (EditableItemCard) cached;
				
				if (card != null && card.isChanged()) {
					PictureRecord record = new PictureRecord();
					record.setObscure(card.isChecked() ? 1 : 0);
					record.setDescription(card.getText());
					records.add(record);
					
					// When selectOids is given, it receives one id for each returned record, in
					// the same order.
					if (selectOids != null) {
						selectOids.add(Long.parseLong(card.getDetails()));
					}
				}
			}
			return records;
		}
		return null;
	}
	

	/** Allows cards to be swiped out of the list */
	public final void enableSwipe() {
		this.swipeable = true;
	}

	
	
}
