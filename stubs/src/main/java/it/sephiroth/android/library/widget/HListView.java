/*
 * Stand-in for HListView 1.2.x's it.sephiroth.android.library.widget.HListView (library not served):
 * the horizontal list of AbsHListView with header views before and footer views after the adapter's items.
 * While there are headers or footers, getAdapter() is a wrapper whose positions count them too.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Shows header views, then the wrapped adapter's items, then footer views in one list. While any
 * header or footer exists, setAdapter hands the parent a wrapper that maps each position to a
 * fixed view or to an adapter index. With two headers, position 2 is adapter item 0. Adding a
 * header or footer sets the unwrapped adapter again, so the new view appears at once.
 */
public class HListView extends AbsHListView {

    private final ArrayList<FixedViewInfo> mHeaderViewInfos = new ArrayList<FixedViewInfo>();

    private final ArrayList<FixedViewInfo> mFooterViewInfos = new ArrayList<FixedViewInfo>();

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    /** Adds a view before the adapter's items; {@code isSelectable} tells whether taps on it are item clicks. */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        mHeaderViewInfos.add(new FixedViewInfo(v, data, isSelectable));
        rewrapAdapter();
    }

    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    /** Adds a view after the adapter's items; {@code isSelectable} tells whether taps on it are item clicks. */
    public void addFooterView(View v, Object data, boolean isSelectable) {
        mFooterViewInfos.add(new FixedViewInfo(v, data, isSelectable));
        rewrapAdapter();
    }

    public int getHeaderViewsCount() {
        return mHeaderViewInfos.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null && (!mHeaderViewInfos.isEmpty() || !mFooterViewInfos.isEmpty())) {
            super.setAdapter(new HeaderFooterAdapter(mHeaderViewInfos, mFooterViewInfos, adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    /** A header or footer added after setAdapter is shown by setting the adapter again. */
    private void rewrapAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            setAdapter(((HeaderFooterAdapter) adapter).getWrappedAdapter());
        } else if (adapter != null) {
            setAdapter(adapter);
        }
    }

    private static final class FixedViewInfo {

        final View view;

        final Object data;

        final boolean isSelectable;

        FixedViewInfo(View view, Object data, boolean isSelectable) {
            this.view = view;
            this.data = data;
            this.isSelectable = isSelectable;
        }
    }

    /** Positions: the headers, then the wrapped adapter's items, then the footers. */
    private static final class HeaderFooterAdapter implements WrapperListAdapter {

        private final ArrayList<FixedViewInfo> mHeaders;

        private final ArrayList<FixedViewInfo> mFooters;

        private final ListAdapter mAdapter;

        HeaderFooterAdapter(ArrayList<FixedViewInfo> headers, ArrayList<FixedViewInfo> footers, ListAdapter adapter) {
            mHeaders = headers;
            mFooters = footers;
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        /** The header or footer at {@code position}, or null for an adapter item. */
        private FixedViewInfo fixedView(int position) {
            if (position < mHeaders.size()) {
                return mHeaders.get(position);
            }
            int footer = position - mHeaders.size() - mAdapter.getCount();
            return footer >= 0 ? mFooters.get(footer) : null;
        }

        @Override
        public int getCount() {
            return mHeaders.size() + mAdapter.getCount() + mFooters.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            for (FixedViewInfo info : mHeaders) {
                if (!info.isSelectable) {
                    return false;
                }
            }
            for (FixedViewInfo info : mFooters) {
                if (!info.isSelectable) {
                    return false;
                }
            }
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            FixedViewInfo info = fixedView(position);
            return info != null ? info.isSelectable : mAdapter.isEnabled(position - mHeaders.size());
        }

        @Override
        public Object getItem(int position) {
            FixedViewInfo info = fixedView(position);
            return info != null ? info.data : mAdapter.getItem(position - mHeaders.size());
        }

        @Override
        public long getItemId(int position) {
            return fixedView(position) != null ? -1 : mAdapter.getItemId(position - mHeaders.size());
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FixedViewInfo info = fixedView(position);
            return info != null ? info.view : mAdapter.getView(position - mHeaders.size(), convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            return fixedView(position) != null ? android.widget.AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : mAdapter.getItemViewType(position - mHeaders.size());
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
