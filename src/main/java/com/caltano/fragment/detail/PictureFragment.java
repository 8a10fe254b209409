/*
 * Shows one picture's detail screen in a draggable panel: the image, its author, like, good and
 * bad counters, and lists of comments, mixed comments and related pictures. onCreateView finds the
 * base views. onActivityCreated then restores pictureInfo, builds three cursor adapters over local
 * tables filtered by the picture id, inflates and fills the anchor header, and asks the server for
 * the picture. Load methods send requests whose listeners are given this fragment and the page.
 * Feedback methods change counters, button selection and InteractionStore at once, before any
 * reply. Requests and queries take the id from pictureInfo, which is saved to the instance state
 * as JSON.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.picture.PictureFullScreenActivity;
import com.caltano.activity.post.PostCommentActivity;
import com.caltano.activity.post.PostSeriesActivity;
import com.caltano.activity.post.PostTopicActivity;
import com.caltano.adapter.cursor.LatestCursorAdapter;
import com.caltano.adapter.cursor.SeriesCursorAdapter;
import com.caltano.listcursor.ItemCursorAdapter;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table2.FeedbackFlags;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.dao.table.CommentMixedTable;
import com.caltano.business.dao.table.CommentPictureSelection;
import com.caltano.business.dao.table.CommentPictureTable;
import com.caltano.business.dao.table.CommentPictureValues;
import com.caltano.business.dao.table.PictureIdSelection;
import com.caltano.business.dao.table.PictureParentSelection;
import com.caltano.business.dao.table.PictureParentTable;
import com.caltano.business.model.GeoNote;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.business.service.post.PostService;
import com.caltano.util.BitmapUtils;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.LocationUtils;
import com.caltano.util.RelativeDateFormatter;
import com.caltano.view.widget.ActionSheet;
import com.caltano.view.widget.draggable.RNDraggableView;
import com.caltano.view.widget.page.PageHListView;
import com.caltano.view.widget.page.PageStickyListHeadersListView;
import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.text.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Package-private fields can be reached from the listener and callback classes of this package,
 * each of which receives this fragment as its owner.
 */
public final class PictureFragment extends DraggableFragment {
    public final String fragmentTag = "com.rn.fragment.draggable.PictureFragment";
    int openMode = 2;
    int pageMode = 2;
    LoadState dragState = LoadState.Idle;
    LoadState lastDragState = LoadState.Idle;
    /**
     * Index of the list below the header: 0 selects the comment adapter and 1 the mixed-comment
     * adapter. updateEmptyView reads it, and onActivityCreated resets it to 0.
     */
    int currentTab = 0;
    int viewMode = 2;
    /**
     * Both constructors replace null with an empty GeoPlace, so the methods below call getId on it
     * without a null check.
     */
    GeoPlace pictureInfo = null;
    private View toggleButton;
    PageStickyListHeadersListView stickyListView;
    PageHListView horizontalListView;
    private TextView horizontalHeaderView;
    View emptyView;
    private ImageView moreButton;
    private ImageView pictureView;
    TextView noteView;
    private TextView timeView, captionView;
    ExpandableTextView descriptionView;
    ImageView listModeButton, gridModeButton;
    TextView likeCountView;
    private TextView commentCountView;
    View likeButton, favoriteButton, bookmarkButton;
    TextView bookmarkCountView, favoriteCountView;
    private ImageView avatarView;
    private TextView usernameView, statusView;
    LatestCursorAdapter commentCursorAdapter;
    SeriesCursorAdapter topicCursorAdapter;
    ItemCursorAdapter relatedCursorAdapter;

    /**
     * The field initializer leaves pictureInfo null, so this always creates an empty GeoPlace.
     * Android uses the no-argument constructor when it re-creates the fragment, and
     * onActivityCreated then restores the saved copy.
     */
    public PictureFragment() {
        if (pictureInfo == null) {
            pictureInfo = new GeoPlace();
        }
    }

    public PictureFragment(GeoPlace pictureInfo) {
        this.pictureInfo = pictureInfo;
        if (this.pictureInfo == null) {
            this.pictureInfo = new GeoPlace();
        }
    }

    String getPictureId() {
        return pictureInfo.getId();
    }

