/*
 * Edits one topic's title, description and cover picture, switching between a text-editing
 * fragment (mode 0) and a picture-list fragment (mode 1) in the same frame. The topic arrives as
 * JSON in the intent extras, or from saved state when that extra is blank. The starting cover
 * comes from the parsed content tag. Pending edits live in fields that are compared with the topic
 * to decide whether anything changed, which drives the save menu item and the discard prompt.
 * Saving sends a d=5 edit request; when only a local picture changed, it sends just a d=6 upload
 * built from the file's EXIF data. finish hands the topic JSON and picture page back to the
 * caller.
 */
package com.caltano.activity.topic;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.payload.ContentEdit;
import com.caltano.business.payload.SongListUpdate;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.util.BitmapUtils;
import com.caltano.util.DialogHelper;
import com.caltano.util.TopicSpecParser;
import com.caltano.fragment.post.camera.ExifReader;
import com.caltano.view.TextFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class TopicManagerActivity extends BaseActivity implements TopicPictureHost {
  private final static String KEY_CONTENT = "TOPIC_CONTENT";
  private final static String KEY_CURRENT_PAGE = "TOPIC_PICTURES_PAGE";
  /**
   * Each tag appends the frame's resource id number to a fixed prefix. getFragmentTag maps mode 0
   * and mode 1 to these tags and returns null for any other mode.
   */
  private final static String TAG_EDIT = "EDIT_TEXT" + R.id.content_frame;
  private final static String TAG_PICTURES = "MANAGE_PICTURES" + R.id.content_frame;

  private TopicEditFragment editFragment;
  private TopicPicturesFragment pictureFragment;

  RouteRecordCopy topic = null; // 编辑的路书
  /**
   * Stays -1 only until onCreate reads the intent. finish sets a result only once this has moved
   * off -1.
   */
  private int picturesPage = -1; // 图片列表的下一页
  boolean modified = false;
  private String title; // 编辑过程中的标题及描述暂存字段
  private String subtitle;
  /**
   * picture is the gallery cover being applied, or null after a local pick. coverPicture is the
   * cover the topic had on opening and is the baseline for hasPictureChanged.
   */
  GeoPlace picture; // 编辑过程中选择的图片
  GeoPlace coverPicture;
  Uri pictureUri; // 标题图片选择过程中的纪录
  private int mode = 0; // 选择过程中的状态码：0 编辑文本状态，1，选择图片状态
  ImageView coverView = null; // 标题图片的视图（用于回调update）
  /**
   * Holds a gallery picture's raw id, or a file path after a local pick. Alongside it,
   * pictureSource is -1 for the opening cover, 2 for a gallery pick and 3 for a local one.
   */
  String pictureId;
  int pictureSource;
  /**
   * At most one progress dialog is tracked. Each new one first dismisses the previous one if it is
   * still showing.
   */
  ProgressDialog progressDialog = null;

  private static String getFragmentTag(int mode) {
    if (mode == 0) {
      return TAG_EDIT;
    }
    if (mode == 1) {
      return TAG_PICTURES;
    }
    return null;
  }

  /*
   * 设置ActionBar的返回图标，读取路书内容，显示标题图片及编辑文字的fragment
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final ActionBar actionBar = getActionBar();
    // 设置图标为返回箭头
    actionBar.setLogo(R.drawable.ic_action_arrow_left_alt_nd_light);
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    
    // These early exits call finish before topic is set, so finish returns no result in these
    // cases.
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      // 没有传入参数，退出
      finish();
      return;
    }

    // The intent's page and JSON win. Saved state is read only when the intent JSON is blank, and
    // with no page in either source, paging starts at 2.
    picturesPage = bundle.getInt(KEY_CURRENT_PAGE, 2);// 从第二页开始
    String json = bundle.getString(KEY_CONTENT);
    if (StringUtils.isBlank(json)) {
      if (savedInstanceState == null) {
        finish();
        return;
      } else {// 从savedInstanceState中回复content
        picturesPage = savedInstanceState.getInt(KEY_CURRENT_PAGE, 2);
        json = savedInstanceState.getString(KEY_CONTENT, "");
        if (StringUtils.isBlank(json)) {
          finish();
          return;
        }
      }
    }

    topic = RouteRecordCopy.fromJson(json);
    if (topic == null) {
      // 传入Json内容无效，退出
      finish();
      return;
    }
    setContentView(R.layout.activity_topic_manager);
    coverView = (ImageView) this.findViewById(R.id.cover_image);
    List<GeoPlace> spec = new ArrayList<GeoPlace>();
    // A return of -1 means the tag could not be parsed, so a cover is built from the topic's own
    // id and detail with point type 3. Otherwise the first parsed entry is used, so a successful
    // parse must have added at least one entry.
    if (TopicSpecParser.parseTopicSpec(topic.getContentTag(), spec) == -1) {// 标签解析失败
      coverPicture = new GeoPlace();
      String id = topic.getContentId();
      coverPicture.setId(id);
      coverPicture.setPointType(3);// 显示底图，ID为原始ID
      coverPicture.setPageDetail(topic.getContentDetail());
    } else {
      coverPicture = spec.get(0); // 显示底图
    }
    showTopicPicture(coverView, coverPicture);

    // 存储底图的id
    pictureId = coverPicture.getId();
    // Starting from the opening cover makes pictureId equal coverPicture's id, so
    // hasPictureChanged stays false until a new pick.
    pictureUri = Uri.parse(PictureUrls.buildPicUrl(pictureId, 3));
    pictureSource = -1;

    // 实际底图
    picture = new GeoPlace();
    // picture is a separate object holding the same id, point type and detail as the opening
    // cover.
    picture.setId(coverPicture.getId());
    picture.setPointType(coverPicture.getPointType());
    picture.setPageDetail(coverPicture.getPageDetail());

    title = topic.getSummary();
    subtitle = topic.getDescription();
    mode = 0; // 编辑text模式
    final FragmentManager fm = getSupportFragmentManager();
    final FragmentTransaction ft = fm.beginTransaction();
    // After recreation the manager may already hold fragments under these tags. Reusing them
    // avoids adding duplicates, and a restored picture list is hidden because this always reopens
    // in mode 0.
    editFragment = (TopicEditFragment) fm.findFragmentByTag(getFragmentTag(0));
    if (editFragment == null) {
      editFragment = new TopicEditFragment();
      ft.add(R.id.content_frame, editFragment, getFragmentTag(0));
    } else {
      ft.show(editFragment);
    }
    pictureFragment = (TopicPicturesFragment) fm.findFragmentByTag(getFragmentTag(1));
    if (pictureFragment != null) {
      ft.hide(pictureFragment);
    }
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    ft.commit();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores exactly what onCreate reads back: the topic JSON and the page number.
    if (outState != null) {
      outState.putString(KEY_CONTENT, topic.toJson());
      outState.putInt(KEY_CURRENT_PAGE, picturesPage);
    }
  }

  @Override
  public void onBackPressed() {
    // Back first leaves the picture list, then closes an open source sheet, then asks before
    // dropping unsaved edits. Only when none of these apply does the activity close.
    if (mode == 1) {
      resetForm();
    } else {
      if (mode == 0 && editFragment != null && editFragment.dismissPicker()) {
        // 如果正在显示选项窗口，关闭选项窗口
        return;
      }
      if (hasChanges()) {
        confirmDiscard();
      } else {
        super.onBackPressed();
      }
    }
  }

  /*
   * 页面返回时，回传路书数据json及图片列表页码
   * @see android.app.Activity#finish()
   */
  @Override
  public void finish() {
    // Result code 1 carries the topic JSON and the next picture page back to the caller. This
    // happens on every finish once onCreate has loaded a topic.
    if (picturesPage != -1 && topic != null) {
      Intent data = new Intent();
      data.putExtra(KEY_CONTENT, topic.toJson());
      data.putExtra(KEY_CURRENT_PAGE, picturesPage);
      setResult(1, data);
    }
    super.finish();
  }

  /**
   * from TopicPictureHost
   * 回到编辑文字模式，隐藏图片列表fragment
   */
  @Override
  public void resetForm() {
    // Switches to mode 0. An existing edit fragment is shown and the title reset here; a newly
    // added one sets the title itself when its view state is restored.
    mode = 0;
    final FragmentManager fm = getSupportFragmentManager();
    final FragmentTransaction ft = fm.beginTransaction();
    ft.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out);
    if (pictureFragment != null) {
      ft.hide(pictureFragment);
    }
    if (editFragment != null) {
      ft.show(editFragment);
      setTitle(TextFormatter.format(R.string.topic_edit_no_gallery,
          com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(TopicManagerActivity.this, AppResources.maxCount)));
    } else {
      editFragment = new TopicEditFragment();
      ft.add(R.id.content_frame, editFragment, getFragmentTag(0));
    }
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    ft.commit();
  }

  /**
   * from TopicPictureHost
   * 到图片列表模式，隐藏编辑文字的fragment
   */
  @Override
  public void clearSelection() {
    // Switches to mode 1 and creates the picture list on first use. As in resetForm, the title is
    // set here only for an existing fragment.
    mode = 1;
    final FragmentManager fm = getSupportFragmentManager();
    final FragmentTransaction ft = fm.beginTransaction();
    ft.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_up_out);
    if (editFragment != null) {
      ft.hide(editFragment);
    }
    if (pictureFragment != null) {
      ft.show(pictureFragment);
      setTitle(TextFormatter.format(R.string.topic_manage_pictures,
          com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(TopicManagerActivity.this, AppResources.maxCount)));
    } else {
      pictureFragment = new TopicPicturesFragment();
      ft.add(R.id.content_frame, pictureFragment, getFragmentTag(1));
    }
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    ft.commit();
  }

  /**
   * from BaseActivity
   * 创建menu
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.topic_manager_menu, menu);
    return true;
  }

  /**
   * from BaseActivity
   * 有修改时才显示并启用保存按钮
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem item = menu.findItem(R.id.topic_menu_save);
    if (item != null) {
      // The save item is shown and enabled only while hasChanges is true. The callbacks below call
      // invalidateOptionsMenu when that answer flips, so this runs again.
      boolean changed = hasChanges();
      item.setEnabled(changed);
      item.setVisible(changed);
    }
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * 根据item id处理返回及保存点击
   * @param item
   * @return boolean
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean retValue = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        if (hasChanges()) {
          confirmDiscard(); // 执行返回事件
        } else {
          finish();
        }
        break;
      case R.id.topic_menu_save:
        saveChanges(false);
        break;
      default:
        retValue = super.onOptionsItemSelected(item);
        break;
    }
    return retValue;
  }

  /**
   * 响应保存按钮：提交标题、描述及封面图的修改
   * @param refresh
   */
  void saveChanges(boolean refresh) {
    // A blank title stops the save before any request is built.
    if (StringUtils.isBlank(title)) {
      // 标题不能为空
      Toast.makeText(App.getContext(), R.string.topic_title_empty, Toast.LENGTH_SHORT).show();
      return;
    }
    // modified takes the caller's refresh flag; the save menu item passes false.
    modified = refresh;
    final String routeId = topic.getId();
    final ContentEdit contentEdit = new ContentEdit();
    String tag = null;
    boolean sendRequest = false;
    int flag = 0;

    // Worked cases. If only a local picture changed, flag is 1 and sendRequest stays false, so
    // only submitTopic runs with the file path. If text and a local picture changed, d=5 is sent
    // and pictureId is handed to the success listener. If nothing changed, the method returns with
    // no request. A gallery picture goes into the d=5 body as a formatted topic spec.
    if (hasPictureChanged()) {
      if (pictureSource == 2) {
        // 封面图来自图库
        tag = TopicSpecParser.formatTopicSpec(picture);
        contentEdit.setContentType(tag); // 对位contentTag
        sendRequest = true; // 标志有修改
      } else if (pictureSource == 3) {
        flag = 1; // 会在submit阶段发送request
      }
    }
    String nameString = null;
    String descString = null;
    if (hasTextChanged()) {
      // 标题及描述
      nameString = title;
      descString = subtitle;
      // Title and description go into the edit body, and the plain strings are also passed to the
      // success listener.
      contentEdit.setUserId(title);
      contentEdit.setDescription(subtitle);
      sendRequest = true;
    }
    if (!sendRequest) {// 文字及图库图片都未修改
      if (flag == 0) {
        return; // 没有需要提交的修改
      } else { // 图片来自本地，直接上传
        submitTopic(routeId, pictureId, true);
        return;
      }
    }
    IPhotoApiClient client = new IPhotoApiClient();
    String path = "/T/" + routeId + "?d=5";
    ApiRequest request = new ApiRequest<>(App.getContext());
    request.setApiPath(path);
    request.setRequestId(0);
    request.setSuccessListener(new SaveTopicResponseListener(this, routeId, nameString, descString, tag,
        (flag == 0) ? null : pictureId));
    request.setErrorListener(new ErrorOnceListener(this));
    request.setBody(contentEdit);
    // The progress dialog appears only when the client accepts the request; a refused request
    // leaves the screen as it was.
    if (client.putContentEdit(request)) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      progressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.progress_dialog_title_save),
          DialogHelper.getRetryText(), true, false);
    }
  }

  /**
   * 提交路书内容（d=4）
   */
  void postTopicContent(String routeId, String content, String extra) {
    IPhotoApiClient client = new IPhotoApiClient();
    String path = "/T/" + routeId + "?d=4";
    ApiRequest request = new ApiRequest<>(App.getContext());
    request.setApiPath(path);
    request.setRequestId(0);
    request.setSuccessListener(new LoadTopicCallback(this, extra));
    request.setErrorListener(new CompleteOnceCallback(this, (byte) 0));
    request.setBody(content);
    // On refusal, modified is reset and the error toast is posted through runOnUiThread, which
    // runs it directly when already on the UI thread.
    if (!client.putConfirmId(request)) {
      this.modified = false;
      runOnUiThread(new ShowErrorToastRunnable(this));
    }
  }

  /**
   * Here descUrl is a local file path, and its EXIF data gives the one place sent in a d=6 update.
   * Coordinates other than exactly two values, a missing timestamp or an IOException each fall
   * back to zero, so a request is built either way.
   */
  final void submitTopic(String routeId, String descUrl, final boolean refresh) {
    List<GeoPlace> placeList = new ArrayList<GeoPlace>();
    String recordingId = UUID.randomUUID().toString();
    GeoPlace place = new GeoPlace();
    try {
      ExifReader exif = new ExifReader();
      exif.setPath(descUrl);
      double[] latLng = exif.getLatLng();
      if (latLng == null || latLng.length != 2) {
        place.setCenterLat(Double.valueOf(0));
        place.setCenterLng(Double.valueOf(0));
      } else {
        // Index 0 of the EXIF pair goes to latitude and index 1 to longitude.
        place.setCenterLat(Double.valueOf(latLng[0]));
        place.setCenterLng(Double.valueOf(latLng[1]));
      }
      Long time = exif.readLong(ExifReader.TIMESTAMP_TAG);
      if (time != null) {
        place.setCreateTime(time);
      } else {
        place.setCreateTime(Long.valueOf(0));
      }
      place.setExtra(recordingId);
      // 空地址
      place.setArea2("");
      place.setDescription("It's a topic cover");
    } catch (IOException e) {
      e.printStackTrace();
      place.setCreateTime(Long.valueOf(0));
      place.setCenterLat(Double.valueOf(0));
      place.setCenterLng(Double.valueOf(0));
      // 空地址
      place.setArea2("");
      place.setDescription("It's a topic cover");
      place.setExtra(recordingId);
    }
    placeList.add(place);

    IPhotoApiClient client = new IPhotoApiClient();
    String path = "/T/" + routeId + "?d=6";
    ApiRequest request = new ApiRequest<>(App.getContext());
    request.setApiPath(path);
    request.setRequestId(0);
    request.setSuccessListener(new AvatarResponseListener(this, routeId, descUrl));
    request.setErrorListener(new ErrorOnceListener(this));
    SongListUpdate songList = new SongListUpdate();
    songList.setSongs(placeList);
    songList.asPlaylist();
    request.setBody(songList);
    Map<String, String> headers = new HashMap<String, String>();
    // A fresh random UUID per call, distinct from the recordingId stored on the place.
    headers.put("x-wiw-ct", UUID.randomUUID().toString());
    request.setHeaders(headers);
    if (client.putSongListUpdate(request)) {
      // refresh only decides whether a progress display is posted. The refusal path always resets
      // modified and posts a toast.
      if (refresh) {
        runOnUiThread(new ShowProgressRunnable(this));
      }
    } else {
      this.modified = false;
      runOnUiThread(new ShowErrorToastRunnable(this));
    }
  }

  /**
   * 从路书中删除图片，并显示等待框
   */
  void removePicture(String routeId, String picId) {
    // Blank ids do nothing, with no request and no dialog. Otherwise the dialog is shown only if
    // the request was accepted.
    if (!StringUtils.isBlank(routeId) && !StringUtils.isBlank(picId)) {
      IPhotoApiClient client = new IPhotoApiClient();
      ApiRequest request = new ApiRequest<>(App.getContext());
      // Delete with no body; the path names the route, then the picture.
      request.setApiPath("/T/" + routeId + "/" + picId);
      request.setRequestId(0);
      request.setSuccessListener(new RemoveTopicResponseListener(this, routeId, picId));
      request.setErrorListener(new FinishOnceListener(this));
      if (client.deleteWithoutBody(request)) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(this, DialogHelper.getStringRes(R.string.topic_manager_remove_avatar),
            DialogHelper.getStringRes(R.string.topic_manager_removing), true, false);
      }
    }
  }

  private boolean hasTextChanged() {
    // The comparison is null-safe, so a null summary and a null title count as equal.
    return !StringUtils.equals(topic.getSummary(), title) || !StringUtils.equals(topic.getDescription(), subtitle);
  }

  private boolean hasPictureChanged() {
    // Compares against the opening cover's id, so if pictureId again equals that id, for example
    // after re-picking it, this is false.
    return !StringUtils.equals(pictureId, coverPicture.getId());
  }

  private boolean hasChanges() {
    return hasTextChanged() || hasPictureChanged();
  }

  private void confirmDiscard() {
    DialogHelper.showMessageDialog(this, R.string.topic_manager_discard, new ConfirmDialogClickListener(this),
        new FinishDialogClickListener(this));
  }

  /**
   * callback, TopicEditFragment need
   * 弹出确认框，确认后从路书中删除该图片
   */
  @Override
  public boolean containsPicture(GeoPlace pic) {
    // Only a null picture returns false. Otherwise a confirm dialog is shown and true is returned
    // at once, before the user answers.
    if (pic == null) {
      return false;
    } else {
      String routeId = topic.getId();
      String picId = pic.getId();
      DialogHelper.showDialog(this, R.string.topic_manager_remove_avatar, R.string.topic_manager_title,
          DialogHelper.getCancelText(), DialogHelper.getConfirmText(), new ParamDialogClickListener(this,
              routeId, picId), new NoOpDialogClickListener(this));
      return true;
    }
  }

  /**
   * @param title
   * @return true indicate title changed  false indicate never
   */
  @Override
  public boolean checkTitle(String title) {
    // hasChanges is sampled before and after the update so the menu is rebuilt only when the
    // answer flips. For example, with summary A, typing AB turns it from false to true and
    // rebuilds; typing ABC keeps it true and does not. this.title must be non-null, since equals
    // is called on it.
    boolean changed = hasChanges();
    if (this.title.equals(title)) {
      return false;
    } else {
      this.title = title;
      if (changed != hasChanges()) {
        invalidateOptionsMenu();
      }
      return true;
    }
  }

  /**
   * @param subtitle
   * @return true indicate subtitle changed  false indicate never
   */
  @Override
  public boolean checkDescription(String subtitle) {
    boolean changed = hasChanges();
    if (this.subtitle.equals(subtitle)) {
      return false;
    } else {
      this.subtitle = subtitle;
      if (changed != hasChanges()) {
        invalidateOptionsMenu();
      }
      return true;
    }
  }

  /**
   * 选择本地图片后调用
   * 比较图片路径与当前的是否一致，不一致则刷新显示
   * @return true indicate change submitted  false indicate never
   */
  @Override
  public boolean addPictureUri(String picturePath, Uri uri) {
    boolean changed = hasChanges();
    // A path equal to the current pictureId is a no-op returning false. Otherwise picture becomes
    // null, so the edit fragment falls back to pictureUri when it next fills its cover.
    if (StringUtils.equals(picturePath, pictureId)) {
      return false;
    } else {
      showPicture(coverView, uri); // 即时显示
      this.pictureId = picturePath;
      this.pictureUri = uri;
      this.pictureSource = 3; // 标识为本地图片
      this.picture = null;
      if (pictureFragment != null) {
        pictureFragment.refreshAdapter();
      }
      if (changed != hasChanges()) {
        invalidateOptionsMenu();
      }
      return true;
    }
  }

  /**
   * @param rawId
   * @return true indicate change submitted  false indicate never
   * 从编辑界面进入选择图片界面，选择图片后调用该回调，表示点中的是来自图库的图片
   */
  @Override
  public boolean addPicture(String rawId, GeoPlace pic) {
    boolean changed = hasChanges();
    // pictureId takes the raw id, while the display URI is built from the picture's own id.
    if (StringUtils.equals(rawId, pictureId)) {
      return false;
    } else {
      showTopicPicture(coverView, pic); // 显示
      this.pictureId = rawId;
      this.pictureUri = Uri.parse(PictureUrls.buildPicUrl(pic.getId(), 3));
      this.pictureSource = 2; // 标识为图库
      this.picture = pic;
      if (pictureFragment != null) {
        pictureFragment.refreshAdapter();
      }
      if (changed != hasChanges()) {
        invalidateOptionsMenu();
      }
      return true;
    }
  }

  @Override
  public void showTopicPicture(ImageView view, GeoPlace picture) {
    // A base64 preview stored in the page detail is drawn at once if it decodes to a non-empty
    // bitmap. The full image is then loaded over it from the URL built for the id with size 3.
    String detail = picture.getPageDetail();
    if (StringUtils.isNotBlank(detail)) {// 先显示PageDetail
      Bitmap bitmap = BitmapUtils.decodeBase64(detail);
      if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
        view.setImageBitmap(bitmap);
      }
    }

    String picKey = picture.getId();
    if (!StringUtils.isBlank(picKey)) {
      // Cancelling first stops an earlier load for this view from finishing after the new one and
      // replacing it.
      ImageLoader.getInstance().cancelDisplayTask(view);
      final String picUrl = PictureUrls.buildPicUrl(picKey, 3);
      ImageLoader.getInstance().displayImage(picUrl, view, App.getDefaultOptions());
    }
  }

  @Override
  public void showPicture(ImageView view, Uri uri) {
    if (uri != null) {
      ImageLoader.getInstance().cancelDisplayTask(view);
      ImageLoader.getInstance().displayImage(uri.toString(), view, App.getDefaultOptions());
    }
  }

  // getter
  @Override
  public String getRouteId() {
    return topic.getId();
  }

  @Override
  public String getTopicTitle() {
    return title;
  }

  @Override
  public String getTopicDescription() {
    return subtitle;
  }

  @Override
  public String getOwnerId() {
    return pictureId;
  }

  @Override
  public Uri getPictureUri() {
    return pictureUri;
  }

  @Override
  public int getMode() {
    // Returns pictureSource: -1, 2 or 3.
    return pictureSource;
  }

  @Override
  public GeoPlace getPicture() {
    return picture;
  }

  @Override
  public int getTopicId() {
    // Returns picturesPage.
    return picturesPage;
  }

  @Override
  public boolean isEditable() {
    return false;
  }

  @Override
  public int onMorePicturesLoaded() {
    // For example, from the default 2 this returns 3; the new value is also what finish hands
    // back.
    picturesPage++;
    return picturesPage;
  }
}
