/*
 * Shows one series and its pictures on a draggable detail screen, as one list whose header holds a
 * horizontal strip and the detail panels. Position 0 of the strip is the series itself and
 * positions 1..n are its pictures. Below the strip, the list shows the series comments in mode 0
 * or the selected picture's comments in mode 1. Server responses are parsed into local tables
 * through TableDao, and cursor adapters read those tables back, so each load is a request followed
 * by a parse method that writes rows and updates the paging counters and load states. onCreateView
 * must run before onActivityCreated, which builds the adapters and header, binds the series and
 * requests its detail; onActivityResult feeds results from the screens it opens back into the
 * shown series or picture.
 */
package com.caltano.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.post.PostCommentActivity;
import com.caltano.activity.post.PostSeriesActivity;
import com.caltano.activity.post.PostTopicActivity;
import com.caltano.activity.series.SeriesFullScreenActivity;
import com.caltano.adapter.cursor.FavoritesCursorAdapter;
import com.caltano.adapter.cursor.HistoryCursorAdapter;
import com.caltano.listcursor.ItemCursorAdapter;
import com.caltano.listcursor.PhotoCursorAdapter;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.payload.ResourceRef;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.api.handler.DefaultResponseHandler;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table2.FeedbackFlags;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.dao.table.CommentPictureInSeriesTable;
import com.caltano.business.dao.table.CommentPictureInSeriesValues;
import com.caltano.business.dao.table.CommentSeriesTable;
import com.caltano.business.dao.table.CommentSeriesValues;
import com.caltano.business.dao.table.PictureParentSelection;
import com.caltano.business.dao.table.PictureParentTable;
import com.caltano.business.dao.table.PictureParentValues;
import com.caltano.business.dao.table.PictureSeriesSelection;
import com.caltano.business.dao.table.Selection;
import com.caltano.business.dao.table.SeriesPictureSelection;
import com.caltano.business.dao.table.SeriesPictureTable;
import com.caltano.business.dao.table.SeriesPictureValues;
import com.caltano.business.dao.table.SeriesSelection;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.GeoNote;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.TaskRecord;
import com.caltano.business.service.post.PostService;
import com.caltano.util.BitmapUtils;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;
import com.caltano.util.RelativeDateFormatter;
import com.caltano.util.TopicSpecParser;
import com.caltano.view.widget.ActionSheet;
import com.caltano.view.widget.draggable.RNDraggableView;
import com.caltano.view.widget.page.PageHListView;
import com.caltano.view.widget.page.PageStickyListHeadersListView;
import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.text.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the series and the selected picture, the display mode, the strip position, the page
 * counters and the per-picture load-state maps that the request and parse methods share; the
 * listener objects created below all receive this fragment.
 */
public final class SeriesFragment extends DraggableFragment {

    /**
     * The series field initializer runs after super() and before this body, so the check always
     * finds null and the fragment starts with an empty RouteRecord. Later calls such as
     * series.getId() therefore have an object to work on.
     */
    public SeriesFragment() {
        super();

        if (series == null)
            series = new RouteRecord();
    }

    /**
     * A null argument is replaced by an empty record. A series given here survives recreation of
     * the fragment only through the "SERIES" string written in onSaveInstanceState.
     */
    public SeriesFragment(RouteRecord series) {
        super();

        this.series = series;
        if (this.series == null)
            this.series = new RouteRecord();
    }

    @Override
    public final boolean canInterceptTouch(ViewDragHelper helper, MotionEvent ev) {
        return super.canInterceptTouch(helper, ev);
    }

    @Override
    public final boolean canCaptureView(View view, int pointerId) {
        return super.canCaptureView(view, pointerId);
    }

    /**
     * Attaches a listener object to each of five views; those views are not declared here and come
     * from the superclass, so they must already exist when this runs.
     */
    @Override
    protected final void loadData() {
        countView.setOnClickListener(new ReloadClickListener(this));
        commentView.setOnClickListener(new PlayToggleClickListener(this));
        likeView.setOnClickListener(new ScrollToTopClickListener(this));
        animatedView.setOnClickListener(new NavigateNextClickListener(this));
        moreView.setOnClickListener(new OpenSeriesManagerClickListener(this));
    }

