// Stand-in for cardslib 1.x's Card (it.gmariotti.cardslib.library.internal.Card; library not served): a card model with
// an id, the inner layout the card adapters inflate for it, and a click listener those adapters route row clicks to.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Card {

    /** Called when the row showing a card is clicked. */
    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    protected Context mContext;

    private final int mInnerLayout;
    private String mId;
    private boolean mSwipeable;
    private boolean mCheckable;
    private OnCardClickListener mOnClickListener;

    /** A card without an inner layout: its row is an empty view. */
    public Card(Context context) {
        this(context, 0);
    }

    public Card(Context context, int innerLayout) {
        mContext = context;
        mInnerLayout = innerLayout;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    /** Subclasses return their own type; a plain card is type 0. */
    public int getType() {
        return 0;
    }

    /** Recorded only: this stand-in has no swipe-to-dismiss. */
    public void setSwipeable(boolean swipeable) {
        mSwipeable = swipeable;
    }

    /** Recorded only: this stand-in has no multi-choice mode. */
    public void setCheckable(boolean checkable) {
        mCheckable = checkable;
    }

    public void setOnClickListener(OnCardClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public OnCardClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public int getInnerLayout() {
        return mInnerLayout;
    }

    /** Fills the inflated inner layout; subclasses bind their data here. */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    /**
     * Puts this card's inner layout into the row (a FrameLayout made by an adapter), inflating it anew unless the row
     * already holds the same layout. Returns the inner view.
     */
    View inflateInnerView(FrameLayout row) {
        Object shown = row.getTag();
        if (row.getChildCount() > 0 && shown instanceof Integer && ((Integer) shown).intValue() == mInnerLayout) {
            return row.getChildAt(0);
        }
        row.removeAllViews();
        View inner = mInnerLayout != 0
                ? LayoutInflater.from(row.getContext()).inflate(mInnerLayout, row, false)
                : new View(row.getContext());
        row.addView(inner);
        row.setTag(Integer.valueOf(mInnerLayout));
        return inner;
    }

    /** Shows this card in the row: inner layout, setupInnerViewElements, and row clicks to the listener. */
    void bindRow(FrameLayout row) {
        View inner = inflateInnerView(row);
        setupInnerViewElements(row, inner);
        if (mOnClickListener != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // read at click time, so a listener set after binding is used
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(Card.this, v);
                    }
                }
            });
        } else {
            row.setOnClickListener(null);
            row.setClickable(false);
        }
    }
}
