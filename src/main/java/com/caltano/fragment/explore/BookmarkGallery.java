/*
 * Implements a horizontal bookmark bar: a list view with one fixed header item for hot spots, a
 * "my POI" footer and a tail footer holding add and expand buttons, backed by an adapter over the
 * current account's location rows. On construction it reads those rows, sends a server delete for
 * each row whose status is not 4, builds the list and fetches the bookmark list from the server.
 * Save events arriving on the EventBus insert a new row and then POST it. Each local step writes a
 * numeric status into the row's status column through updateStatus. onDestroy must be called to
 * release the cursor and unregister from the EventBus.
 */
package com.caltano.fragment.explore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLngBounds;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.LocationQuery;
import com.caltano.business.dao.table.LocationTable;
import com.caltano.business.dao.table.LocationValues;
import com.caltano.business.model.GeoBounds;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.business.payload.SearchKey;
import com.caltano.util.LogUtils;

import de.greenrobot.event.EventBus;

import it.sephiroth.android.library.util.v11.MultiChoiceModeListener;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 书签栏控件
 */
public class BookmarkGallery extends LinearLayout implements MultiChoiceModeListener, 
        OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "com.rn.fragment.explore.BookmarkGallery";
    
    private OnClickListener mAddBookmarkListener = null;
    /**
     * Package-private, so classes in this package can read it; it is only assigned here, through
     * setMyLocationListener.
     */
    OnClickListener mMyLocationListener = null;
    /**
     * Package-private like mMyLocationListener; it is only assigned here, through
     * setSeedPOIListener.
     */
    OnClickListener mSeedPOIListener = null;
    
    HListView hListView;
    /**
     * Held as a field so onEventMainThread can show its placeholder later, after setup.
     */
    BookmarkItemView mHotSpotsItem;
    BookmarkAdapter mBookmarkAdapter;
    
    private ImageView addButton;
    
    public BookmarkGallery(Context context) {
        super(context);
        initBookmarkGallery(context);
    }
    
    public BookmarkGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BookmarkGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBookmarkGallery(context);
    }
    
    /**
     * The row's status follows whether putLocationUploadToken accepted the request, not the server reply.
     * The reply goes to the callbacks set below.
     */
    final void comfirmUploadThumbnail(MapPlaceInfo placeInfo) {
        IPhotoApiClient requestClient = new IPhotoApiClient();
        ApiRequest request = new ApiRequest(App.getContext());
        request.setApiPath("/L/" + placeInfo.getInfoKey() + "?d=4");
        request.setRequestId(0);
        request.setSuccessListener(new BookmarkConfirmCallback(this, placeInfo));
        request.setErrorListener(new BookmarkErrorCallback(this, placeInfo));
        request.setBody(placeInfo.getSubtitle());
        
        // Status 3 is written only when the client accepts the request. A refusal writes -1
        // through markUploadFailed.
        if (requestClient.putLocationUploadToken(request)) {
            // 进入更新Bookmark状态流程开始阶段
            updateStatus(placeInfo, 3);
        } else {
            // 重建BookMark失败，需要将提示用户
            markUploadFailed(placeInfo);
        }
    }
    
    /**
     * Runs from onEvent on the thread that posted the save event. It writes the local row first
     * and sends the server request only after the insert succeeds.
     */
    private void createBookmark(MapPlaceInfo placeInfo) {
        TableDao dao = new TableDao(App.getContext(), new LocationTable());
        LocationValues locationValue = new LocationValues();
        locationValue.setTimestamp(String.valueOf(System.currentTimeMillis()));
        locationValue.setThumbnail(placeInfo.getTitle());
        locationValue.setName(placeInfo.getKey());
        // Every new row starts with status 1. deleteSelectedItems skips rows with status 1, so a
        // row that has not yet been uploaded cannot be deleted from the bar.
        locationValue.setStatus(1);
        String bookmarkUUID = placeInfo.getInfoName();
        locationValue.setUuid(bookmarkUUID);
        locationValue.setAccessKey(AppSettings.getInstance(App.getContext()).getAccessKey());
        
        // 1. 首先保存BookMark基本信息到数据库表
        Uri insertUri = dao.insert(locationValue);
        // A null Uri is logged as a duplicate uuid, and the method returns before any server call,
        // so no status change follows.
        if (insertUri == null) {
            LogUtils.logWarning(TAG, "insert db failed: the location with uuid("
                    + bookmarkUUID + ") exist duplicate record");
            return;
        } else {
            placeInfo.setImageUri(insertUri);
        }
        
        // 2. 其次调用接口保存BookMark到服务器
        LatLngBounds latlngBounds = placeInfo.getBounds();
        // The cast drops the fractional part: a zoom of 14.7 is sent as 14.
        int zoomLevel = (int) placeInfo.getZoomLevel();
        
        double minimumLongitude = latlngBounds.southwest.longitude;
        double minimumLatitude = latlngBounds.southwest.latitude;
        double maximumLongitude = latlngBounds.northeast.longitude;
        double maximumLatitude = latlngBounds.northeast.latitude;
        
        // The fields are joined as min lng:min lat:max lng:max lat:zoom. For example, southwest
        // (120.1, 30.2), northeast (120.3, 30.4) and zoom 14 give "120.1:30.2:120.3:30.4:14".
        StringBuffer locationRect = new StringBuffer()
                .append(minimumLongitude).append(":")
                .append(minimumLatitude).append(":")
                .append(maximumLongitude).append(":")
                .append(maximumLatitude).append(":")
                .append(zoomLevel);
        
        SearchKey searchKey = new SearchKey();
        searchKey.setSongId(placeInfo.getKey());
        searchKey.setLocale(locationRect.toString());
        searchKey.setSquareId(bookmarkUUID);
        
        IPhotoApiClient requestClient = new IPhotoApiClient();
        ApiRequest<SearchKey, JSONObject, JSONObject> request = new ApiRequest<SearchKey, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/L");
        request.setRequestId(0);
        request.setSuccessListener(new BookmarkUploadCallback(this, placeInfo));
        request.setErrorListener(new BookmarkErrorCallback(this, placeInfo));
        request.setBody(searchKey);
        Map<String, String> headers=new HashMap<String, String>();
        // A new random UUID is made on every call, so each POST carries a different value in this
        // header.
        String tag=UUID.randomUUID().toString();
        headers.put("x-wiw-ct", tag);
        request.setHeaders(headers);
        
        // Only a refused request marks the row -1 here. Server success and failure are handled by
        // the callback objects set above.
        if (!requestClient.postSearchKey(request)) {
            // 重建BookMark失败，需要将提示用户
            markUploadFailed(placeInfo);
        }
    }
    
    /**
     * Sends the server delete and updates the local row in the same call, without waiting for the
     * reply. The row gets status 5 at once, whatever the server answers.
     */
    private void deleteBookmarks(String locationId, String uuid) {
        ApiRequest<Void, JSONObject, JSONObject> request;
        IPhotoApiClient requestClient;
        TableDao dao;
        LocationValues locationValue;
        requestClient = new IPhotoApiClient();
        request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
        // A blank id is written as the literal text "null". For example, locationId "42" with a
        // blank uuid gives "/L/42?ls=null".
        request.setApiPath(new StringBuilder()
                .append("/L/")
                .append(StringUtils.isBlank(locationId) ? "null" : locationId)
                .append("?ls=")
                .append(StringUtils.isBlank(uuid) ? "null" : uuid)
                .toString());
        request.setRequestId(0);
        
        // 异步删除BookMark
        request.setSuccessListener(new LocationSaveCallback(this, locationId, uuid));
        request.setErrorListener(new BookmarkFailureCallback(this, locationId, uuid));
        requestClient.deleteWithoutBody(request);
        
        dao = new TableDao(App.getContext(), new LocationTable());
        locationValue = new LocationValues();
        locationValue.setStatus(5);
        
        // The row is matched by uuid when there is one; otherwise it is matched by location id.
        if (!StringUtils.isBlank(uuid)) {
            dao.update(locationValue, LocationQuery.byUuid(uuid));
        } else {
            dao.update(locationValue, LocationQuery.byLocationId(locationId));
        }
    }
    
    /**
     * Walks adapter indexes and maps each one to a list position by adding the header count. With
     * the single hot-spot header, adapter row 0 is checked at list position 1.
     */
    private void deleteSelectedItems() {
        int headerViewsCount = hListView.getHeaderViewsCount();
        int status;
        String locationId;
        String uuid;
        
        SparseArrayCompat<Boolean> checkedItemPositions = hListView.getCheckedItemPositions();
        
        for (int i = 0; i < mBookmarkAdapter.getCount(); i++) {
            int position = i + headerViewsCount;
            
            if (checkedItemPositions.get(position, false)) {
                status = mBookmarkAdapter.getStatus(i);
                uuid = mBookmarkAdapter.getUuid(i);
                locationId = mBookmarkAdapter.getLocationId(i);
                
                // Rows with status 1 or status 5 are left alone. Every other checked row gets a
                // delete request.
                if (status != 1
                        && status != 5) {
                    deleteBookmarks(locationId, uuid);
                }
            }
        }
    }
    
    /**
     * The order matters. The layout must be inflated before findViewById, and hListView must exist
     * before setupBookmarkListView. The same cursor is used first for the delete pass and then
     * handed to the adapter.
     */
    private void initBookmarkGallery(Context context) {
        Cursor cursor;
        int colStatus;
        int colLocationId;
        int colUuid;
        int status;
        String locationId;
        String uuid;
        TableDao dao;
        dao = new TableDao(App.getContext(), new LocationTable());
        cursor = dao.query(LocationQuery.forCurrentAccount());
        
        // 状态不为4的书签都向服务器发起删除
        if (cursor.moveToFirst()) {
            colStatus = cursor.getColumnIndex("status");
            colLocationId = cursor.getColumnIndex("location_id");
            colUuid = cursor.getColumnIndex("uuid");
            
            do {
                status = cursor.getInt(colStatus);
                locationId = cursor.getString(colLocationId);
                uuid = cursor.getString(colUuid);

                if (status != 4) {
                    deleteBookmarks(locationId, uuid);
                }
            } while (cursor.moveToNext());
        }
        
        LayoutInflater.from(context).inflate(R.layout.bookmark_galleryview, this, true);
        hListView = (HListView) findViewById(R.id.bookmark_galleryview);
        setupBookmarkListView(cursor);
        loadBookmarks(AppSettings.currentAccessKey(), false);
        
        // The guard keeps this view from being registered on the default bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    /**
     * Errors go to a CommonErrorListener. The access key and the flag b are passed unchanged to
     * the success callback.
     */
    private void loadBookmarks(String accessKey, boolean b) {
        IPhotoApiClient requestClient = new IPhotoApiClient();
        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/L");
        request.setRequestId(0);
        request.setSuccessListener(new LocationListCallback(this, accessKey, b));
        request.setErrorListener(new CommonErrorListener());
        requestClient.getWithoutBody(request);
    }

    /**
     * The hot-spot header is added with isSelectable false. Adding it makes getHeaderViewsCount
     * return 1, and deleteSelectedItems and onItemClick rely on that count to map positions.
     */
    private void setupBookmarkListView(Cursor cursor) {
        View myPoiButton;
        AppSettings appSettings = AppSettings.getInstance();
        mHotSpotsItem = new BookmarkItemView(getContext());
        mHotSpotsItem.setStatusIcon(R.drawable.bookmark_ic_hotspot_sel);
        mHotSpotsItem.setNameResource(R.string.bookmark_myhotspot);
        // The hot-spot photo and placeholder are shown when either the guide flag or the
        // new-hot-spots flag is set in the settings.
        if (appSettings.isGuideNewButtonPoi() || appSettings.hasNewHotSpots()) {
            mHotSpotsItem.getPhoto().setVisibility(View.VISIBLE);
            mHotSpotsItem.showPlaceholder();
        }
        mHotSpotsItem.setOnClickListener(new HotSpotClickListener(this, appSettings));
        myPoiButton = new BookmarkItemView(getContext());
        ((BookmarkItemView) myPoiButton).setStatusIcon(R.drawable.bookmark_ic_mypoi_sel);
        ((BookmarkItemView) myPoiButton).setNameResource(R.string.bookmark_mypoi);
        myPoiButton.setOnClickListener(new MyLocationClickListener(this));
        
        View tailView = View.inflate(getContext(), R.layout.bookmark_galleryview_tail, null);
        addButton = (ImageView) tailView.findViewById(R.id.bookmark_btn_add);
        addButton.setOnClickListener(this);
        
        View expandButton = tailView.findViewById(R.id.bookmark_btn_expand);
        expandButton.setOnClickListener(new ScrollToTopClickListener(this));
        
        hListView.addHeaderView(mHotSpotsItem, null, false);
        hListView.addFooterView(myPoiButton);
        hListView.addFooterView(tailView);
        mBookmarkAdapter = new BookmarkAdapter(getContext(), cursor);
        hListView.setAdapter(mBookmarkAdapter);
        // With multiple modal choice, a long press starts an action mode, and this view handles it
        // through the MultiChoiceModeListener methods below.
        hListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        hListView.setMultiChoiceModeListener((MultiChoiceModeListener) this);
        hListView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
    }
    
    /**
     * The row is found by the uuid from getInfoName, the same value createBookmark stored. The
     * scroll runnable is queued on this view with no delay, so it runs after the current work on
     * the view's thread.
     */
    final void updateStatus(MapPlaceInfo placeInfo, int status) {
        TableDao dao = new TableDao(App.getContext(), new LocationTable());
        LocationValues locationValue = new LocationValues();
        locationValue.setStatus(status);
        dao.update(locationValue, LocationQuery.byUuid(placeInfo.getInfoName()));
        postDelayed(new ScrollToEndRunnable(this), 0);
    }

    final void markUploadFailed(MapPlaceInfo placeInfo) {
        updateStatus(placeInfo, -1);
    }
    
    /**
     * Runs the task on the shared thread pool, so several uploads can run at once.
     */
    final void uploadThumbnail(MapPlaceInfo placeInfo) {
        new ThumbnailUploadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, placeInfo);
    }

    /**
     * 取消添加置顶状态
     */
    public void cancelAddBookmark() {
        addButton.setSelected(false);
    }

    /**
     * 取消Bookmark选中
     */
    public void cancelChoiceMode() {
        // The action mode is finished only when the list holds one and it is an ActionMode;
        // otherwise nothing happens.
        if (hListView.mChoiceActionMode != null && hListView.mChoiceActionMode instanceof ActionMode) {
            ((ActionMode) hListView.mChoiceActionMode).finish();
        }
    }
    
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Id 0 is the single delete entry that onCreateActionMode adds. The mode is finished after
        // any item is clicked.
        if (item.getItemId() == 0) {
            deleteSelectedItems();
        }
        
        mode.finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        AppSettings appSettings = AppSettings.getInstance();
        // The limit is compared with the adapter's own row count, which does not include the
        // header or footers. At the limit a toast is shown and the add button keeps its state.
        if (mBookmarkAdapter.getCount() >= appSettings.getMaxBookmarkNumberLimit()) {
            Toast.makeText(getContext(), R.string.exceed_maximum_custom_bookmark_number, Toast.LENGTH_SHORT).show();
        } else {
            // Each accepted click flips the button's selected state; cancelAddBookmark clears it.
            addButton.setSelected(!addButton.isSelected());
            if (mAddBookmarkListener != null) {
                mAddBookmarkListener.onClick(v);
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(0, 0, 0, R.string.delete);
        return true;
    }
    
    public void onDestroy() {
        // Passing null detaches the adapter from its cursor.
        mBookmarkAdapter.changeCursor(null);
        
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        
    }

    /**
     * EventBus delivers onEvent on the posting thread, so createBookmark's database insert runs
     * there. Only save events are handled here; the first bookmark in the event is used.
     */
    public void onEvent(BookmarkEvent event) {
        if (event.isSaveEvent()) {
            LogUtils.logDebug(TAG, "************* BookmarkEvent CreateType *************");
            MapPlaceInfo mapInfo = event.getFirstBookmark();
            createBookmark(mapInfo);
        }
    }
    
    /**
     * Delivered on the main thread, which is why it may touch the hot-spot view. Each
     * BookmarkEvent reaches both this method and onEvent.
     */
    public void onEventMainThread(BookmarkEvent event) {
        if (event.isSearchEvent() && AppSettings.getInstance().hasNewHotSpots()) {
            mHotSpotsItem.getPhoto().setVisibility(View.VISIBLE);
            mHotSpotsItem.showPlaceholder();
        }
    }
    
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position,
            long id, boolean checked) {
        mode.setTitle(R.string.selection_mode_selection_mode);
        int checkedCount = hListView.getCheckedItemCount();
        // The count is appended directly to the label text. For example, 3 checked items give the
        // label followed by "3".
        String subtitle = getResources().getString(R.string.selection_mode_selected_item_number) + checkedCount;
        mode.setSubtitle(subtitle);
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition,
            long id) {
        try {
            int offset = hListView.getHeaderViewsCount();
            // The header count is subtracted to get the adapter index: a raw position of 3 with
            // one header gives index 2. Any exception in this block is caught and only printed.
            int position = rawPosition - offset;
            mBookmarkAdapter.getStatus(position);
            GeoBounds bookmark = mBookmarkAdapter.getBookmark(position);
            
            if (bookmark != null) {
                // A click on a row with a bookmark posts a new event carrying that bookmark,
                // wrapped in a MapPlaceInfo.
                BookmarkEvent bookmarkEvent = new BookmarkEvent(2);
                MapPlaceInfo mapPlaceInfo = new MapPlaceInfo();
                mapPlaceInfo.setInfo(bookmark);
                bookmarkEvent.addBookmark(mapPlaceInfo);
                EventBus.getDefault().post(bookmarkEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    public void refreshBookmarks() {
        // Uses the current access key from the settings, unlike userChanged, which is given the
        // key by its caller.
        loadBookmarks(AppSettings.currentAccessKey(), false);
    }

    public void setAddBookmarkListener(OnClickListener listener) {
        this.mAddBookmarkListener = listener;
    }
    
    public void setMyLocationListener(OnClickListener listener) {
        this.mMyLocationListener = listener;
    }
    
    public void setSeedPOIListener(OnClickListener listener) {
        this.mSeedPOIListener = listener;
    }
    
    /**
     * 最后一个item确保可见
     */
    public void smoothScrollToEnd() {
        // Passes the list adapter's item count as the target position.
        hListView.smoothScrollToPosition(hListView.getAdapter().getCount());
    }

    /**
     * 首个item确保可见
     */
    public void smoothScrollToTop() {
        hListView.smoothScrollToPosition(0);
    }
    
    /**
     * Re-queries the current account's rows, swaps them into the adapter, and then fetches the
     * server list for the given key. Unlike construction, it sends no deletes.
     */
    public void userChanged(String accessKey) {
        Cursor cursor = new TableDao(App.getContext(), new LocationTable())
                .query(LocationQuery.forCurrentAccount());
        mBookmarkAdapter.changeCursor(cursor);
        loadBookmarks(accessKey, false);
    }
}