    /**
     * The list is scrolled back to its first row before the superclass resets the drag view, but
     * only when it is not already at the top.
     */
    @Override
    public final void resetDragView() {
        if (!isAtTop())
            seriesListView.setSelection(0);

        super.resetDragView();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showPopup();

        // Saved state wins over the series given to the constructor: a non-blank "SERIES" JSON
        // string replaces it, and "EDITABLE" restores the owner flag that isOwner reads.
        if (savedInstanceState != null) {
            editable = savedInstanceState.getBoolean("EDITABLE", false);

            String serverSeries = savedInstanceState.getString("SERIES", "");
            if (StringUtils.isNotBlank(serverSeries))
                series = RouteRecord.fromJson(serverSeries);
        }

        String seriesId = series.getId();

        // When this method runs again, the adapters from the earlier run are still set.
        // changeCursor(null) on a CursorAdapter closes the old cursor before new adapters are
        // built.
        if (seriesAdapter != null) {
            seriesAdapter.changeCursor(null);
            pictureCommentAdapter.changeCursor(null);
            pictureAdapter.changeCursor(null);
            commentAdapter.changeCursor(null);
        }
        // Starts without a cursor; showPicture supplies the picture-comment cursor once a picture
        // is selected.
        pictureCommentAdapter = new FavoritesCursorAdapter(getActivity());
        pictureCommentAdapter.registerDataSetObserver(new ContentChangeObserver(this));

        // Series comments are read from the local comment table for this series id;
        // parseSeriesComments fills and refreshes those rows.
        CommentSeriesTable commentSeriesPage = new CommentSeriesTable();
        TableDao commentSeriesTable = new TableDao(App.getContext(), commentSeriesPage);
        Cursor seriesComments = commentSeriesTable.query(SeriesSelection.forSeriesIdByTimestamp(seriesId));

        seriesAdapter = new HistoryCursorAdapter(getActivity(), seriesComments);
        seriesAdapter.registerDataSetObserver(new DataChangeObserver(this));

        // Starts without a cursor; showPicture queries the related entries of the selected picture
        // and passes them in.
        commentAdapter = new ItemCursorAdapter(getActivity(), null);

        // The picture strip reads the series' picture rows that parseSeriesPictures writes into
        // SeriesPictureTable.
        SeriesPictureTable seriesPictureTable = new SeriesPictureTable();
        TableDao seriesDao = new TableDao(App.getContext(), seriesPictureTable);
        Cursor pictureInSeriesCursor = seriesDao.query(new SeriesPictureSelection(seriesId));
        pictureAdapter = new PhotoCursorAdapter(getActivity(), pictureInSeriesCursor);

        // Inflated with no parent so it can be added as a header of the vertical list further
        // down.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.series_list_header, null);
        pictureListView = (PageHListView)rootView.findViewById(R.id.vp_series_photos);
        seriesHeaderView = View.inflate(getActivity(), R.layout.series_attrs, null);
        seriesHeaderImageView = (ImageView)seriesHeaderView.findViewById(R.id.iv_series_attrs_header);
        // The series attribute view becomes the first item of the picture strip. That is why strip
        // position 0 means the series and position p means adapter row p - 1 elsewhere in this
        // class.
        pictureListView.addHeaderView(seriesHeaderView);

        rootView.findViewById(R.id.btn_header_back).setOnClickListener(new DelegatingClickListener(this));
        pageIndicatorView = (TextView)rootView.findViewById(R.id.tv_photo_index);
        titleView2 = (TextView)rootView.findViewById(R.id.tv_series_attrs_title);
        headerSectionView = rootView.findViewById(R.id.ll_series_header);
        headerSectionView.setOnClickListener(new HideOnClickListener(this));

        thumbnailView = (ImageView)rootView.findViewById(R.id.iv_series_attrs_user_avatar);
        nameView = (TextView)rootView.findViewById(R.id.tv_series_attrs_nickname);
        hintView = (TextView)rootView.findViewById(R.id.tv_series_default_description);
        descriptionView = (ExpandableTextView)rootView.findViewById(R.id.exptv_series_attrs_desc);

        likeCountView = (TextView)rootView.findViewById(R.id.tv_series_like_count);
        commentCountView = (TextView)rootView.findViewById(R.id.tv_series_comment_count);
        likeButton = rootView.findViewById(R.id.expandable_toggle_button1);
        likeButton.setOnClickListener(new ShowMenuClickListener(this));
        moreButton = rootView.findViewById(R.id.btn_series_attrs_more);
        moreButton.setOnClickListener(new PrevPageClickListener(this));

        pictureLikesView = (TextView)rootView.findViewById(R.id.tv_photo_likes);
        pictureFavoritesView = (TextView)rootView.findViewById(R.id.tv_photo_favorites);
        pictureSharesView = (TextView)rootView.findViewById(R.id.tv_photo_shares);
        pictureCommentsView = (TextView)rootView.findViewById(R.id.tv_photo_comments);

        pictureLikeButton = rootView.findViewById(R.id.ibtn_in_photo_thumbs_up);
        pictureLikeButton.setOnClickListener(new NextPageClickListener(this));

        pictureFavoriteButton = rootView.findViewById(R.id.ibtn_in_photo_like);
        pictureFavoriteButton.setOnClickListener(new RefreshClickListener(this));

        pictureShareButton = rootView.findViewById(R.id.ibtn_in_photo_share);
        pictureShareButton.setOnClickListener(new ToggleModeClickListener(this));

        pictureMoreButton = rootView.findViewById(R.id.ibtn_in_photo_more);
        pictureMoreButton.setOnClickListener(new ShowOverlayClickListener(this));

        commentListView = (PageHListView)rootView.findViewById(R.id.vp_photo_comments);
        commentListView.setAdapter(commentAdapter);
        commentListView.setPageListener(new PageChangedListener(this));
        commentListView.setOnItemClickListener(new ItemClickListener(this));

        // The header title is fixed to the comments string, and the empty text view is set as the
        // empty view of the related-entry strip.
        TextView headerTitleView = (TextView)rootView.findViewById(R.id.tv_header_title);
        headerTitleView.setText(R.string.mine_comments);

        emptyTextView = (TextView)rootView.findViewById(R.id.tv_reply_empty_status);
        emptyTextView.setText(R.string.empty_comments);
        commentListView.setEmptyView(emptyTextView);

        commentIconView = (ImageView)rootView.findViewById(R.id.vp_photo_comments_state);
        commentIconView.setOnClickListener(new LoadMoreClickListener(this));

        placeholderView = rootView.findViewById(R.id.fl_placeholder);
        pictureContentView = rootView.findViewById(R.id.fl_picture_content);
        pictureFooterView = rootView.findViewById(R.id.ll_picture_header);

        emptyView = rootView.findViewById(R.id.fl_not_found_status);
        emptyView.setOnClickListener(new ModeClickListener(this));

        // The whole header, with the picture strip and both detail panels, scrolls as the first
        // row of the vertical list.
        seriesListView.addHeaderView(rootView);

        seriesListView.setOnScrollListener(this);
        seriesListView.setScrollStateListener(new ScrollStateListener(this));
        seriesListView.setPageListener(new PageListener(this));

        // Mode 0 pairs with the series comment adapter; showSeries and showPicture switch both
        // together.
        mode = 0;
        seriesListView.setAdapter(seriesAdapter);

        currentPosition = 0;
        pictureListView.setAdapter(pictureAdapter);
        // The strip's page numbering starts at 1, which matches page 1 arriving with the series
        // detail.
        pictureListView.setFirstPage(1);
        pictureListView.setSelection(currentPosition);
        pictureListView.setOnItemClickListener(new ListItemClickListener(this));
        pictureListView.setPageListener(new PageLoadedListener(this));

        // force is true so the cover and header images are loaded on the first bind.
        bindSeries(series, true);

        coverImageView.setOnClickListener(new ToggleClickListener(this));
        autoPlayView.setOnClickListener(new AutoPlayClickListener(this));

        // The footer listener is attached only when the activity callback reports being at the
        // top.
        if (activityCallback.isAtTop()) {
            footerView.setOnClickListener(new ShareClickListener(this));
        }

        // Page 1 of pictures and comments comes with the series detail, so the next page to
        // request is 2 for both; the per-picture counts and load states are cleared for the new
        // series.
        picturePage = 2;

        commentPage = 2;
        commentPageCounts.clear();
        commentLoadState = LoadState.Idle;
        commentLoadStates.clear();

        // Mode and positions are reset to the series view before the detail request goes out, so
        // the parsed results land in the series layout.
        mode = 0;
        currentPosition = 0;
        savedPosition = 0;
        startFadeAnimation();
        // Fetches the series detail; its response is handled by the callbacks set up in
        // loadSeriesDetail.
        loadSeriesDetail(series.getId());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 adds the current picture to a series through PostService; CREATE_NEW
        // decides between a new series built from subject and description and an existing series
        // passed back as a serialized RouteRecord.
        if (requestCode == 1) {
            if (resultCode == 1) {
                Bundle extras = data.getExtras();
                boolean createNew = extras.getBoolean("CREATE_NEW", false);

                if (createNew) {
                    String subject = extras.getString("SERIES_SUB");
                    String description = extras.getString("SERIES_DESC");

                    ArrayList<String> pictureIds = new ArrayList<>();
                    pictureIds.add(getPictureId());
                    PostService.postSeries(App.getContext(), null, pictureIds, subject, description);
                } else {
                    RouteRecord series = (RouteRecord)extras.getSerializable("SERIES");

                    ArrayList<String> pictureIds = new ArrayList<>();
                    pictureIds.add(getPictureId());
                    PostService.postSeries(App.getContext(), null, pictureIds, series);
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == 1) {
                Bundle extras = data.getExtras();
                String content = extras.getString("RESULT", "");

                if (!StringUtils.isBlank(content)) {
                    // The shown comment count is bumped only when it is known, for example 4
                    // becomes 5; a null count stays "..." on screen.
                    Integer commentPictureCount = picture.getCommentCount();
                    if (commentPictureCount != null) {
                        commentPictureCount++;
                        picture.setCommentCount(commentPictureCount);
                        pictureCommentsView.setText(String.valueOf(commentPictureCount));
                    }

                    // A local comment row is built from the posted text and written into the same
                    // table the picture comment cursor reads, keyed by picture id and series id.
                    TableDao table = new TableDao(App.getContext(), new CommentPictureInSeriesTable());
                    GeoNote comment = new GeoNote();
                    comment.setDescription(content);
                    comment.setTimestamp(System.currentTimeMillis());
                    comment.setGoodCount(0);
                    comment.setBadCount(0);

                    AppSettings settings = AppSettings.getInstance(App.getContext());

                    // Coordinates are added only when a location is found; otherwise the note has
                    // no position.
                    Location location = LocationUtils.findBestLocation(App.getContext());
                    if (location != null) {
                        comment.setLongitude(location.getLongitude());
                        comment.setLatitude(location.getLatitude());
                    }

                    comment.setOwner(AppSettings.currentDisplayName());
                    comment.setOperator(settings.getAvatar());

                    CommentPictureInSeriesValues values = new CommentPictureInSeriesValues();
                    values.setPictureId(getPictureId());
                    values.setSeriesId(series.getId());
                    values.setTimestamp(String.valueOf(System.currentTimeMillis()));
                    values.setJson(comment.toJson());

                    table.insert(values);
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == 1) {
                Bundle extras = data.getExtras();
                String content = extras.getString("RESULT", "");

                if (!StringUtils.isBlank(content)) {
                    Integer commentSeriesCount = series.getCancelCount();
                    if (commentSeriesCount != null) {
                        commentSeriesCount++;
                        series.setCancelCount(commentSeriesCount);
                        commentCountView.setText(String.valueOf(commentSeriesCount));
                    }

                    TableDao table = new TableDao(App.getContext(), new CommentSeriesTable());
                    GeoNote comment = new GeoNote();
                    comment.setDescription(content);
                    comment.setTimestamp(System.currentTimeMillis());
                    comment.setGoodCount(0);
                    comment.setBadCount(0);

                    AppSettings settings = AppSettings.getInstance(App.getContext());

                    Location location = LocationUtils.findBestLocation(App.getContext());
                    if (location != null) {
                        comment.setLongitude(location.getLongitude());
                        comment.setLatitude(location.getLatitude());
                    }

                    comment.setOwner(AppSettings.currentDisplayName());
                    comment.setOperator(settings.getAvatar());

                    CommentSeriesValues values = new CommentSeriesValues();
                    values.setTimestamp(String.valueOf(System.currentTimeMillis()));
                    values.setSeriesId(series.getId());
                    values.setJson(comment.toJson());

                    table.insert(values);
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == 1) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    int pictureTotalPages = extras.getInt("SERIES_PICTURES_PAGE", -1);
                    if (pictureTotalPages != -1)
                        picturePage = pictureTotalPages;

                    String serverSeries = extras.getString("SERIES_CONTENT", "");
                    if (StringUtils.isNotBlank(serverSeries)) {
                        this.series = RouteRecord.fromJson(serverSeries);
                        showPosition(0, true);
                    }
                }
            }
        } else if (requestCode == 5) {
            if (resultCode == 1) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    int totalPages = extras.getInt("PAGE", -1);
                    if (totalPages != -1)
                        picturePage = totalPages;

                    int picturePosition = extras.getInt("POSITION", -1);
                    // Valid positions run from 0 to the picture count inclusive, because position
                    // 0 is the series; with 4 pictures, 0..4 are accepted. The current position is
                    // skipped to avoid a redundant rebind.
                    if (picturePosition >= 0 && picturePosition < (pictureAdapter.getCount() + 1)
                            && picturePosition != currentPosition) {
                        showPosition(picturePosition, true);
                    }
                }
            }
        }
        
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the fragment layout without attaching it, looks up the draggable container, the
        // vertical list and the cover and footer views, and leaves the remaining views to
        // bindViews.
        View covered = inflater.inflate(R.layout.fragment_series, container, false);
        draggableView = (RNDraggableView)covered.findViewById(R.id.dv_series);
        seriesListView = (PageStickyListHeadersListView)covered.findViewById(R.id.slv_series);
        // Dividers under list headers and footers are turned off on the wrapped list, so none
        // appears below the large header.
        seriesListView.getWrappedList().setHeaderDividersEnabled(false);
        seriesListView.getWrappedList().setFooterDividersEnabled(false);

