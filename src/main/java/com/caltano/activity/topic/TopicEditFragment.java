/*
 * Hosts the form for a topic's title, description and cover picture. It reads its starting values
 * from the attached activity and reports picture picks back to it. The activity must implement
 * TopicPictureHost. onCreateView finds the views; onActivityCreated then limits lengths, attaches
 * watchers and listeners, fills the text and shows the current cover. Choosing a source in the
 * action sheet starts either the system content picker (request 0) or PictureListActivity
 * (requests 1 and 2). onActivityResult turns the result into a file path or a gallery GeoPlace and
 * hands it to the host. The open sheet is tracked in pickerDialog so a back press can close it
 * first.
 */
package com.caltano.activity.topic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.list.PictureListActivity;
import com.caltano.business.model.GeoPlace;
import com.caltano.view.TextFormatter;
import com.caltano.view.widget.ActionSheet;
import com.caltano.view.widget.ActionSheetListener;
import com.caltano.view.widget.OptionsPopup;
import com.etsy.android.grid.util.DynamicHeightImageView;

import org.apache.commons.lang.StringUtils;

public final class TopicEditFragment extends Fragment implements ActionSheetListener {
  /**
   * Host activity, set in onAttach. Every read of topic state and every picture pick goes through
   * it.
   */
  TopicPictureHost listener;

  EditText titleEdit;
  private EditText subtitleEdit;
  TextView subtitleCounter;
  TextView pictureButton;
  View pictureContainer;
  private DynamicHeightImageView coverImage;

  /**
   * Sheet currently on screen, or null. It is cleared by the onDismiss and onCancel callbacks, not
   * by dismissPicker.
   */
  ActionSheet pickerDialog;
  OptionsPopup pickerBuilder;
  /**
   * Defaults used only until onActivityCreated replaces both from AppSettings.
   */
  private int maxTitleLength = 64;
  int maxSubtitleLength = 512;
  /**
   * -1 means not yet measured. onActivityCreated reads the action bar height only while this is
   * zero or less, so a value once read is kept.
   */
  int actionBarHeight = -1;

