/*
 * Screen for entering a topic subject, description and cover picture, with every value kept on the
 * PostFlowController host. onActivityCreated sets up the fields and builds an action sheet whose
 * three options start picture list screens with request codes 1, 2 and 3. onActivityResult turns
 * each result into a cover type (1 for a record id, 2 for a picture id, -1 for neither), a cover
 * id and a cover URI on the host. It also updates selection flags in the local photo tables and
 * loads the URI into the cover view.
 */
package com.caltano.fragment.post;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.list.PictureListActivity;
import com.caltano.activity.list.UnpostPictureListActivity;
import com.caltano.util.BitmapUtils;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoFavoritedSelection;
import com.caltano.business.dao.table.PhotoFavoritedTable;
import com.caltano.business.dao.table.PhotoFavoritedValues;
import com.caltano.business.dao.table.PhotoPostedSelection;
import com.caltano.business.dao.table.PhotoPostedTable;
import com.caltano.business.dao.table.PhotoPostedValues;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.model.GeoPlace;
import com.caltano.view.widget.ActionSheet;
import com.caltano.view.widget.ActionSheetListener;
import com.caltano.view.widget.OptionsPopup;
import com.etsy.android.grid.util.DynamicHeightImageView;

import org.apache.commons.lang.StringUtils;

public final class TopicPostFragment extends KeyboardAwareFragment implements ActionSheetListener {
	
	private View container;
	private View coverPanel;
	private EditText descEdit;
	private TextView titleView;
	private DynamicHeightImageView coverImage;
	
	/**
	 * The sheet currently on screen, or null; set by TopicCoverClickListener and cleared by
	 * onDismiss and onCancel.
	 */
	ActionSheet dialog;
	OptionsPopup dialogBuilder;
	EditText subEdit;
	TextView counterView;
	
	private int padding = -1;
	private int maxSubLength = 64;
	/**
	 * Read by TopicDescWatcher for the remaining-character counter; replaced by the AppSettings
	 * limit in onActivityCreated.
	 */
	int maxDescLength = 512;
	int postType = 0;
	
	@Override
	public void onKeyboardShown() {
		// The cover panel is hidden whenever the keyboard is up, for every post type.
		this.coverPanel.setVisibility(View.GONE);
		
		if (postType != 5)
			container.setPadding(padding, padding, padding, padding);
	}
	
	@Override
	public void onKeyboardHidden() {
		this.coverPanel.setVisibility(View.VISIBLE);
		if (postType != 5)
			container.setPadding(padding, padding, padding, 0);
	}