        coverImageView = (ImageView)covered.findViewById(R.id.iv_cover_photo);
        autoPlayView = (ImageView)covered.findViewById(R.id.iv_auto_play);
        footerView = covered.findViewById(R.id.footer);
        timeView = (TextView)covered.findViewById(R.id.tv_time);
        sourceView = (TextView)covered.findViewById(R.id.tv_source);

        bindViews(covered);

        return covered;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Pending image loads for the cover, the series header image and the avatar are cancelled
        // so they do not complete into views of a detached fragment.
        ImageLoader.getInstance().cancelDisplayTask(coverImageView);

        ImageLoader.getInstance().cancelDisplayTask(seriesHeaderImageView);
        ImageLoader.getInstance().cancelDisplayTask(thumbnailView);

        // changeCursor(null) closes each adapter's cursor, releasing the local table queries.
        seriesAdapter.changeCursor(null);
        pictureCommentAdapter.changeCursor(null);

        pictureAdapter.changeCursor(null);
        commentAdapter.changeCursor(null);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Leaving the screen stops the slideshow timer, so no slideshow steps run while paused.
        pauseSlideshow();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the two values onActivityCreated reads back: the owner flag and the series as
        // JSON.
        if (outState != null) {
            outState.putBoolean("EDITABLE", editable);
            outState.putString("SERIES", series.toJson());
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

        // Any change of scroll state on the list stops a running slideshow.
        pauseSlideshow();
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState)  {
        super.onViewStateRestored(savedInstanceState);
    }

    final void pauseSlideshow() {
        // Does nothing unless a slideshow is running. A cancelled java.util.Timer or TimerTask
        // cannot be scheduled again, so both are cancelled and set to null, and startSlideshow
        // then creates fresh ones.
        if (slideshowRunning) {
            slideshowRunning = false;

            // The play button is shown again so the user can restart, and any pending cover image
            // load is dropped.
            autoPlayView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().cancelDisplayTask(coverImageView);

            if (slideshowTimer != null) {
                slideshowTimer.cancel();
                slideshowTimer = null;
            }
            if (slideshowTask != null) {
                slideshowTask.cancel();
                slideshowTask = null;
            }
        }
    }

