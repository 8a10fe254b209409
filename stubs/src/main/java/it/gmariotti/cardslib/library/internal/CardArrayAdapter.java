// Stand-in for cardslib 1.x's CardArrayAdapter (it.gmariotti.cardslib.library.internal.CardArrayAdapter; library not
// served): an ArrayAdapter of Cards whose rows show each card's inner layout and route clicks to its listener.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {

    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout row = convertView instanceof FrameLayout ? (FrameLayout) convertView : new FrameLayout(getContext());
        getItem(position).bindRow(row);
        return row;
    }
}
