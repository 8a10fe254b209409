/*
 * Shows one topic in a draggable panel: a header with its title, comment and like counts, like
 * state, owner avatar, description and cover, above a staggered grid of the topic's pictures read
 * from a local table. onCreateView finds the panel views, then onActivityCreated restores saved
 * state, opens a cursor on the stored pictures, inflates the grid header, binds the topic and
 * requests it from the server. The grid's load-more listener calls loadPicturesPage with
 * picturesPage, and bindPictures stores a reply's pictures, moves picturesPage on and sets the
 * grid footer. The package-private fields, topic and picturesPage among them, are shared with the
 * listener classes built here.
 */
package com.caltano.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.caltano.R;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.dao.table.TopicPictureValues;
import com.caltano.business.dao.table.TopicPictureSelection;
import com.caltano.business.dao.table.TopicPictureTable;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.payload.ResourceRef;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.listcursor.WaterfallCursorAdapter;
import com.caltano.util.BitmapUtils;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.LogUtils;
import com.caltano.util.TopicSpecParser;
import com.caltano.view.widget.draggable.RNDraggableView;
import com.caltano.view.widget.fab.FloatingActionButton;
import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.page.PageStaggeredGridView;
import com.caltano.view.widget.text.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopicFragment2 extends DraggableFragment
{
  /**
   * Replaced on each onActivityCreated; the previous adapter gets changeCursor(null) first, and
   * onDetach does the same for the current one.
   */
  WaterfallCursorAdapter adapter;
  ExpandableTextView descriptionView;
  View footerView2;
  PageStaggeredGridView gridView;
  ImageView likeIcon;
  TextView likeCountView;
  public final String logTag = "com.rn.fragment.draggable.TopicFragment";
  /**
   * Next picture page the load-more path asks for. It starts at 2 because loadTopic requests the
   * same "/T/" path with the key built from page 1. bindPictures moves it forward,
   * resetPicturesPage and onActivityCreated set it back to 2, and onActivityResult may overwrite
   * it.
   */
  int picturesPage = 2;
  /**
   * Not null after either constructor; onActivityCreated and onActivityResult may replace it from
   * JSON, and onSaveInstanceState writes it under "TOPIC".
   */
  RouteRecordCopy topic;
  View tabHot;
  View tabNew;
  private ImageView avatarView;
  private FloatingActionButton fab;
  /**
   * Set to true by enableEditing or by a restored "EDITABLE" flag, and saved again in
   * onSaveInstanceState.
   */
  private boolean editable = false;
  private ImageView coverImage;
  private TextView commentCountView;
  private TextView infoView;
  private TextView nameView;
  private TextView titleView3;

  /**
   * Gives a fresh fragment an empty record, so later calls on topic have an object to read.
   */
  public TopicFragment2()
  {
	if (topic == null) {
    	topic = new RouteRecordCopy();
    }
  }

  /**
   * A null argument is swapped for an empty record, with the same result as the no-argument
   * constructor.
   */
  public TopicFragment2(RouteRecordCopy topic) {
    this.topic = topic;
	if (this.topic == null) {
    	this.topic = new RouteRecordCopy();
    }
  }
  
  /**
   * Writes every header field from the record and stores it as the current topic. It reads views
   * assigned in onCreateView and in onActivityCreated's header setup, so it must run after both.
   */
  void bindTopic(RouteRecordCopy topic)
  {
    this.topic = topic;
    String title = topic.getSummary();
    if (!StringUtils.isBlank(title))
      this.titleView3.setText(title);
    else
      this.titleView3.setText("...");
    Object value = topic.getPendingCount();
    if (value != null)
      this.commentCountView.setText(String.valueOf(value));
    else
      this.commentCountView.setText("0");
    value = topic.getWaitCount();
    if (value != null)
      this.likeCountView.setText(String.valueOf(value));
    else
      this.likeCountView.setText("0");
    // A null or zero flag means not liked, and any other value shows the liked icon; toggleLike
    // writes 0 or 1 here.
    value = topic.getFlag();
    if ((value == null) || (((Integer)value).intValue() == 0))
      this.likeIcon.setImageResource(R.drawable.ic_like);
    else
      this.likeIcon.setImageResource(R.drawable.ic_liked);
    String avatarId = topic.getOperator();
    // Cancel any pending load into the avatar view before resetting it, so an older request cannot
    // draw over the new image; with a blank operator id the placeholder stays.
    ImageLoader.getInstance().cancelDisplayTask(this.avatarView);
    this.avatarView.setImageResource(R.drawable.default_avatar_header);
    if (StringUtils.isNotBlank(avatarId)) {
      AppSettings appSettings = AppSettings.getInstance();
      ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(avatarId, appSettings.getAvatarPictureType()), this.avatarView, App.getDefaultOptions());
    }
    String name = topic.getOwner();
    if (StringUtils.isNotBlank(name))
      this.nameView.setText(name);
    else
      this.nameView.setText("...");
    this.infoView.setVisibility(View.GONE);
    String description = topic.getDescription();
    if (!StringUtils.isBlank(description))
      this.descriptionView.setText(description);
    else
      this.descriptionView.setText("... ...");
    String coverId = topic.getContentId();
    // True only while the cover has no drawable yet, as on the first bind; a later bind keeps the
    // current image and only starts a new network load.
    boolean needCover = this.coverImage.getDrawable() == null;
    Object spec = null;
    Object preview = null;
    ArrayList<GeoPlace> geoPlaces = new ArrayList<>();
    // When the content tag parses (a result other than -1), the first place's id replaces the
    // content id for the cover, and on a first bind its base64 page detail is decoded as an
    // instant preview.
    if (TopicSpecParser.parseTopicSpec(topic.getContentTag(), geoPlaces) != -1) {
      GeoPlace place = geoPlaces.get(0);
      if (place != null) {
        coverId = place.getId();
        String pageDetail;
        if ((needCover) && (StringUtils.isNotBlank(pageDetail = place.getPageDetail())))
          preview = BitmapUtils.decodeBase64(pageDetail);
      }
   	}
    if (preview != null) {
      int width = ((Bitmap)preview).getWidth();
      int height = ((Bitmap)preview).getHeight();
      // A decoded bitmap with zero or negative width or height is dropped. Example: a 0 x 120
      // result leads to the user avatar icon below instead.
      if ((width <= 0) || (height <= 0))
        preview = null;
    }
    ImageLoader.getInstance().cancelDisplayTask(this.coverImage);
    if (needCover) {
      spec = preview != null ? new BitmapDrawable(App.getContext().getResources(), (Bitmap)preview) : AppResources.getUserAvatarIcon();
      this.coverImage.setImageDrawable((Drawable)spec);
    }
    // The network cover load runs on every bind with a non-blank id and draws over the preview or
    // fallback; the cancel above stops an earlier load into this view that is still running.
    if (!StringUtils.isBlank(coverId))
      ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(coverId, 3), this.coverImage, App.getAvatarOptions());
  }

  /**
   * Requests one page of the topic's pictures; nothing is sent for a null page or a blank topic
   * id. Both listeners are built with the same page number.
   */
  void loadPicturesPage(Integer page)
  {
    String topicId = this.topic.getId();
    if ((page != null) && (!StringUtils.isBlank(topicId)))
    {
      ApiEventHandler eventHandler = new IPhotoApiClient();
      ApiRequest apiParam = new ApiRequest(App.getContext());
      apiParam.setApiPath("/T/" + topicId);
      apiParam.setRequestId(Integer.valueOf(0));
      apiParam.setSuccessListener(new PageLoadCallback2(this, page.intValue()));
      apiParam.setErrorListener(new IdleStateCallback(this, page.intValue()));
      Map<String, String> headers = new HashMap<String, String>();
      // The header value is derived from the page number; loadTopic sends the same header derived
      // from 1.
      headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
      apiParam.setHeaders(headers);
      eventHandler.getWithoutBody(apiParam);
    }
  }

  /**
   * Stores one page reply from the "ps" array in the topic picture table, each row holding the
   * topic id, the raw JSON and the picture id read from it. The page number decides whether old
   * rows are cleared, whether picturesPage advances and how the footer ends.
   */
  void bindPictures(JSONObject response, int page)
  {
    String topicId = this.topic.getId();
    TableDao dao = new TableDao(App.getContext(), new TopicPictureTable());
    List<ValuesBase> records = new ArrayList<>();
    boolean failed = false;
    try {
      LogUtils.logVerbose(this.logTag, response.toString());
      // A parse error stops the loop and keeps the records read so far. The page-1 delete below
      // runs only once the array is read, so an unreadable page-1 reply keeps the stored pictures.
      JSONArray pictures = response.getJSONArray("ps");
      // the first page replaces the pictures stored for this topic
      if (page == 1) {
        dao.delete(new TopicPictureSelection(topicId));
      }
      LogUtils.logDebug(this.logTag, "topic picture : " + pictures.length());
      for (int i = 0; i < pictures.length(); i++) {
        TopicPictureValues record = new TopicPictureValues();
        String json = pictures.getString(i);
        record.setTopicId(topicId);
        record.setJson(json);
        record.setPictureId(GeoPlace.fromJsonObject(pictures.getJSONObject(i)).getId());
        records.add(record);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      failed = true;
    }
    // Rows are inserted only if at least one was read, so an empty or unreadable page adds nothing
    // to the table.
    if (records.size() > 0) {
      dao.bulkInsert(records);
      // Advances only when the reply is for the page currently awaited. Example: with picturesPage
      // 2, a page-2 reply with 10 rows sets it to 3; a late second page-2 reply then finds 3 and
      // changes nothing. Page 1 never moves it.
      if (page > 1 && this.picturesPage == page) {
        this.picturesPage = page + 1;
      }
    }
    // Only an empty page read without a parse error shows TheEnd; zero rows after a parse error,
    // or any rows at all, leave the footer Idle.
    if (records.size() == 0 && !failed) {
      this.gridView.setFooterState(LoadState.TheEnd);
    } else {
      this.gridView.setFooterState(LoadState.Idle);
    }
    // Stops the fade animation on every path through this method.
    stopFadeAnimation();
  }
  
  /**
   * Fetches the whole topic from the same path as loadPicturesPage but with the page-1 header,
   * with TopicInfoCallback and RefreshCallback3 as listeners; a blank id sends nothing.
   */
  void loadTopic(String topicId)
  {
    if (StringUtils.isBlank(topicId))
      return;
    Object apiEventHandler = new IPhotoApiClient();
    ApiRequest apiRequest = new ApiRequest(App.getContext());
    apiRequest.setApiPath("/T/" + topicId);
    apiRequest.setRequestId(Integer.valueOf(0));
    apiRequest.setSuccessListener(new TopicInfoCallback(this,topicId));
    apiRequest.setErrorListener(new RefreshCallback3(this, (byte)0));
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(Integer.valueOf(1)));
    apiRequest.setHeaders(headers);
    ((ApiEventHandler)apiEventHandler).getWithoutBody(apiRequest);
  }

  /**
   * Flips the like state on the server and in the header at once, without waiting for the reply. A
   * flag of 1 means liked and sends a DELETE; any other value, null included, sends a POST. Both
   * listeners get the previous state, true when unliking.
   */
  void toggleLike()
  {
    String topicId = this.topic.getId();
    Integer likeCount = this.topic.getWaitCount();
    Integer flag = this.topic.getFlag();
    if (flag != null && flag.intValue() == 1) {
      ApiEventHandler eventHandler = new IPhotoApiClient();
      ApiRequest apiRequest = new ApiRequest(App.getContext());
      apiRequest.setApiPath("/W?wt=4&wi=" + topicId);
      apiRequest.setRequestId(Integer.valueOf(0));
      apiRequest.setSuccessListener(new ToggleResultCallback(this, true));
      apiRequest.setErrorListener(new SaveResultCallback2(this, topicId, true));
      eventHandler.deleteWithoutBody(apiRequest);
      // Count, flag and icon change only when the count is known; with a null count the header
      // stays as it was. The count never drops below 0: 5 becomes 4, and 0 stays 0.
      if (likeCount != null) {
        Integer newCount = likeCount.intValue() == 0 ? 0 : likeCount.intValue() - 1;
        this.topic.setWaitCount(newCount);
        this.topic.setFlag(Integer.valueOf(0));
        this.likeCountView.setText(String.valueOf(newCount));
        this.likeIcon.setImageResource(R.drawable.ic_like);
      }
      // The local record of the new state is written whether or not the count was known.
      InteractionStore.saveFollow(topicId, false);
    } else {
      ApiEventHandler eventHandler = new IPhotoApiClient();
      ApiRequest<ResourceRef, JSONObject, JSONObject> apiRequest = new ApiRequest<>(App.getContext());
      apiRequest.setApiPath("/W");
      apiRequest.setRequestId(Integer.valueOf(0));
      apiRequest.setSuccessListener(new ToggleResultCallback(this, false));
      apiRequest.setErrorListener(new SaveResultCallback2(this, topicId, false));
      ResourceRef params = new ResourceRef();
      params.setId(topicId);
      // The type 4 here matches wt=4 in the DELETE query above.
      params.setType(4);
      apiRequest.setBody(params);
      eventHandler.postResourceRef(apiRequest);
      if (likeCount != null) {
        Integer newCount = likeCount.intValue() + 1;
        this.topic.setWaitCount(newCount);
        this.topic.setFlag(Integer.valueOf(1));
        this.likeCountView.setText(String.valueOf(newCount));
        this.likeIcon.setImageResource(R.drawable.ic_liked);
      }
      InteractionStore.saveFollow(topicId, true);
    }
  }

  /**
   * Restores the start value 2, the same value onActivityCreated sets.
   */
  void resetPicturesPage()
  {
    this.picturesPage = 2;
  }
  
  @Override
  public final boolean canInterceptTouch(ViewDragHelper viewDragHelper, MotionEvent event)
  {
    return super.canInterceptTouch(viewDragHelper, event);
  }

  @Override
  public final boolean canCaptureView(View child, int pId) {
    return super.canCaptureView(child, pId);
  }

  @Override
  protected final void loadData() {
    // Attaches click listeners to the action views from DraggableFragment; onActivityCreated calls
    // this after the grid and header are set up.
    countView.setOnClickListener(new CommandClickListener(this));
    commentView.setOnClickListener(new ConditionalClickListener(this));
    moreView.setOnClickListener(new OpenTopicManagerListener(this));
    animatedView.setOnClickListener(new ConditionalSyncClickListener(this));
    likeView.setOnClickListener(new ReloadClickListener2(this));
  }

  @Override
  public final void resetDragView() {
    // Scroll the grid back only when it is not at the top, and before the parent resets the drag
    // view.
    if (!isAtTop()) {
      this.gridView.resetPosition();
    }
    super.resetDragView();
  }

  @Override
  protected final void showHeaderViews() {
    // 8 is View.GONE; the title is shown along with the header views.
    if ((this.titleView3 != null) && (this.titleView3.getVisibility() == 8)) {
      this.titleView3.setVisibility(View.VISIBLE);
    }
    super.showHeaderViews();
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Restores what onSaveInstanceState wrote; a missing or blank "TOPIC" keeps the topic from the
    // constructor.
    if (savedInstanceState != null) {
      this.editable = savedInstanceState.getBoolean("EDITABLE", false);
      String str = savedInstanceState.getString("TOPIC", "");
      if (StringUtils.isNotBlank(str))
        this.topic = RouteRecordCopy.fromJson(str);
    }
    RouteRecordCopy routeRecord;
    routeRecord=this.topic;

    // Detach the cursor of an adapter from an earlier call before a new one is built for the same
    // grid.
    if (this.adapter != null)
      this.adapter.changeCursor(null);
    // Pictures already stored for the topic id fill the grid at once, before any network reply.
    Cursor cursor = new TableDao(App.getContext(), new TopicPictureTable())
                    .query(new TopicPictureSelection(routeRecord.getId()));
    WaterfallCursorAdapter adapter = new WaterfallCursorAdapter(getActivity(), cursor);
    this.adapter = adapter;
    this.adapter.setNormalMode();
    this.adapter.registerDataSetObserver(new EmptyStateObserver(this));
    // The item listener is attached only if the activity reports being at the top at this moment.
    if (this.activityCallback.isAtTop())
      this.adapter.setListener(new CoordinateListener(this));
    this.gridView.setAdapter(this.adapter);
    PageStaggeredGridView grid = this.gridView;
    // The header is inflated here, not in onCreateView; bindTopic below reads its avatar, name,
    // info and description views, so this must come first.
    this.anchorView = LayoutInflater.from(getActivity()).inflate(R.layout.topic_detail_header, null);
    this.anchorView.findViewById(R.id.topic_header_expand).setOnClickListener(new DelegatingClickListener2(this));
    this.avatarView = ((ImageView)this.anchorView.findViewById(R.id.topic_header_avatar));
    this.nameView = ((TextView)this.anchorView.findViewById(R.id.topic_header_name));
    this.infoView = ((TextView)this.anchorView.findViewById(R.id.topic_header_info));
    this.descriptionView = ((ExpandableTextView)this.anchorView.findViewById(R.id.topic_header_description));
    this.tabHot = this.anchorView.findViewById(R.id.topic_tab_hot);
    this.tabNew = this.anchorView.findViewById(R.id.topic_tab_new);
    // The hot tab starts selected; onResume may switch the selection by the grid's sort mode.
    this.tabHot.setSelected(true);
    this.tabNew.setSelected(false);
    this.tabHot.setOnClickListener(new ShowFirstTabClickListener(this));
    this.tabNew.setOnClickListener(new ShowSecondTabClickListener(this));
    this.footerView2 = this.anchorView.findViewById(R.id.topic_header_empty);
    grid.addHeaderView(this.anchorView);
    this.gridView.setOnScrollListener(this);
    this.gridView.setOnLoadMoreListener(new ScrollLoadListener(this));
    this.gridView.setOnItemClickListener(new ItemClickListener2(this));
    this.coverImage.setOnClickListener(new EmptyClickListener(this));
    this.likeIcon.setOnClickListener(new ActionClickListener(this));
    this.fab.setOnClickListener(new OpenPostPicturesListener(this));
    // Order matters: listeners first, then the header bound from the possibly restored topic, the
    // page counter reset to 2, the fade started and the topic request sent.
    loadData();
    bindTopic(this.topic);
    this.picturesPage = 2;
    startFadeAnimation();
    loadTopic(this.topic.getId());
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only request code 0 with result code 1 is handled; a missing or -1 TOPIC_PICTURES_PAGE keeps
    // the counter, and a blank TOPIC_CONTENT keeps the current topic.
    if ((requestCode == 0) && (resultCode == 1)) {
      Bundle extras = data.getExtras();
      if (extras != null) {
        int i = extras.getInt("TOPIC_PICTURES_PAGE", -1);
        if (i != -1)
          this.picturesPage = i;
        String tripJsonStr = extras.getString("TOPIC_CONTENT", "");
        if (StringUtils.isNotBlank(tripJsonStr)) {
          this.topic = RouteRecordCopy.fromJson(tripJsonStr);
          bindTopic(this.topic);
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
    // Finds the panel views; onActivityCreated runs later and relies on gridView, coverImage,
    // likeIcon and fab being set here.
    View view = inflater.inflate(R.layout.topic_detail_draggable_panel, container, false);
    this.draggableView = ((RNDraggableView)view.findViewById(R.id.topic_draggable_view));
    this.gridView = ((PageStaggeredGridView)view.findViewById(R.id.topic_grid));
    this.fab = ((FloatingActionButton)view.findViewById(R.id.topic_fab));
    this.coverImage = ((ImageView)view.findViewById(R.id.topic_cover_image));
    this.footerView = view.findViewById(R.id.topic_footer);
    this.titleView3 = ((TextView)view.findViewById(R.id.topic_title));
    this.likeCountView = ((TextView)view.findViewById(R.id.topic_like_count));
    this.commentCountView = ((TextView)view.findViewById(R.id.topic_comment_count));
    this.likeIcon = ((ImageView)view.findViewById(R.id.topic_like_icon));
    bindViews(view);
    return view;
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Stop pending image loads into the header views and detach the picture cursor when leaving
    // the activity.
    ImageLoader.getInstance().cancelDisplayTask(this.coverImage);
    ImageLoader.getInstance().cancelDisplayTask(this.avatarView);
    this.adapter.changeCursor(null);
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Sort mode 1 selects the new tab with the adapter in edit mode, 2 the hot tab in normal mode;
    // any other value leaves tabs and adapter as they are.
    if (this.gridView.getSortMode() == 1) {
      this.adapter.setEditMode();
      this.tabHot.setSelected(false);
      this.tabNew.setSelected(true);
    } else if (this.gridView.getSortMode() == 2) {
      this.adapter.setNormalMode();
      this.tabHot.setSelected(true);
      this.tabNew.setSelected(false);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys are the ones read back in onActivityCreated.
    if (outState != null) {
      outState.putBoolean("EDITABLE", this.editable);
      outState.putString("TOPIC", this.topic.toJson());
    }
  }

  @Override
  public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  @Override
  protected final void hideHeaderViews() {
    // 0 is View.VISIBLE; the title is hidden along with the header views.
    if ((this.titleView3 != null) && (this.titleView3.getVisibility() == 0)) {
      this.titleView3.setVisibility(View.GONE);
    }
    super.hideHeaderViews();
  }

  public final void enableEditing() {
    this.editable = true;
  }

  public final boolean isEditable() {
    return this.editable;
  }
}
