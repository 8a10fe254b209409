/*
 * Fills the favorited tab from the local favorited table and fetches its pages from the server.
 * loadCached opens the cursor that the adapter shows. loadPage sends a request whose success
 * callback writes rows into that table and whose error callback resets the loading UI.
 */
package com.caltano.fragment.post.event;

import android.database.Cursor;

import com.caltano.App;
import com.caltano.util.CacheKeyUtils;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoFavoritedSelection;
import com.caltano.business.dao.table.PhotoFavoritedTable;
import com.caltano.business.dao.table.PhotoFavoritedValues;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public final class FavoritedFragment extends PictureListFragment {
    /**
     * On a fresh start, clears the selected flag on the rows the bySelectedOrder selection
     * matches, then posts a count of 0. A recreated fragment keeps its earlier selections and
     * posts nothing here.
     */
    @Override
    protected final void loadCached(final boolean isRecreate) {
        FavoritedCountHolder countState = null;

        final TableDao table = new TableDao(App.getContext(), new PhotoFavoritedTable());
        if (!isRecreate) {
            final PhotoFavoritedValues values = new PhotoFavoritedValues();
            values.setSelected(0);
            table.update(values, PhotoFavoritedSelection.bySelectedOrder(" DESC"));

            countState = new FavoritedCountHolder();
            countState.count = 0;
        }

        // The adapter owns this cursor and closes it through changeCursor(null) in onDestroy or
        // before the next loadCached.
        final Cursor cursor = table.query(PhotoFavoritedSelection.byAccessKey());
        this.adapter = new FavoritedCursorAdapter(this.getActivity(), cursor, this.postHost);
        this.adapter.setSelectionListener(new FavoritedSelectionListener(this));

        if (countState != null)
            EventBus.getDefault().post(countState);
    }

    /**
     * Sends one GET for the given page. Both callbacks capture page, so a late reply can be
     * checked against the fragment's current page.
     */
    @Override
    public final void loadPage(final int page) {
        final ApiEventHandler api = new IPhotoApiClient();

        final ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/P?d=10");
        request.setRequestId(0);
        request.setSuccessListener(new PageResponseCallback(this, page));
        request.setErrorListener(new PageErrorCallback(this, page));

        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
        request.setHeaders(headers);

        api.getWithoutBody(request);
    }
}