  // 弹出图片来源选择框
  void showPicker() {
    // Closing any open sheet first keeps at most one on screen and one tracked. pickerBuilder is
    // created in onActivityCreated, so this must not run before it.
    if (pickerDialog != null) {
      pickerDialog.dismiss();
    }
    pickerDialog = pickerBuilder.show();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails at attach time, so later listener calls never reach a host of the wrong type.
    if (activity instanceof TopicPictureHost) {
      listener = (TopicPictureHost) activity;
    } else {
      throw new IllegalArgumentException(activity.toString() + " must implement "
          + TopicPictureHost.class.getSimpleName());
    }
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AppSettings settings = AppSettings.getInstance();
    maxTitleLength = settings.getMaxSubDescLength();
    maxSubtitleLength = settings.getMaxDescLength();
    if (actionBarHeight <= 0) {
      actionBarHeight = getActivity().getActionBar().getHeight();
    }

    // The builder is kept and reused: each showPicker call produces a fresh sheet from it, and
    // this fragment receives its item clicks and dismiss callbacks.
    pickerBuilder = ActionSheet.createBuilder(getActivity(), getFragmentManager()) //
        .setTitle(getString(R.string.topic_content_action_title)) //
        .setOtherButtonTitles(getResources().getStringArray(R.array.topic_picture_source_labels)) //
        .setListener(this);

    View rootView = getActivity().findViewById(R.id.root);// {R.layout.activity_topic_manager};
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootView));
    // The length filters are set before setText below, so host text longer than the limit is cut
    // to fit. The watchers are also attached first, so they see the initial text too.
    titleEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxTitleLength)});
    subtitleEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxSubtitleLength)});
    titleEdit.addTextChangedListener(new NoNewlineWatcher(this));
    subtitleEdit.addTextChangedListener(new RemainingCharsWatcher(this));

    // The counter starts at the full subtitle limit, which is the number of characters left in an
    // empty field.
    subtitleCounter.setText(String.valueOf(this.maxSubtitleLength));

    titleEdit.setText(listener.getTopicTitle());
    subtitleEdit.setText(listener.getTopicDescription());

    pictureButton.setOnClickListener(new ClearClickListener(this));
    coverImage.setOnClickListener(new SubmitClickListener(this));

    // A gallery picture wins over a URI when both are present. addPictureUri clears the host's
    // picture, so after a local pick the URI branch is taken.
    Uri uri = listener.getPictureUri();
    GeoPlace picture = listener.getPicture();
    if (picture != null) {
      listener.showTopicPicture(coverImage, picture);
    } else if (uri != null) {
      listener.showPicture(coverImage, uri);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_topic_manager, container, false);
    titleEdit = (EditText) rootView.findViewById(R.id.topic_title);
    subtitleEdit = (EditText) rootView.findViewById(R.id.topic_subtitle);
    subtitleCounter = (TextView) rootView.findViewById(R.id.title_counter);
    pictureButton = (TextView) rootView.findViewById(R.id.edit_left_button);
    pictureContainer = rootView.findViewById(R.id.picture_container);
    coverImage = (DynamicHeightImageView) rootView.findViewById(R.id.topic_picture);
    return rootView;
  }

  @Override
  public final void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // The activity title is set each time view state is restored, after the framework has put back
    // the fields' saved text.
    getActivity().setTitle(
        TextFormatter.format(R.string.topic_edit_no_gallery,
            com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(getActivity(), AppResources.maxCount)));
  }

  @Override
  public final void onItemClick(ActionSheet dialog, int option) {
    // Option positions follow the order of topic_picture_source_labels. Each option uses its own
    // position as the request code, which onActivityResult dispatches on.
    switch (option) {
      case 0:
        // getFromSD
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // EXTRA_LOCAL_ONLY limits the picker to items already on the device, since a file path is
        // resolved from the result.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, null), 0);
        break;
      case 1:
        Intent picIntent = new Intent(App.getContext(), PictureListActivity.class);
        // Requests 1 and 2 open the same list activity and differ only in the CATEGORY extra, 2 or
        // 3. Their results are handled alike.
        picIntent.putExtra("CATEGORY", 2);
        startActivityForResult(picIntent, 1);
        break;
      case 2:
        Intent aMIntent = new Intent(App.getContext(), PictureListActivity.class);
        aMIntent.putExtra("CATEGORY", 3);
        startActivityForResult(aMIntent, 2);
        break;
      default:
        break;
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results with any code other than RESULT_OK, such as a cancelled picker, are ignored without
    // a message.
    if (requestCode == 0) {
      if (resultCode == Activity.RESULT_OK) {
        if (data == null) { // the key data is null
          Toast.makeText(App.getContext(), R.string.photo_chooser_selected, Toast.LENGTH_SHORT).show();
        } else {
          final Uri selectedImage = data.getData();
          if (selectedImage == null) { // the data.getData() is null
            Toast.makeText(App.getContext(), R.string.photo_chooser_empty, Toast.LENGTH_SHORT).show();
          } else {
            String imagePath = null;
            // First try: a document id has the form type:number. For example, image:42 splits into
            // [image, 42], and 42 is looked up as an _ID in the external images table to get its
            // DATA path. An id without a colon gives one item and skips this lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // android4.4+
              if (DocumentsContract.isDocumentUri(getActivity(), selectedImage)) {
                // DocumentProvider
                String wholeID = DocumentsContract.getDocumentId(selectedImage);
                // Split at colon, use second item in the array
                String[] split = wholeID.split(":");
                if (split != null && split.length > 1) {
                  String id = split[1];
                  Cursor cursor =
                      getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                          new String[] {MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                          new String[] {id}, null);
                  if (cursor != null) {
                    if (cursor.moveToFirst()) {
                      int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                      if (columnIndex >= 0) {
                        imagePath = cursor.getString(columnIndex);
                      }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                  }
                }
              }
            }
            // Fallback when the document lookup gave nothing. A file URI, or one with no scheme,
            // already holds the path, and a content URI is queried for its own DATA column. Any
            // other scheme leaves the path blank.
            if (StringUtils.isBlank(imagePath)) {
              String scheme = selectedImage.getScheme();
              if (StringUtils.isBlank(scheme) || scheme.equalsIgnoreCase("file")) {
                imagePath = selectedImage.getPath(); // 本地文件路径
              } else if (scheme.equalsIgnoreCase("content")) {
                Cursor c =
                    getActivity().getContentResolver().query(selectedImage,
                        new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (c != null) {
                  if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0) {
                      imagePath = c.getString(columnIndex);
                    }
                  }
                  c.close();
                }
              }
            }

            // A blank path is reported to the user and nothing is stored. Otherwise the host
            // records the path with its URI before the cover view is refreshed.
            if (StringUtils.isBlank(imagePath)) {
              Toast.makeText(App.getContext(), R.string.photo_chooser_selected, Toast.LENGTH_SHORT).show();
            } else {
              listener.addPictureUri(imagePath, selectedImage);
              listener.showPicture(coverImage, selectedImage);
            }
          }
        }
      }
    } else if (requestCode == 1 || requestCode == 2) {
      if (resultCode == Activity.RESULT_OK) {
        if (data == null) { // the key data is null
          Toast.makeText(App.getContext(), R.string.photo_chooser_selected, Toast.LENGTH_SHORT).show();
        } else {
          final Uri selectedImage = data.getData();
          if (selectedImage == null) { // the data.getData() is null
            Toast.makeText(App.getContext(), R.string.photo_chooser_empty, Toast.LENGTH_SHORT).show();
          } else {
            // The list activity must return both a picture id and the picture as JSON. If either
            // is missing, or the JSON does not parse, the pick is refused with a message.
            String pic_id = data.getStringExtra("PICTURE_ID");
            String pic_str = data.getStringExtra("PICTURE");
            GeoPlace pic = null;
            if (StringUtils.isNotBlank(pic_str)) {
              pic = GeoPlace.fromJson(pic_str);
            }
            if (StringUtils.isBlank(pic_id) || pic == null) {
              Toast.makeText(App.getContext(), R.string.photo_chooser_selected, Toast.LENGTH_SHORT).show();
            } else {
              listener.addPicture(pic_id, pic);
              listener.showTopicPicture(coverImage, pic);
            }
          }
        }
      }
    }
  }

  @Override
  public final void onDismiss() {
    pickerDialog = null;
  }

  @Override
  public final void onCancel() {
    pickerDialog = null;
  }

  /**
   * Returns true when a sheet was open, so the caller can stop there. The host's onBackPressed
   * uses this to close the sheet before doing anything else.
   */
  public final boolean dismissPicker() {
    if (pickerDialog != null) {
      pickerDialog.dismiss();
      return true;
    }
    return false;
  }
}