    /**
     * Handles the action sheet opened by showPictureActions, whose tag holds the picture id. Row 0
     * opens PostSeriesActivity and row 1 opens PostTopicActivity, both with that id; any other row
     * does nothing.
     */
    @Override
    public final void onItemClick(ActionSheet actionSheet, int which) {
        Intent intent;

        switch (which) {
            case 0:
                intent = new Intent(App.getContext(), PostSeriesActivity.class);
                intent.putExtra("PICTURE_ID", actionSheet.getTag());
                startActivity(intent);
                break;

            case 1:
                intent = new Intent(App.getContext(), PostTopicActivity.class);
                intent.putExtra("PICTURE_ID", actionSheet.getTag());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected final String[] getPopupItems() {
        // The action sheet rows come from this string array; their order must match the cases in
        // onItemClick.
        String[] list = getResources().getStringArray(R.array.series_write_operations);
        return list;
    }

    /**
     * Sets the flag that isOwner returns and that onSaveInstanceState stores; showPicture shows
     * the footer only when it is set.
     */
    public final void enableEditing() {
        editable = true;
    }

    /**
     * Editing is enabled only when the user opens one of their own series (SeriesListActivity
     * category 0), so the editable flag tells whether the user owns the series.
     */
    final boolean isOwner() {
        return editable;
    }

    /**
     * Shows the empty view when the adapter of the current mode has no rows: picture comments in
     * mode 1, series comments in mode 0. Any other mode leaves the empty view as it is.
     */
    public final void updateEmptyView() {
        if (mode == 1) {
            if (pictureCommentAdapter.getCount() == 0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
        } else if (mode == 0) {
            if (seriesAdapter.getCount() == 0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Null until showPicture has selected a picture, so the picture requests and actions that call
     * this must handle a missing id.
     */
    final String getPictureId() {
        return picture == null ? null : picture.getId();
    }

    /**
     * The next series comment page is 2 again: page 1 comes with the series detail.
     */
    final void resetCommentList() {
        commentPage = 2;
    }

    /**
     * The next picture page is 2 again: page 1 comes with the series detail.
     */
    final void resetPictureList() {
        picturePage = 2;
    }

    /**
     * Moves the strip to a position and shows what sits there. Position 0 shows the series; a
     * position above 0 selects adapter row position - 1, so position 3 shows the third picture at
     * row 2. A negative position only moves the strip.
     */
    void showPosition(int position, boolean force) {
        currentPosition = position;

        // The strip's selection and its scroll position are both set, so the item is selected and
        // also brought into view.
        pictureListView.setSelection(currentPosition);
        pictureListView.scrollToPosition(currentPosition);

        if (position == 0)
            showSeries(series, force);
        else if (position > 0) {
            pictureAdapter.setSelectedPosition(position - 1);
            GeoPlace picture = pictureAdapter.getPlace(position - 1);
            showPicture(picture, force);
        }
    }

    /**
     * Rebinds the series and hides the picture panels. The vertical list goes back to series
     * comments, and the series load state is restored because the list's load state is shared with
     * picture mode.
     */
    private void showSeries(RouteRecord series, boolean force) {
        bindSeries(series, force);

        placeholderView.setVisibility(View.VISIBLE);
        pictureContentView.setVisibility(View.GONE);
        pictureFooterView.setVisibility(View.GONE);

        mode = 0;
        seriesListView.setAdapter(seriesAdapter);
        seriesListView.setLoadState(commentLoadState);
    }

    /**
     * Shows one picture's details, switches the list to that picture's comments and the
     * related-entry strip to its entries. The picture is stored first, so getPictureId and the
     * vote and like actions work on it.
     */
    private void showPicture(GeoPlace picture, boolean force) {
        this.picture = picture;

        if (series != null) {
            // The indicator reads current position over total, for example "3 / 12"; an unknown
            // total shows "..." and hides the strip.
            Integer pictureCount = series.getPendingCount();
            if (pictureCount != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(currentPosition).append(" / ").append(pictureCount);

                pageIndicatorView.setText(buffer.toString());
                if (pictureCount == 0)
                    pictureListView.setVisibility(View.GONE);
                else
                    pictureListView.setVisibility(View.VISIBLE);
            }
            else {
                pageIndicatorView.setText("...");
                pictureListView.setVisibility(View.GONE);
            }
        }

        // The footer is visible only for the series owner; INVISIBLE keeps its space in the
        // layout.
        if (isOwner())
            footerView.setVisibility(View.VISIBLE);
        else
            footerView.setVisibility(View.INVISIBLE);

        Long updateTimestamp = picture.getCreateTime();
        timeView.setVisibility(View.VISIBLE);
        if (updateTimestamp != null)
            timeView.setText(RelativeDateFormatter.formatRelativeDate(App.getContext(), updateTimestamp));
        else
            timeView.setText("...");

        String location = picture.getArea2();

        sourceView.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(location))
            sourceView.setText(location);
        else
            sourceView.setText("...");

        String pictureId = picture.getOperator();

        ImageLoader.getInstance().cancelDisplayTask(thumbnailView);

        // The avatar first gets a placeholder shape, so a slow or missing load never leaves the
        // previous person's avatar on screen.
        thumbnailView.setImageResource(R.drawable.core_colored_context_avatar_background_shape);
        if (StringUtils.isNotBlank(pictureId)) {
            AppSettings settings = AppSettings.getInstance();
            ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(pictureId, settings.getAvatarPictureType()), thumbnailView, App.getDefaultOptions());
        }

        if (!StringUtils.isBlank(picture.getOwner()))
            nameView.setText(picture.getOwner());
        else
            nameView.setText("...");

        hintView.setVisibility(View.GONE);

        // The expanded or collapsed state of the description is kept in expandedStates under the
        // current position, so each strip position keeps its own state.
        if (!StringUtils.isBlank(picture.getDescription()))
            descriptionView.setText(picture.getDescription(), expandedStates, currentPosition);
        else
            descriptionView.setText("... ...", expandedStates, currentPosition);

        String pictureUrl = picture.getId();

        // The user's earlier interactions with this picture are loaded from InteractionStore:
        // favorite drives the like button, good the favorite button and bad the share button.
        FeedbackFlags flags = new FeedbackFlags();
        InteractionStore.loadFlags(pictureUrl, flags);

        pictureLikeButton.setSelected(flags.favorite);
        pictureFavoriteButton.setSelected(flags.good);
        pictureShareButton.setSelected(flags.bad);

        Integer pictureLikeCount = picture.getVisitCount();
        if (pictureLikeCount != null) {
            // If the user's flag is set but the server count is 0, the count shows 1 so it agrees
            // with the selected button; for example favorite set with a visit count of 0 displays
            // "1".
            if (flags.favorite && pictureLikeCount == 0)
                pictureLikeCount = 1;
            pictureLikesView.setText(String.valueOf(pictureLikeCount));
        }
        else
            pictureLikesView.setText("...");

        Integer pictureFavoriteCount = picture.getGoodCount();
        if (pictureFavoriteCount != null) {
            if (flags.good && pictureFavoriteCount == 0)
                pictureFavoriteCount = 1;
            pictureFavoritesView.setText(String.valueOf(pictureFavoriteCount));
        }
        else
            pictureFavoritesView.setText("...");

        Integer pictureShareCount = picture.getBadCount();
        if (pictureShareCount != null) {
            if (flags.bad && pictureShareCount == 0)
                pictureShareCount = 1;
            pictureSharesView.setText(String.valueOf(pictureShareCount));
        }
        else
            pictureSharesView.setText("...");

        Integer pictureCommentCount = picture.getCommentCount();
        if (pictureCommentCount != null)
            pictureCommentsView.setText(String.valueOf(pictureCommentCount));
        else
            pictureCommentsView.setText("...");

        // With force, a pending cover load is cancelled. An empty cover first gets a preview
        // decoded from the picture's base64 page detail, or the avatar icon when decoding gives
        // nothing or a zero-sized bitmap, and then the full image is requested.
        if (force) {
            ImageLoader.getInstance().cancelDisplayTask(coverImageView);
            if (coverImageView.getDrawable() == null) {
                String base64 = picture.getPageDetail();
                Bitmap bitmap = null;
                if (StringUtils.isNotBlank(base64))
                    bitmap = BitmapUtils.decodeBase64(base64);

                Drawable defaultDrawable =
                        bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0
                                ? AppResources.getUserAvatarIcon()
                                : new BitmapDrawable(App.getContext().getResources(), bitmap);

                coverImageView.setImageDrawable(defaultDrawable);
            }

            if (!StringUtils.isBlank(pictureUrl) )
                ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(pictureUrl, 3), coverImageView, App.getAvatarOptions());
        }

        // The callback's isCollapsed is called only when it exists and reports being at the top;
        // its result is not used here.
        if (activityCallback != null && activityCallback.isAtTop())
            activityCallback.isCollapsed();

        placeholderView.setVisibility(View.GONE);
        pictureContentView.setVisibility(View.VISIBLE);
        pictureFooterView.setVisibility(View.VISIBLE);

        // Mode 1 pairs with the picture comment adapter; the cursor covers only comments of this
        // picture within this series.
        mode = 1;
        seriesListView.setAdapter(pictureCommentAdapter);

        CommentPictureInSeriesTable commentPictureInSeriesTable = new CommentPictureInSeriesTable();
        TableDao commentPictureInSeries = new TableDao(App.getContext(), commentPictureInSeriesTable);
        Cursor cursor = commentPictureInSeries.query(PictureSeriesSelection.forPictureAndSeries(picture.getId(), series.getId()));
        pictureCommentAdapter.changeCursor(cursor);

        // A picture with no stored load state leaves the list's current load state unchanged.
        if (commentLoadStates.containsKey(picture.getId()))
            seriesListView.setLoadState(commentLoadStates.get(picture.getId()));

        commentListView.setAdapter(commentAdapter);

        PictureParentTable pictureParentTable = new PictureParentTable();
        TableDao pictureParentDao = new TableDao(App.getContext(), pictureParentTable);
        // The related-entry strip reads rows written by parseReplies for this picture.
        Cursor commentCursor = pictureParentDao.query(new PictureParentSelection(picture.getId()));
        commentAdapter.changeCursor(commentCursor);

        if (replyLoadStates.containsKey(picture.getId()))
            commentListView.setLoadState(replyLoadStates.get(picture.getId()));
    }

    /**
     * Requests the series detail with page key 1; a blank id sends nothing. The same path is used
     * by loadSeriesPictures, and only the x-wiw-mk header carries the page.
     */
    void loadSeriesDetail(String seriesId) {
        if (!StringUtils.isBlank(seriesId)) {
            ApiEventHandler eventHandler = new IPhotoApiClient();

            ApiRequest request = new ApiRequest<>(App.getContext());
            request.setApiPath("/S/" + seriesId);
            request.setRequestId(0);
            request.setSuccessListener(new TopicLoadCallback(this));
            request.setErrorListener(new RefreshCallback2(this));

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(1));
            request.setHeaders(headers);

            eventHandler.getWithoutBody(request);
        }
    }

    /**
     * Fills the series header from the record and makes it the current series. The time, source
     * and footer views belong to picture mode, so they are hidden here.
     */
    private void bindSeries(RouteRecord series, boolean force) {
        this.series = series;

        footerView.setVisibility(View.INVISIBLE);
        timeView.setVisibility(View.INVISIBLE);
        sourceView.setVisibility(View.INVISIBLE);

        String subject = series.getSummary();
        if (!StringUtils.isBlank(subject))
            titleView2.setText(subject);
        else
            titleView2.setText("...");

        // In series mode the indicator shows only the picture total; a total of 0 or an unknown
        // total hides the strip.
        Integer pictureCount = series.getPendingCount();
        if (pictureCount != null) {
            pageIndicatorView.setText(String.valueOf(pictureCount));
            if (pictureCount == 0)
                pictureListView.setVisibility(View.GONE);
            else
                pictureListView.setVisibility(View.VISIBLE);
        }
        else {
            pageIndicatorView.setText("...");
            pictureListView.setVisibility(View.GONE);
        }

        // Whether the user follows the series comes from InteractionStore; the watch button
        // reflects it, and a followed series with a count of 0 shows 1.
        boolean metLike = InteractionStore.isFollowing(series.getId());

        likeButton.setSelected(metLike);

        Integer seriesLikeCount = series.getWaitCount();
        if (seriesLikeCount != null) {
            if (metLike && seriesLikeCount == 0)
                seriesLikeCount = 1;
            likeCountView.setText(String.valueOf(seriesLikeCount));
        }
        else
            likeCountView.setText("...");

        // The series comment count comes from the cancel count; onActivityResult request code 2
        // increments the same field.
        Integer seriesCommentCount = series.getCancelCount();
        if (seriesCommentCount != null) {
            commentCountView.setText(String.valueOf(seriesCommentCount));
        }
        else
            commentCountView.setText("...");

        String pictureId = series.getOperator();
        ImageLoader.getInstance().cancelDisplayTask(thumbnailView);
        thumbnailView.setImageResource(R.drawable.core_colored_context_avatar_background_shape);

        if (StringUtils.isNotBlank(pictureId)) {
            AppSettings settings = AppSettings.getInstance();
            ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(pictureId, settings.getAvatarPictureType()), thumbnailView, App.getDefaultOptions());
        }

        if (!StringUtils.isBlank(series.getOwner()))
            nameView.setText(series.getOwner());
        else
            nameView.setText("...");

        hintView.setVisibility(View.GONE);
        if (!StringUtils.isBlank(series.getDescription()))
            descriptionView.setText(series.getDescription(), expandedStates, currentPosition);
        else
            descriptionView.setText("... ...", expandedStates, currentPosition);

        // With force, the cover id defaults to the series content id. When the content tag parses
        // (result other than -1), the first parsed place replaces it and may give a base64 preview
        // for the placeholder.
        if (force) {
            Bitmap headerDefaultBitmap = null;
            String coverId = series.getContentId();
            // placeholders are only replaced when one of the two cover views is still empty
            boolean changeDefault =
                    seriesHeaderImageView.getDrawable() == null || coverImageView.getDrawable() == null;

            List<GeoPlace> locations = new ArrayList<>();
            if (TopicSpecParser.parseTopicSpec(series.getContentTag(), locations) != -1) {
                GeoPlace location = locations.get(0);
                if (location != null) {
                    coverId = location.getId();

                    if (changeDefault) {
                        String base64 = location.getPageDetail();
                        if (StringUtils.isNotBlank(base64))
                            headerDefaultBitmap = BitmapUtils.decodeBase64(base64);
                    }
                }
            }

            ImageLoader.getInstance().cancelDisplayTask(seriesHeaderImageView);
            ImageLoader.getInstance().cancelDisplayTask(coverImageView);

            // The same placeholder goes into both the strip header image and the cover image.
            if (changeDefault) {
                Drawable headerDefaultDrawable =
                        headerDefaultBitmap == null || headerDefaultBitmap.getWidth() <= 0 || headerDefaultBitmap.getHeight() <= 0
                                ? AppResources.getUserAvatarIcon()
                                : new BitmapDrawable(App.getContext().getResources(), headerDefaultBitmap);

                seriesHeaderImageView.setImageDrawable(headerDefaultDrawable);
                coverImageView.setImageDrawable(headerDefaultDrawable);
            }

            if (!StringUtils.isBlank(coverId)) {
                // The cover picture is marked in the strip adapter, and both image views load the
                // same URL, each with its own display options.
                pictureAdapter.setSelectedId(coverId);
                ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(coverId, 3), seriesHeaderImageView, App.getDefaultOptions());
                ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(coverId, 3), coverImageView, App.getAvatarOptions());
            }
        }
    }

    /**
     * Stores one page of comments for a picture within the current series. Page 1 replaces that
     * picture's stored comments; later pages append.
     */
    final void parseComments(String pictureId, JSONObject response, int page) {
        String seriesId = series.getId();

        CommentPictureInSeriesTable table = new CommentPictureInSeriesTable();
        TableDao commentTable = new TableDao(App.getContext(), table);

        if (page == 1) {
            Selection selection = PictureSeriesSelection.forPictureAndSeries(pictureId, seriesId);
            commentTable.delete(selection);
        }

        List<ValuesBase> values= new ArrayList<>();

        try {
            LogUtils.logInfo(logTag, response.toString());

            JSONArray array = response.getJSONArray("cs");

            LogUtils.logDebug(logTag, "page " + page + " comments " + array.length());

            // Each element of "cs" is kept as its raw JSON text with the timestamp taken from the
            // parsed note, and that timestamp is the value the comment table is queried by.
            for (int i = 0; i < array.length(); i++) {
                CommentPictureInSeriesValues data = new CommentPictureInSeriesValues();
                String text = array.getString(i);
                GeoNote comment = GeoNote.fromJson(text);

                data.setTimestamp(String.valueOf(comment.getTimestamp()));
                data.setPictureId(pictureId);
                data.setSeriesId(seriesId);
                data.setJson(text);

                values.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (values.size() > 0) {
            commentTable.bulkInsert(values);
            // Only later pages move the picture's page count forward, since page 1 arrives
            // embedded in the picture data.
            if (page > 1) {
                Integer replyPageCount = commentPageCounts.get(pictureId);
                replyPageCount++;
                commentPageCounts.put(pictureId, replyPageCount);
            }
        }

        // An empty page marks the picture as finished. The shared list shows the new state only
        // while it is showing this picture's comments, so a late response for another picture only
        // updates the map.
        if (values.size() == 0) {
            commentLoadStates.put(pictureId, LoadState.TheEnd);
            if (mode == 1 && StringUtils.equals(pictureId, getPictureId()))
                seriesListView.setLoadState(LoadState.TheEnd);
        } else {
            commentLoadStates.put(pictureId, LoadState.Idle);
            if (mode == 1 && StringUtils.equals(pictureId, getPictureId()))
                seriesListView.setLoadState(LoadState.Idle);
        }
    }

    /**
     * Stores one page of related entries for a picture from the "re" array; page 1 replaces the
     * stored entries and later pages append.
     */
    void parseReplies(String pictureId, JSONObject response, int page) {
        PictureParentTable commentTable = new PictureParentTable();
        TableDao commentParentDao = new TableDao(App.getContext(), commentTable);
        if (page == 1) {
            Selection selection = new PictureParentSelection(pictureId);
            commentParentDao.delete(selection);
        }

        List<ValuesBase> values= new ArrayList<>();
        try {
            JSONArray array = response.getJSONArray("re");

            for (int i = 0; i < array.length(); i++) {
                String task = array.getString(i);
                TaskRecord taskRecord = TaskRecord.fromJson(task);

                // the series being shown is not listed among its own related entries
                if (!taskRecord.getId().equals(series.getId())) {
                    PictureParentValues data = new PictureParentValues();
                    data.setPictureId(pictureId);
                    // The related record's id is stored in the parent-id column of the picture
                    // parent table.
                    data.setParentId(taskRecord.getId());
                    data.setParentType(taskRecord.getType());
                    // Each stored entry gets status 13 along with its type and raw JSON.
                    data.setStatus(13);
                    data.setJson(task);

                    values.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Later non-empty pages advance the picture's reply page count by one.
        if (values.size() > 0) {
            commentParentDao.bulkInsert(values);
            if (page > 1) {
                Integer replyPageCount = replyPageCounts.get(pictureId);
                replyPageCount++;
                replyPageCounts.put(pictureId, replyPageCount);
            }
        }

        // Only the related-entry strip of the selected picture is updated; the state of other
        // pictures is kept in replyLoadStates for showPicture to restore.
        if (values.size() == 0) {
            replyLoadStates.put(pictureId, LoadState.TheEnd);
            if (StringUtils.equals(pictureId, getPictureId()))
                commentListView.setLoadState(LoadState.TheEnd);
        } else {
            replyLoadStates.put(pictureId, LoadState.Idle);
            if (StringUtils.equals(pictureId, getPictureId()))
                commentListView.setLoadState(LoadState.Idle);
        }
    }

    /**
     * Toggles following the series and updates the screen before the server answers. A selected
     * button sends a DELETE, otherwise a POST of a ResourceRef of type 3; the listeners get a flag
     * telling which direction was taken.
     */
    void toggleSeriesWatch() {
        String seriesId = series.getId();
        Integer watchCount = series.getWaitCount();

        if (likeButton.isSelected()) {
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest request = new ApiRequest<>(App.getContext());
            request.setApiPath("/W?wt=3&wi=" + seriesId);
            request.setRequestId(0);
            request.setSuccessListener(new WatchResponseHandler(this, true));
            request.setErrorListener(new WatchResultListener(this, seriesId, true));
            eventHandler.deleteWithoutBody(request);

            if (watchCount != null) {
                // The decrement stops at zero: a count of 0 stays 0 and 5 becomes 4.
                Integer newCount = watchCount == 0 ? 0 : watchCount - 1;
                series.setWaitCount(newCount);
                likeCountView.setText(String.valueOf(newCount));
                likeButton.setSelected(false);
            }

            // The local follow flag is written in both branches, whether or not the count was
            // known, and bindSeries reads it back through isFollowing.
            InteractionStore.saveFollow(seriesId, false);
        } else {
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest<ResourceRef, JSONObject, JSONObject> request = new ApiRequest<>(App.getContext());
            request.setApiPath("/W");
            request.setRequestId(0);
            request.setSuccessListener(new WatchResponseHandler(this, false));
            request.setErrorListener(new WatchResultListener(this, seriesId, false));

            ResourceRef body = new ResourceRef();
            body.setId(seriesId);
            body.setType(3);
            request.setBody(body);
            eventHandler.postResourceRef(request);

            if (watchCount != null) {
                Integer newCount = watchCount + 1;
                series.setWaitCount(newCount);
                likeCountView.setText(String.valueOf(newCount));
                likeButton.setSelected(true);
            }

            InteractionStore.saveFollow(seriesId, true);
        }
    }

    /**
     * Series comments can be written only in series mode; the result comes back as request code 2.
     */
    void openSeriesComment() {
        if (mode == 0) {
            Intent intent = new Intent(App.getContext(), PostCommentActivity.class);
            intent.putExtra("COMMENT_TYPE", 1);
            intent.putExtra("SERIES_ID", series.getId());
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Toggles the like on the current picture with the same optimistic pattern as the series
     * watch, using the visit count as the like count. Unliking sends a DELETE with the picture id
     * in the query; liking sends the id as the request body.
     */
    void togglePictureLike() {
        String pictureId = getPictureId();
        Integer likeCount = picture.getVisitCount();

        if (pictureLikeButton.isSelected()) {
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest request = new ApiRequest<>(App.getContext());
            request.setApiPath("/V?pd=" + pictureId);
            request.setRequestId(0);
            request.setSuccessListener(new LikeResponseHandler(this, true));
            request.setErrorListener(new LikeResultListener(this, pictureId, true));
            request.setApiPath("/V?pd=" + pictureId);
            eventHandler.deleteWithoutBody(request);

            if (likeCount != null) {
                Integer newCount = likeCount == 0 ? 0 : likeCount - 1;
                picture.setVisitCount(newCount);
                pictureLikesView.setText(String.valueOf(newCount));
                pictureLikeButton.setSelected(false);
            }

            InteractionStore.saveFavorite(pictureId, false);
        } else {
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest<String, JSONObject, JSONObject> request = new ApiRequest<>(App.getContext());
            request.setRequestId(0);
            request.setSuccessListener(new LikeResponseHandler(this, false));
            request.setErrorListener(new LikeResultListener(this, pictureId, false));
            request.setApiPath("/V");
            request.setBody(pictureId);
            eventHandler.handleStringArrayRequest(request);

            if (likeCount != null) {
                Integer newCount = likeCount + 1;
                picture.setVisitCount(newCount);
                pictureLikesView.setText(String.valueOf(newCount));
                pictureLikeButton.setSelected(true);
            }

            InteractionStore.saveFavorite(pictureId, true);
        }

        // The updated picture JSON is written back to the strip row selected in the adapter, so
        // the local copy keeps the new count and later binds from the cursor show it.
        TableDao seriesPictureDao = new TableDao(App.getContext(), new SeriesPictureTable());
        SeriesPictureValues values = new SeriesPictureValues();
        values.setJson(picture.toJson());
        long rowId = pictureAdapter.getSelectedItemId();
        seriesPictureDao.update(values, new SeriesPictureSelection(rowId));
    }

    /**
     * Records a good vote only once: once the button is selected the call does nothing. The
     * request body is 1, and the count, button, local flag and stored picture row are updated
     * right away.
     */
    void voteGood() {
        if (!pictureFavoriteButton.isSelected()) {
            String pictureId = getPictureId();
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest request = new ApiRequest<>(App.getContext());
            request.setApiPath("/P/" + pictureId + "?d=2");
            request.setRequestId(0);
            request.setSuccessListener(new DefaultResponseHandler());
            request.setErrorListener(new GoodVoteListener(this, pictureId));
            request.setBody(1);
            eventHandler.handleIntegerRequest(request);

            Integer goodCount = picture.getGoodCount();
            if (goodCount != null) {
                Integer newCount = goodCount + 1;
                picture.setGoodCount(newCount);
                pictureFavoritesView.setText(String.valueOf(newCount));
                pictureFavoriteButton.setSelected(true);
            }

            InteractionStore.saveGood(pictureId, true);

            TableDao seriesPictureDao = new TableDao(App.getContext(), new SeriesPictureTable());
            SeriesPictureValues values = new SeriesPictureValues();
            values.setJson(picture.toJson());
            long rowId = pictureAdapter.getSelectedItemId();
            seriesPictureDao.update(values, new SeriesPictureSelection(rowId));
        }
    }

    /**
     * Records a bad vote on the same path as voteGood with body 0. It also acts only once and
     * updates the share count, the button, the local flag and the stored row.
     */
    void voteBad() {
        if (!pictureShareButton.isSelected()) {
            String pictureId = getPictureId();
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest request = new ApiRequest<>(App.getContext());
            request.setApiPath("/P/" + pictureId + "?d=2");
            request.setRequestId(0);
            request.setSuccessListener(new DefaultResponseHandler());
            request.setErrorListener(new BadVoteListener(this, pictureId));
            request.setBody(0);
            eventHandler.handleIntegerRequest(request);

            InteractionStore.saveBad(pictureId, true);

            Integer badCount = picture.getBadCount();
            if (badCount != null) {
                Integer newCount = badCount + 1;
                picture.setBadCount(newCount);
                pictureSharesView.setText(String.valueOf(newCount));
                pictureShareButton.setSelected(true);
            }

            InteractionStore.saveBad(pictureId, true);

            TableDao seriesPictureDao = new TableDao(App.getContext(), new SeriesPictureTable());
            SeriesPictureValues values = new SeriesPictureValues();
            values.setJson(picture.toJson());
            long rowId = pictureAdapter.getSelectedItemId();
            seriesPictureDao.update(values, new SeriesPictureSelection(rowId));
        }
    }

    /**
     * Picture comments can be written only in picture mode; the result comes back as request code
     * 3.
     */
    void openPictureComment() {
        if (mode == 1) {
            Intent intent = new Intent(App.getContext(), PostCommentActivity.class);
            intent.putExtra("COMMENT_TYPE", 2);
            intent.putExtra("PICTURE_ID", getPictureId());
            intent.putExtra("SERIES_ID", series.getId());
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Does nothing without a selected picture. The picture id is put on the builder's tag for
     * onItemClick, and an open sheet is dismissed first so only one is shown.
     */
    void showPictureActions() {
        String pictureId = getPictureId();
        if (StringUtils.isNotBlank(pictureId)) {
            actionSheetBuilder.setTag(pictureId);
            if (actionSheet != null) {
                actionSheet.dismiss();
            }
            actionSheet = actionSheetBuilder.show();
        }
    }

    /**
     * Requests a page of the series' pictures; a null page or blank series id sends nothing. The
     * page goes to the key header and to both callbacks.
     */
    void loadSeriesPictures(Integer page) {
        String seriesId = series.getId();
        if (page != null && !StringUtils.isBlank(seriesId)) {
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest request = new ApiRequest<>(App.getContext());
            request.setApiPath("/S/" + seriesId);
            request.setRequestId(0);
            request.setSuccessListener(new PageLoadCallback(this, page.intValue()));
            request.setErrorListener(new WidgetIdleCallback(this, page.intValue()));

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
            request.setHeaders(headers);

            eventHandler.getWithoutBody(request);
        }
    }

    /**
     * Stores one page of series pictures from "ps". Page 1 replaces the series' picture rows, and
     * every picture also brings the first page of its comments and related entries, which are
     * parsed here.
     */
    void parseSeriesPictures(JSONObject response, int page) {
        String seriesId = series.getId();
        TableDao seriesPictureDao = new TableDao(App.getContext(), new SeriesPictureTable());
        if (page == 1) {
            Selection selection = new SeriesPictureSelection(seriesId);
            seriesPictureDao.delete(selection);
        }

        List<ValuesBase> values = new ArrayList<>();
        try {
            LogUtils.logInfo(logTag, response.toString());

            JSONArray array = response.getJSONArray("ps");

            LogUtils.logDebug(logTag, "series picture : " + array.length());

            // Each picture's paging is reset to next page 2 and Idle for both its comments and
            // related entries, before its embedded first pages are parsed.
            for (int i = 0; i < array.length(); i++) {
                SeriesPictureValues data = new SeriesPictureValues();
                String text = array.getString(i);
                data.setSeriesId(seriesId);
                data.setJson(text);

                JSONObject pictureObject = array.getJSONObject(i);
                String pictureId = GeoPlace.fromJsonObject(pictureObject).getId();
                data.setPictureId(pictureId);
                values.add(data);

                commentPageCounts.put(pictureId, 2);
                commentLoadStates.put(pictureId, LoadState.Idle);
                replyPageCounts.put(pictureId, 2);
                replyLoadStates.put(pictureId, LoadState.Idle);

                // each picture carries the first page of its related entries and comments
                parseReplies(pictureId, pictureObject, 1);
                // parseReplies and parseComments set the shared list load states only for the
                // picture on show.
                parseComments(pictureId, pictureObject, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (values.size() > 0) {
            seriesPictureDao.bulkInsert(values);
            // picturePage advances only when a later page arrives that equals the page expected
            // next. With picturePage at 2, a non-empty page 2 moves it to 3, and a repeated page 2
            // after that leaves it at 3.
            if (page > 1 && picturePage == page) {
                picturePage = page + 1;
            }
        }

        // An empty page marks the strip as finished, which is how the last picture page is
        // detected.
        if (values.size() == 0)
            pictureListView.setLoadState(LoadState.TheEnd);
        else
            pictureListView.setLoadState(LoadState.Idle);

        // The page is in, so the load fade started for it ends.
        stopFadeAnimation();
    }

    /**
     * Requests a page of series comments; a null page or blank series id sends nothing.
     */
    void loadSeriesComments(Integer page) {
        String seriesId = series.getId();
        if (page != null && !StringUtils.isBlank(seriesId)) {
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest request = new ApiRequest<>(App.getContext());
            request.setApiPath("/C?pt=3&pi=" + seriesId);
            request.setRequestId(0);
            request.setSuccessListener(new CommentLoadCallback(this, page.intValue()));
            request.setErrorListener(new ListIdleCallback(this, page.intValue()));

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
            request.setHeaders(headers);

            eventHandler.getWithoutBody(request);
        }
    }

    /**
     * Stores one page of series comments from "cs", replacing the series' comments on page 1 and
     * appending later pages.
     */
    void parseSeriesComments(JSONObject response, int page) {
        String seriesId = series.getId();
        TableDao commentTable = new TableDao(App.getContext(), new CommentSeriesTable());
        if (page == 1) {
            Selection selection = SeriesSelection.forSeriesIdByTimestamp(seriesId);
            commentTable.delete(selection);
        }

        List<ValuesBase> values = new ArrayList<>();
        try {
            LogUtils.logInfo(logTag, response.toString());

            JSONArray array = response.getJSONArray("cs");

            LogUtils.logDebug(logTag, "page " + page + " comments " + array.length());

            for (int i = 0; i < array.length(); i++) {
                CommentSeriesValues data = new CommentSeriesValues();
                String text = array.getString(i);
                data.setTimestamp(String.valueOf(GeoNote.fromJson(text).getTimestamp()));
                data.setSeriesId(seriesId);
                data.setJson(text);

                values.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (values.size() > 0) {
            commentTable.bulkInsert(values);
            // Each non-empty later page advances the next series comment page by one.
            if (page > 1) {
                commentPage++;
            }
        }

        // The state is kept in commentLoadState, so showSeries can restore it after picture mode
        // has changed the shared list.
        if (values.size() == 0) {
            commentLoadState = LoadState.TheEnd;
            seriesListView.setLoadState(LoadState.TheEnd);
        } else {
            commentLoadState = LoadState.Idle;
            seriesListView.setLoadState(LoadState.Idle);
        }
    }

    /**
     * Requests a page of comments for the selected picture within the series and needs both ids.
     * The picture id is captured into the callbacks, so the result is stored for that picture even
     * if the selection changes before it arrives.
     */
    void loadPictureComments(Integer page) {
        String pictureId = getPictureId();
        String seriesId = series.getId();
        if (page != null && !StringUtils.isBlank(pictureId) && !StringUtils.isBlank(seriesId)) {
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest request = new ApiRequest<>(App.getContext());
            request.setApiPath("/C?pt=3&pi=" + seriesId + "&pd=" + pictureId);
            request.setRequestId(0);
            request.setSuccessListener(new PictureCommentsResponseHandler(this, pictureId, page.intValue()));
            request.setErrorListener(new PictureCommentsResultListener(this, pictureId, page.intValue()));

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
            request.setHeaders(headers);

            eventHandler.getWithoutBody(request);
        }
    }

    /**
     * Requests a page of related entries for the selected picture; the captured picture id goes
     * with the callbacks, as in loadPictureComments.
     */
    void loadRelatedSeries(Integer page) {
        String pictureId = getPictureId();
        if (page != null && !StringUtils.isBlank(pictureId)) {
            ApiEventHandler eventHandler = new IPhotoApiClient();
            ApiRequest request = new ApiRequest<>(App.getContext());
            request.setApiPath("/P/" + pictureId);
            request.setRequestId(0);
            request.setSuccessListener(new TopicDataCallback(this, pictureId, page.intValue()));
            request.setErrorListener(new PendingIdleCallback(this, pictureId, page.intValue()));

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
            request.setHeaders(headers);

            eventHandler.getWithoutBody(request);
        }
    }

    /**
     * Opens the full-screen viewer with the series JSON, the strip's selected position and the
     * next picture page; onActivityResult request code 5 reads back where the user ended up.
     */
    void openFullScreen() {
        if (series != null) {
            int position = pictureListView.getSelectedPosition();
            Intent intent = new Intent(App.getContext(), SeriesFullScreenActivity.class);
            intent.putExtra("SERIES", series.toJson());
            intent.putExtra("POSITION", position);
            intent.putExtra("PAGE", picturePage);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * Starts the slideshow only when the picture total is known and none is running. The start
     * position is remembered in savedPosition and the play button is hidden.
     */
    void startSlideshow() {
        if (series != null && pictureAdapter != null && series.getPendingCount() != null && !slideshowRunning) {
            slideshowRunning = true;
            savedPosition = currentPosition;
            autoPlayView.setVisibility(View.GONE);
            // The task and timer are reused when present; after pauseSlideshow both are null, so
            // new ones are created.
            if (slideshowTask == null) {
                slideshowTask = new SlideshowTask(this);
            }
            if (slideshowTimer == null) {
                slideshowTimer = new Timer();
            }
            // first step after one second, then every 1.5 seconds
            slideshowTimer.schedule(slideshowTask, 1000L, 1500L);
        }
    }

    public final String logTag = "com.rn.fragment.draggable.SeriesFragment";

    private TextView hintView;
    private View moreButton;
    private TextView commentCountView;
    TextView likeCountView;
    ExpandableTextView descriptionView;
    private TextView nameView;
    private ImageView thumbnailView;
    private TextView sourceView;
    private TextView timeView;

    ImageView coverImageView;
    ImageView autoPlayView;

    private TextView pictureCommentsView;
    TextView pictureSharesView;
    TextView pictureFavoritesView;
    TextView pictureLikesView;
    private TextView pageIndicatorView;
    private TextView titleView2;

    PageHListView pictureListView;
    private ImageView seriesHeaderImageView;
    private View seriesHeaderView;
    View likeButton;
    private View headerSectionView;

    View pictureShareButton;
    View pictureFavoriteButton;
    View pictureLikeButton;
    private View pictureMoreButton;

    private View pictureContentView;
    private View pictureFooterView;
    private View placeholderView;

    PageStickyListHeadersListView seriesListView;
    PageHListView commentListView;

    private ImageView commentIconView;
    private TextView emptyTextView;

    PhotoCursorAdapter pictureAdapter;

    private FavoritesCursorAdapter pictureCommentAdapter;
    private HistoryCursorAdapter seriesAdapter;
    ItemCursorAdapter commentAdapter;

    private View emptyView;

    /**
     * 0 while the list shows series comments, 1 while it shows the selected picture's comments.
     */
    int mode;
    /**
     * Next picture page to request; page 1 comes with the series detail, so it starts at 2.
     */
    int picturePage = 2;
    /**
     * Strip position on show: 0 is the series and p > 0 is adapter row p - 1.
     */
    int currentPosition;
    int savedPosition;

    /**
     * Paging for each picture's related entries, keyed by picture id and filled by
     * parseSeriesPictures and parseReplies.
     */
    Map<String, Integer> replyPageCounts = new HashMap<>();
    Map<String, LoadState> replyLoadStates = new HashMap<>();

    /**
     * Next series comment page; commentPageCounts and commentLoadStates do the same for each
     * picture's comments, keyed by picture id.
     */
    int commentPage = 2;
    Map<String, Integer> commentPageCounts = new HashMap<>();
    /**
     * Load state of the series comment list, kept apart because picture mode reuses the same list
     * view.
     */
    LoadState commentLoadState = LoadState.Idle;
    Map<String, LoadState> commentLoadStates = new HashMap<>();

    Timer slideshowTimer = null;
    TimerTask slideshowTask = null;
    boolean slideshowRunning = false;

    boolean isReady = false;
    boolean editable = false;

    /**
     * Current series; it is replaced by bindSeries, the restored state or request code 4.
     */
    RouteRecord series = null;
    GeoPlace picture = null;

    /**
     * Expanded or collapsed state of the description, keyed by strip position.
     */
    private final SparseBooleanArray expandedStates = new SparseBooleanArray();
}
