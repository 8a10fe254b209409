// Stand-in for cardslib 1.x's CardCursorAdapter (it.gmariotti.cardslib.library.internal.CardCursorAdapter; library
// not served): a support-v4 CursorAdapter whose rows show the Card that getCardFromCursor returns for each row.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

public abstract class CardCursorAdapter extends CursorAdapter {

    /** Cards kept by subclasses, keyed as they choose. */
    protected HashMap<String, Card> mInternalObjects;

    public CardCursorAdapter(Context context) {
        super(context, null, false);
    }

    public CardCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    /** Returns the card for the row the cursor is on. */
    protected abstract Card getCardFromCursor(Cursor cursor);

    public Context getContext() {
        return mContext;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        FrameLayout row = new FrameLayout(context);
        getCardFromCursor(cursor).inflateInnerView(row);
        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        getCardFromCursor(cursor).bindRow((FrameLayout) view);
    }
}