    /**
     * Requests one page of comments for the current picture. Nothing is sent when page is null or
     * the id is blank. The page goes to both listeners and into the cache-key header.
     */
    void loadComments(Integer page) {
        String pictureId = pictureInfo.getId();
        if (page != null && !StringUtils.isBlank(pictureId)) {
            IPhotoApiClient client = new IPhotoApiClient();
            ApiRequest request = new ApiRequest(App.getContext());
            request.setApiPath("/C?pd=" + pictureId);
            request.setRequestId(0);
            request.setSuccessListener(new LoadTextsCallback(this, page));
            request.setErrorListener(new ListStateResetCallback(this, page));
            Map<String, String> headers = new HashMap<String, String>();
            // CacheKeyUtils.getVersionedKey turns the page number into the header value.
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
            request.setHeaders(headers);
            client.getWithoutBody(request);
        }
    }

    /**
     * Fetches the picture record by id. The id is not checked for blank here, and the header
     * always uses the key for page 1. RefreshAllCallback gets the reply and RefreshCallback gets
     * any error.
     */
    void loadPicture(String pictureId) {
        IPhotoApiClient client = new IPhotoApiClient();
        ApiRequest request = new ApiRequest(App.getContext());
        request.setApiPath("/P/" + pictureId);
        request.setRequestId(0);
        request.setSuccessListener(new RefreshAllCallback(this));
        request.setErrorListener(new RefreshCallback(this));
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(1));
        request.setHeaders(headers);
        client.getWithoutBody(request);
    }

    /**
     * Same guard and header as loadComments, but the path adds one more query parameter, and
     * results go to LoadCommentsCallback and PageStateResetCallback.
     */
    void loadMixedComments(Integer page) {
        String pictureId = pictureInfo.getId();
        if (page != null && !StringUtils.isBlank(pictureId)) {
            IPhotoApiClient client = new IPhotoApiClient();
            ApiRequest request = new ApiRequest(App.getContext());
            request.setApiPath("/C?pt=6&pd=" + pictureId);
            request.setRequestId(0);
            request.setSuccessListener(new LoadCommentsCallback(this, page));
            request.setErrorListener(new PageStateResetCallback(this, page));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
            request.setHeaders(headers);
            client.getWithoutBody(request);
        }
    }

    /**
     * Pages through related pictures on the same path loadPicture uses. The page-specific header
     * and RelatedPicturePageListener set it apart, and nothing is sent for a null page or blank
     * id.
     */
    void loadRelatedPictures(Integer page) {
        String pictureId = pictureInfo.getId();
        if (page != null && !StringUtils.isBlank(pictureId)) {
            IPhotoApiClient client = new IPhotoApiClient();
            ApiRequest request = new ApiRequest(App.getContext());
            request.setApiPath("/P/" + pictureId);
            request.setRequestId(0);
            request.setSuccessListener(new RelatedPicturePageListener(this, page));
            request.setErrorListener(new ReplyStateResetCallback(this, page));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
            request.setHeaders(headers);
            client.getWithoutBody(request);
        }
    }

    /**
     * The full-screen activity receives this one picture as a one-element list of JSON strings
     * under the PICTURES extra.
     */
    void openFullScreen() {
        ArrayList<String> pictures = new ArrayList<String>();
        pictures.add(pictureInfo.toJson());
        Intent intent = new Intent(App.getContext(), PictureFullScreenActivity.class);
        intent.putStringArrayListExtra("PICTURES", pictures);
        startActivity(intent);
    }

    /**
     * The link is the configured share base followed by the id, so for id abc it ends in abc, and
     * the text is the share_content string, a colon, a space and that link. The same text goes
     * under sms_body, Kdescription and EXTRA_TEXT, so targets reading any of these keys get it,
     * and the chooser lets the user pick a target.
     */
    void sharePicture() {
        String pictureId = pictureInfo.getId();
        String link = new StringBuffer(AppSettings.getInstance().getSharePictureUrl()).append(pictureId).toString();
        String text = getActivity().getResources().getString(R.string.share_content) + ": " + link;
        String subject = getActivity().getResources().getString(R.string.share_subject);
        String chooserTitle = getActivity().getResources().getString(R.string.share_title);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra("sms_body", text);
        intent.putExtra("Kdescription", text);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * The like button's selection decides the direction. A selected button sends a delete for this
     * id, otherwise a string request to the like path with the id as body. The counter and button
     * change at once, without waiting for a reply, and InteractionStore records the new state in
     * either branch. PictureSaveCallback gets the id and whether the like was being removed.
     */
    void toggleLike() {
        String pictureId = pictureInfo.getId();
        Integer count = pictureInfo.getVisitCount();
        if (likeButton.isSelected()) {
            IPhotoApiClient client = new IPhotoApiClient();
            ApiRequest request = new ApiRequest(App.getContext());
            request.setApiPath("/V?pd=" + pictureId);
            request.setRequestId(0);
            request.setSuccessListener(new PictureToggleCallback(this));
            request.setErrorListener(new PictureSaveCallback(this, pictureId, true));
            request.setApiPath("/V?pd=" + pictureId);
            client.deleteWithoutBody(request);
            // With no known count, the label and the button stay as they are, but the stored flag
            // still changes.
            if (count != null) {
                // The decrement stops at zero: 3 becomes 2, and 0 stays 0.
                Integer newCount = count == 0 ? 0 : count - 1;
                pictureInfo.setVisitCount(newCount);
                likeCountView.setText(String.valueOf(newCount));
                likeButton.setSelected(false);
            }
            InteractionStore.saveFavorite(pictureId, false);
        } else {
            IPhotoApiClient client = new IPhotoApiClient();
            ApiRequest<String, JSONObject, JSONObject> request = new ApiRequest<>(App.getContext());
            request.setRequestId(0);
            request.setSuccessListener(new PictureToggleCallback(this));
            request.setErrorListener(new PictureSaveCallback(this, pictureId, false));
            request.setApiPath("/V");
            request.setBody(pictureId);
            client.handleStringArrayRequest(request);
            if (count != null) {
                Integer newCount = count + 1;
                pictureInfo.setVisitCount(newCount);
                likeCountView.setText(String.valueOf(newCount));
                likeButton.setSelected(true);
            }
            InteractionStore.saveFavorite(pictureId, true);
        }
    }

    /**
     * A good vote is one-way: nothing happens once the good button is selected. It sends body 1 to
     * the same path sendBadFeedback uses with body 0. Success is ignored and PictureCancelCallback
     * gets the id on error. The counter goes up at once, for example 7 to 8, and the flag is
     * stored.
     */
    void sendGoodFeedback() {
        if (!favoriteButton.isSelected()) {
            String pictureId = pictureInfo.getId();
            IPhotoApiClient client = new IPhotoApiClient();
            ApiRequest request = new ApiRequest(App.getContext());
            request.setApiPath("/P/" + pictureId + "?d=2");
            request.setRequestId(0);
            request.setSuccessListener(new EmptyResultListener());
            request.setErrorListener(new PictureCancelCallback(this, pictureId));
            request.setBody(Integer.valueOf(1));
            client.handleIntegerRequest(request);
            Integer count = pictureInfo.getGoodCount();
            if (count != null) {
                Integer newCount = count + 1;
                pictureInfo.setGoodCount(newCount);
                favoriteCountView.setText(String.valueOf(newCount));
                favoriteButton.setSelected(true);
            }
            InteractionStore.saveGood(pictureId, true);
        }
    }

    /**
     * The mirror of sendGoodFeedback with body 0. Here bookmarkButton and bookmarkCountView carry
     * the bad vote, and PictureDeleteCallback handles an error.
     */
    void sendBadFeedback() {
        if (!bookmarkButton.isSelected()) {
            String pictureId = pictureInfo.getId();
            IPhotoApiClient client = new IPhotoApiClient();
            ApiRequest request = new ApiRequest(App.getContext());
            request.setApiPath("/P/" + pictureId + "?d=2");
            request.setRequestId(0);
            request.setSuccessListener(new EmptyResultListener());
            request.setErrorListener(new PictureDeleteCallback(this, pictureId));
            request.setBody(Integer.valueOf(0));
            client.handleIntegerRequest(request);
            Integer count = pictureInfo.getBadCount();
            if (count != null) {
                Integer newCount = count + 1;
                pictureInfo.setBadCount(newCount);
                bookmarkCountView.setText(String.valueOf(newCount));
                bookmarkButton.setSelected(true);
            }
            InteractionStore.saveBad(pictureId, true);
        }
    }

    /**
     * Request code 2 routes the result to the comment branch of onActivityResult, which counts and
     * stores the new comment locally.
     */
    void openComment() {
        Intent intent = new Intent(App.getContext(), PostCommentActivity.class);
        intent.putExtra("COMMENT_TYPE", 0);
        intent.putExtra("PICTURE_ID", pictureInfo.getId());
        startActivityForResult(intent, 2);
    }

    /**
     * Nothing opens for a blank id. The id is stored as the sheet's tag because onItemClick
     * reads it back from the dialog.
     */
    void showPictureActions() {
        String pictureId = pictureInfo.getId();
        if (StringUtils.isNotBlank(pictureId)) {
            actionSheetBuilder.setTag(pictureId);
            // An open sheet is dismissed first, so repeated taps leave at most one sheet from
            // here.
            if (actionSheet != null) {
                actionSheet.dismiss();
            }
            actionSheet = actionSheetBuilder.show();
        }
    }

    // Shows the empty view when the list of the current tab has no rows.
    void updateEmptyView() {
        if (currentTab == 0) {
            if (commentCursorAdapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else if (currentTab == 1) {
            if (topicCursorAdapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row 0 opens the series editor and row 1 the topic editor, each given the id that
     * showPictureActions stored as the dialog tag. Other rows do nothing.
     */
    @Override
    public final void onItemClick(ActionSheet dialog, int which) {
        switch (which) {
            case 0: {
                Intent intent = new Intent(App.getContext(), PostSeriesActivity.class);
                intent.putExtra("PICTURE_ID", dialog.getTag());
                startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(App.getContext(), PostTopicActivity.class);
                intent.putExtra("PICTURE_ID", dialog.getTag());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Both touch hooks keep DraggableFragment's drag behavior unchanged.
     */
    @Override
    public boolean canInterceptTouch(ViewDragHelper helper, MotionEvent event) {
        return super.canInterceptTouch(helper, event);
    }

    @Override
    public boolean canCaptureView(View view, int pointerId) {
        return super.canCaptureView(view, pointerId);
    }

    /**
     * Wires inherited toolbar views to listeners that hold this fragment and makes the share view
     * visible. onActivityCreated calls it after the header views exist.
     */
    @Override
    protected void loadData() {

        countView.setOnClickListener(new RetryCommandClickListener(this));
        animatedView.setOnClickListener(new RetryClickListener(this));
        likeView.setOnClickListener(new ScrollToTopClickListener2(this));
        commentView.setOnClickListener(new ConditionalReloadClickListener(this));

        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(new ResetClickListener(this));
    }

    /**
     * Returns the list to its first row before the superclass reset, skipping the scroll when
     * isAtTop already holds.
     */
    @Override
    public void resetDragView() {
        if (!isAtTop()) {
            stickyListView.scrollToPosition(0);
        }
        super.resetDragView();
    }

    /**
     * Builds the screen once the activity exists. It needs stickyListView, pictureView,
     * captionView, timeView and footerView from onCreateView. The steps run in order: restore
     * pictureInfo, rebind the adapters, inflate and wire the header, fill it from pictureInfo and
     * local flags, then start the server refresh.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showPopup();

        // A saved JSON copy replaces the empty GeoPlace a re-created fragment starts with. A
        // missing or blank string keeps the current pictureInfo.
        if (savedInstanceState != null) {
            String json = savedInstanceState.getString("PICTURE", "");
            if (StringUtils.isNotBlank(json)) {
                pictureInfo = GeoPlace.fromJson(json);
            }
        }

        String pid = pictureInfo.getId();

        // Adapters left from an earlier call release their cursors before new adapters take their
        // place.
        if (commentCursorAdapter != null) {
            commentCursorAdapter.changeCursor(null);
        }
        if (topicCursorAdapter != null) {
            topicCursorAdapter.changeCursor(null);
        }
        if (relatedCursorAdapter != null) {
            relatedCursorAdapter.changeCursor(null);
        }

        // Each list reads a local table through a selection built from the picture id, so another
        // picture's rows never show here. Only the comment and mixed lists get data set observers.
        TableDao commentDao = new TableDao(App.getContext(), new CommentPictureTable());
        Cursor commentCursor = commentDao.query(CommentPictureSelection.forPictureIdByTimestamp(pid));
        commentCursorAdapter = new LatestCursorAdapter(getActivity(), commentCursor);
        commentCursorAdapter.registerDataSetObserver(new ListChangeObserver(this));

        TableDao topicDao = new TableDao(App.getContext(), new CommentMixedTable());
        Cursor topicCursor = topicDao.query(PictureIdSelection.forPictureId(pid));
        topicCursorAdapter = new SeriesCursorAdapter(getActivity(), topicCursor);
        topicCursorAdapter.registerDataSetObserver(new AdapterChangeObserver(this));

        TableDao pictureDao = new TableDao(App.getContext(), new PictureParentTable());
        PictureParentSelection parentSelection = new PictureParentSelection(pid);
        Cursor relatedCursor = pictureDao.query(parentSelection);
        relatedCursorAdapter = new ItemCursorAdapter(getActivity(), relatedCursor);

        PageStickyListHeadersListView listView = stickyListView;

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The anchor header is inflated without a parent and later added as a list header, so it
        // scrolls with the list, and every header view below is found inside it.
        anchorView = inflater.inflate(R.layout.header_picture_anchor, null);
        anchorView.findViewById(R.id.header1_draggable).setOnClickListener(new DelegatingClickListener3(this));
        avatarView = (ImageView) anchorView.findViewById(R.id.picture_header1_avatar);
        usernameView = (TextView) anchorView.findViewById(R.id.picture_header1_username);
        statusView = (TextView) anchorView.findViewById(R.id.picture_header1_status);
        descriptionView = (ExpandableTextView) anchorView.findViewById(R.id.picture_header1_msg);

        likeCountView = (TextView) anchorView.findViewById(R.id.picture_toolbar_like_count);
        favoriteCountView = (TextView) anchorView.findViewById(R.id.picture_toolbar_favorite_count);
        // bookmarkButton and bookmarkCountView hold the bad counter that sendBadFeedback updates.
        bookmarkCountView = (TextView) anchorView.findViewById(R.id.picture_toolbar_comment_count2);
        commentCountView = (TextView) anchorView.findViewById(R.id.picture_toolbar_comment_count);

        likeButton = anchorView.findViewById(R.id.picture_toolbar_like_button);
        likeButton.setOnClickListener(new PrimaryActionClickListener(this));
        favoriteButton = anchorView.findViewById(R.id.picture_toolbar_favorite_button);
        favoriteButton.setOnClickListener(new SecondaryActionClickListener(this));
        bookmarkButton = anchorView.findViewById(R.id.picture_toolbar_bookmark_button);
        bookmarkButton.setOnClickListener(new TertiaryActionClickListener(this));
        toggleButton = anchorView.findViewById(R.id.picture_toolbar_toggle_button);
        toggleButton.setOnClickListener(new QuaternaryActionClickListener(this));

        // The horizontal strip shows the related pictures, with its own page and item listeners
        // and a header text view.
        horizontalListView = (PageHListView) anchorView.findViewById(R.id.picture_hlist_view);
        horizontalListView.setAdapter(relatedCursorAdapter);
        horizontalListView.setOnPageChangeListener(new PageChangeListener(this));
        horizontalListView.setOnItemClickListener(new PostItemClickListener(this));
        horizontalHeaderView = (TextView) anchorView.findViewById(R.id.picture_hlist_header);
        horizontalListView.setHeaderView(horizontalHeaderView);

        noteView = (TextView) anchorView.findViewById(R.id.list_note_text_view);
        emptyView = anchorView.findViewById(R.id.list_empty_view);
        emptyView.setOnClickListener(new TabZeroClickListener(this));

        listModeButton = (ImageView) anchorView.findViewById(R.id.picture_header2_list_button);
        gridModeButton = (ImageView) anchorView.findViewById(R.id.picture_header2_grid_button);
        // The list button starts selected to match tab 0 and the comment adapter set below.
        listModeButton.setSelected(true);
        gridModeButton.setSelected(false);
        listModeButton.setOnClickListener(new SelectFirstTabClickListener(this));
        gridModeButton.setOnClickListener(new SelectSecondTabClickListener(this));

        moreButton = (ImageView) anchorView.findViewById(R.id.picture_toolbar_more_button);
        moreButton.setOnClickListener(new ExtraActionClickListener(this));

        listView.addHeaderView(anchorView);
        stickyListView.setHost(this);
        stickyListView.setOnPageSelectListener(new PageSelectListener(this));

        // Each call starts on the comment tab, in line with the selected list button.
        currentTab = 0;
        stickyListView.setAdapter(commentCursorAdapter);
        stickyListView.setOnHeaderScrollListener(new HeaderScrollListener(this));

        GeoPlace pictureInfo = this.pictureInfo;

        // A null create time hides the time view instead of showing an empty date.
        Long createTime = pictureInfo.getCreateTime();
        if (createTime != null) {
            timeView.setText(RelativeDateFormatter.formatRelativeDate(App.getContext(), createTime));
        } else {
            timeView.setVisibility(View.GONE);
        }

        // A blank value leaves the caption text as it was inflated.
        String description = pictureInfo.getArea2();
        if (!StringUtils.isBlank(description)) {
            captionView.setText(description);
        }

        // A thumbnail encoded in pageDetail is shown first. If it is absent or decodes to a bitmap
        // with no width or height, the default avatar icon is used, and the full image then loads
        // over it by id.
        Bitmap defaultPicture = null;
        String base64 = pictureInfo.getPageDetail();
        if (StringUtils.isNotBlank(base64)) {
            defaultPicture = BitmapUtils.decodeBase64(base64);
        }

        Drawable drawable;
        if ((defaultPicture == null) || (defaultPicture.getWidth() <= 0) || (defaultPicture.getHeight() <= 0)) {
            drawable = AppResources.getUserAvatarIcon();
        } else {
            drawable = new BitmapDrawable(App.getContext().getResources(), defaultPicture);
        }

        // Cancelling first stops an earlier load into this view from replacing the image set next.
        ImageLoader.getInstance().cancelDisplayTask(pictureView);
        pictureView.setImageDrawable(drawable);

        pid = pictureInfo.getId();
        if (!StringUtils.isBlank(pid)) {
            String url = PictureUrls.buildPicUrl(pid, 3);
            ImageLoader.getInstance().displayImage(url, pictureView, App.getAvatarOptions());
        }

        // The author avatar shows the default drawable until the image for the operator id, with
        // the configured avatar type, arrives. A blank operator keeps the default.
        String operatorId = pictureInfo.getOperator();
        ImageLoader.getInstance().cancelDisplayTask(avatarView);
        avatarView.setImageResource(R.drawable.default_avatar);
        if (StringUtils.isNotBlank(operatorId)) {
            AppSettings settings = AppSettings.getInstance();
            String url = PictureUrls.buildPicUrl(operatorId, settings.getAvatarPictureType());
            ImageLoader.getInstance().displayImage(url, avatarView, App.getDefaultOptions());
        }

        if (!StringUtils.isBlank(pictureInfo.getOwner())) {
            usernameView.setText(pictureInfo.getOwner());
        } else {
            usernameView.setText("...");
        }

        statusView.setVisibility(View.GONE);

        if (!StringUtils.isBlank(pictureInfo.getDescription())) {
            descriptionView.setText(pictureInfo.getDescription());
        } else {
            descriptionView.setText("... ...");
        }

        // Locally stored flags decide which of the three vote buttons start selected.
        FeedbackFlags flags = new FeedbackFlags();
        InteractionStore.loadFlags(pid, flags);

        likeButton.setSelected(flags.favorite);
        favoriteButton.setSelected(flags.good);
        bookmarkButton.setSelected(flags.bad);

        // A zero count shows as 1 when the matching flag is set, so the label never reads 0 next
        // to a selected button. For example, visit count 0 with the favorite flag shows 1, while
        // count 5 shows 5. A null count shows three dots. The good and bad counts below follow the
        // same rule.
        Integer count = pictureInfo.getVisitCount();
        if (count != null) {
            if (flags.favorite && (count == 0)) {
                count = 1;
            }
            likeCountView.setText(String.valueOf(count));
        } else {
            likeCountView.setText("...");
        }

        count = pictureInfo.getGoodCount();
        if (count != null) {
            if (flags.good && (count == 0)) {
                count = 1;
            }
            favoriteCountView.setText(String.valueOf(count));
        } else {
            favoriteCountView.setText("...");
        }

        count = pictureInfo.getBadCount();
        if (count != null) {
            if (flags.bad && (count == 0)) {
                count = 1;
            }
            bookmarkCountView.setText(String.valueOf(count));
        } else {
            bookmarkCountView.setText("...");
        }

        // The comment count has no flag, so it is shown as received.
        count = pictureInfo.getCommentCount();
        if (count != null) {
            commentCountView.setText(String.valueOf(count));
        } else {
            commentCountView.setText("...");
        }

        pictureView.setOnClickListener(new ToggleClickListener2(this));

        // The footer gets its location listener only when the host callback reports isAtTop.
        if (activityCallback.isAtTop()) {
            activityCallback.isCollapsed();
            footerView.setOnClickListener(new LocationEventClickListener(this));
        }

        // loadData needs the header views built above. After the fade starts, loadPicture
        // refreshes the record from the server.
        loadData();
        startFadeAnimation();

        loadPicture(pictureInfo.getId());
    }

    /**
     * Only result code 1 is handled. Request code 1 carries a series choice, either a new subject
     * and description or an existing RouteRecord, posted with this picture as the only id. Request
     * code 2 comes back from openComment, and a non-blank RESULT there is counted and stored
     * locally.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle.getBoolean("CREATE_NEW", false)) {
                    String sub = bundle.getString("SERIES_SUB");
                    String desc = bundle.getString("SERIES_DESC");
                    ArrayList<String> ids = new ArrayList<String>();
                    ids.add(pictureInfo.getId());

                    PostService.postSeries(App.getContext(), null, ids, sub, desc);
                } else {
                    RouteRecord series = (RouteRecord) bundle.getSerializable("SERIES");
                    ArrayList<String> ids = new ArrayList<String>();
                    ids.add(pictureInfo.getId());

                    PostService.postSeries(App.getContext(), null, ids, series);
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == 1) {
                String msg = data.getExtras().getString("RESULT", "");
                if (!StringUtils.isBlank(msg)) {
                    Integer count = pictureInfo.getCommentCount();
                    // The count rises only when known, for example 4 becomes 5. The row below is
                    // inserted either way.
                    if (count != null) {
                        count += 1;
                        pictureInfo.setCommentCount(count);
                        commentCountView.setText(String.valueOf(count));
                    }

                    // The row goes into the table the comment adapter queries, keyed by this
                    // picture id. The note carries the text, the time, zero votes, the best known
                    // location, the display name and the avatar.
                    TableDao dao = new TableDao(App.getContext(), new CommentPictureTable());
                    GeoNote note = new GeoNote();
                    note.setDescription(msg);
                    note.setTimestamp(System.currentTimeMillis());
                    note.setGoodCount(0);
                    note.setBadCount(0);

                    AppSettings settings = AppSettings.getInstance(App.getContext());
                    // With no location available, the note is saved without coordinates.
                    Location location = LocationUtils.findBestLocation(App.getContext());
                    if (location != null) {
                        note.setLongitude(location.getLongitude());
                        note.setLatitude(location.getLatitude());
                    }
                    note.setOwner(AppSettings.currentDisplayName());
                    note.setOperator(settings.getAvatar());

                    CommentPictureValues values = new CommentPictureValues();
                    values.setPictureId(pictureInfo.getId());
                    // The row timestamp is a string read from the clock a second time, so it can
                    // differ by a few milliseconds from the note's.
                    values.setTimestamp(String.valueOf(System.currentTimeMillis()));
                    values.setJson(note.toJson());

                    dao.insert(values);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Finds the views that onActivityCreated fills, with header and footer dividers turned off on
     * the wrapped list. bindViews runs last, after these fields are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.draggable_appbar_3, container, false);
        draggableView = (RNDraggableView) view.findViewById(R.id.rn_draggable_view);

        stickyListView = (PageStickyListHeadersListView) view.findViewById(R.id.header1_sticky_list);
        stickyListView.getWrappedList().setHeaderDividersEnabled(false);
        stickyListView.getWrappedList().setFooterDividersEnabled(false);

        pictureView = (ImageView) view.findViewById(R.id.draggable_picture);
        footerView = view.findViewById(R.id.draggable_footer1);
        captionView = (TextView) view.findViewById(R.id.draggable_footer_caption);
        timeView = (TextView) view.findViewById(R.id.draggable_footer_time);

        bindViews(view);

        return view;
    }

    /**
     * Stops pending image loads into both image views and detaches the cursors of all three
     * adapters.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        ImageLoader.getInstance().cancelDisplayTask(pictureView);
        ImageLoader.getInstance().cancelDisplayTask(avatarView);

        topicCursorAdapter.changeCursor(null);
        commentCursorAdapter.changeCursor(null);
        relatedCursorAdapter.changeCursor(null);
    }

    /**
     * Stores pictureInfo as JSON under PICTURE, the key onActivityCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("PICTURE", pictureInfo.toJson());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Supplies the action row labels from a string array resource.
     */
    @Override
    protected String[] getPopupItems() {
        return this.getResources().getStringArray(R.array.picture_action_items);
    }
}