	/**
	 * Closes the open sheet and returns true, or returns false when none is open, so a caller can
	 * tell whether anything was closed.
	 */
	public final boolean dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			return true;
		}
		
		return false;
	}

	@Override
	public void onItemClick(ActionSheet actionSheet, int whichButton) {
		Intent intent = null;
		// Each request code chosen here selects a branch in onActivityResult; button indexes above
		// 2 start nothing.
		switch (whichButton) {
		case 0:
			intent = new Intent(App.getContext(), UnpostPictureListActivity.class);
			startActivityForResult(intent, 1);
			break;
		case 1:
			intent = new Intent(App.getContext(), PictureListActivity.class);
			intent.putExtra("CATEGORY", 2);
			startActivityForResult(intent, 2);
			break;
		case 2:
			intent = new Intent(App.getContext(), PictureListActivity.class);
			intent.putExtra("CATEGORY", 3);
			startActivityForResult(intent, 3);
			break;
		}
	}

	@Override
	public void onDismiss() {
		dialog = null;
	}

	@Override
	public void onCancel() {
		dialog = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (padding < 0)
			padding = getResources().getDimensionPixelSize(R.dimen.PicturePostPadding);
		
		// Built once per onActivityCreated and reused by each cover tap; this fragment receives
		// the item clicks, dismissals and cancels.
		this.dialogBuilder = ActionSheet.createBuilder(getActivity(), getFragmentManager())
				.setTitle(getString(R.string.photo_selection)).setOtherButtonTitles(getResources().getStringArray(R.array.photo_selection)).cancelable().setListener(this);
		
		Bundle args = getArguments();
		postType = args == null ? 0 : args.getInt("POST_TYPE", 0);
		// As with series type 3, dropping bottomBar stops the keyboard listener from toggling it
		// and leaves the next button without a listener.
		if (postType == 5) {
			container.setPadding(padding, padding, padding, padding);
			titleView.setText(R.string.create_category);
			bottomBar.setVisibility(View.GONE);
			bottomBar = null;
		} else
			bottomBar.setOnClickListener(new TopicNextClickListener(this));
		
		AppSettings settings = AppSettings.getInstance();
		maxSubLength = settings.getMaxSubDescLength();
		maxDescLength = settings.getMaxDescLength();
		
		subEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxSubLength) });
		descEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxDescLength) });
		subEdit.addTextChangedListener(new TopicSubWatcher(this));
		descEdit.addTextChangedListener(new TopicDescWatcher(this));
		coverImage.setOnClickListener(new TopicCoverClickListener(this));
		
		counterView.setText(String.valueOf(maxDescLength));
		
		subEdit.setText(postHost.getNewTopicSub());
		descEdit.setText(postHost.getNewTopicDesc());
		// A cover chosen earlier is reloaded from the host's URI with the avatar display options.
		Uri coverUri = postHost.getNewTopicCoverUri();
		if (coverUri != null) {
			ImageLoader.getInstance().cancelDisplayTask(coverImage);
			ImageLoader.getInstance().displayImage(coverUri.toString(), coverImage, App.getAvatarOptions());
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 2 and 3 come from the PictureListActivity options; a non-OK result changes
		// nothing.
		if (requestCode == 2 || requestCode == 3) {
			if (resultCode != Activity.RESULT_OK)
				return;
			
			if (data == null) {
				Toast.makeText(App.getContext(), R.string.error_pictures_new_select_retry, Toast.LENGTH_SHORT).show();
				return;
			}
			
			Uri uri = data.getData();
			if (uri == null) {
				Toast.makeText(App.getContext(), R.string.error_pictures_new_select_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			
			String pictureId = data.getStringExtra("PICTURE_ID");
			// A non-blank PICTURE_ID makes the cover type 2 with that id. PhotoTable rows matched
			// by PhotoQuery.byStatusTenNewestFirst() then get status 0, plus selected 0 for post
			// type 5. The picture's rows in the posted and favorited tables get selected 0.
			if (StringUtils.isNotBlank(pictureId)) {
				postHost.setNewTopicCoverType(2);
				postHost.setNewTopicCover(pictureId);
				
				TableDao dao = new TableDao(App.getContext(), new PhotoTable());
				PictureRecord photoValues = new PictureRecord();
				if (postType == 5)
					photoValues.setSelected(0);
				photoValues.setStatus(0);
				dao.update(photoValues, PhotoQuery.byStatusTenNewestFirst());
				
				dao = new TableDao(App.getContext(), new PhotoPostedTable());
				PhotoPostedValues photoPostedValues = new PhotoPostedValues();
				photoPostedValues.setSelected(0);
				dao.update(photoPostedValues, PhotoPostedSelection.byPictureId(pictureId));
				
				dao = new TableDao(App.getContext(), new PhotoFavoritedTable());
				PhotoFavoritedValues photoFavoritedValues = new PhotoFavoritedValues();
				photoFavoritedValues.setSelected(0);
				dao.update(photoFavoritedValues, PhotoFavoritedSelection.byPictureId(pictureId));
			} else {
				postHost.setNewTopicCoverType(-1);
				postHost.setNewTopicCover(null);
			}
			
			postHost.setNewTopicCoverUri(uri);
			
			// An optional PICTURE extra holds JSON for a GeoPlace. Its page detail, decoded by
			// BitmapUtils.decodeBase64, is set on the cover view at once when it yields a bitmap
			// of positive width and height, before the URI load below starts.
			GeoPlace p = null;
			String photoJson = data.getStringExtra("PICTURE");
			if (StringUtils.isNotBlank(photoJson))
				p = GeoPlace.fromJson(photoJson);
			
			if (p != null) {
				String encodeImage = p.getPageDetail();
				if (StringUtils.isNotBlank(encodeImage)) {
					Bitmap decodeBitmap = BitmapUtils.decodeBase64(encodeImage);
					if (decodeBitmap != null && decodeBitmap.getWidth() > 0 && decodeBitmap.getHeight() > 0)
						coverImage.setImageBitmap(decodeBitmap);
				}
			}
			
			// Cancelling first drops any load still pending for this view, so an older URI cannot
			// finish after this one.
			ImageLoader.getInstance().cancelDisplayTask(coverImage);
			ImageLoader.getInstance().displayImage(uri.toString(), coverImage, App.getDefaultOptions());
		} else if (requestCode == 1) {
			if (resultCode != Activity.RESULT_OK)
				return;
			
			if (data == null) {
				Toast.makeText(App.getContext(), R.string.error_pictures_new_select_retry, Toast.LENGTH_SHORT).show();
				return;
			}
			
			Uri uri = data.getData();
			if (uri == null) {
				Toast.makeText(App.getContext(), R.string.error_pictures_new_select_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			
			String recordId = data.getStringExtra("RECORD_ID");
			// A non-blank RECORD_ID makes the cover type 1. The same PhotoTable reset as above
			// runs, then the row whose id equals the record gets status 10.
			if (StringUtils.isNotBlank(recordId)) {
				postHost.setNewTopicCoverType(1);
				postHost.setNewTopicCover(recordId);
				
				TableDao dao = new TableDao(App.getContext(), new PhotoTable());
				PictureRecord photoValues = new PictureRecord();
				if (postType == 5)
					photoValues.setSelected(0);
				photoValues.setStatus(0);
				dao.update(photoValues, PhotoQuery.byStatusTenNewestFirst());
				
				// RECORD_ID must parse as a long, or parseLong throws NumberFormatException out of
				// this callback. The reused PictureRecord still carries selected 0 for post type
				// 5, so that row gets it too.
				Long id = Long.parseLong(recordId);
				photoValues.setStatus(10);
				dao.update(photoValues, PhotoQuery.byId(id));
			} else {
				postHost.setNewTopicCoverType(-1);
				postHost.setNewTopicCover(null);
			}
			
			postHost.setNewTopicCoverUri(uri);
			
			ImageLoader.getInstance().cancelDisplayTask(coverImage);
			ImageLoader.getInstance().displayImage(uri.toString(), coverImage, App.getDefaultOptions());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_topic_post, container, false);
		this.container = root.findViewById(R.id.topicContainer);
		this.subEdit = (EditText) root.findViewById(R.id.topicSubEdit);
		this.descEdit = (EditText) root.findViewById(R.id.topicDescEdit);
		this.counterView = (TextView) root.findViewById(R.id.topicCounterView);
		this.coverPanel = root.findViewById(R.id.topicCoverPanel);
		this.coverImage = (DynamicHeightImageView) root.findViewById(R.id.topicCoverImage);
		this.titleView = (TextView) root.findViewById(R.id.title);
		this.bottomBar = root.findViewById(R.id.bottomBar);
		return root;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hide and show; when the host has no cover URI, the cover view is emptied so
		// no earlier picture lingers.
		if (postHost.getNewTopicCoverUri() == null)
			coverImage.setImageDrawable(null);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

}
