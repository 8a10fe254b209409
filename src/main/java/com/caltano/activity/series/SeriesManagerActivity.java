/*
 * Hosts the series editor. It loads a series from the intent or saved state and keeps working and
 * original copies of its pictures and cover index, along with the edited title and description,
 * while swapping the info and pictures fragments in one container. Fragments report edits through
 * SeriesEditListener, and each change that flips hasUnsavedChanges refreshes the menu, which shows
 * or hides the save action. Saving sends a PUT and deleting sends a DELETE, each under a progress
 * dialog that its callbacks clear. finish returns the series JSON and picture page to the caller.
 */
package com.caltano.activity.series;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.payload.ContentEdit;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.BitmapUtils;
import com.caltano.util.DialogHelper;
import com.caltano.util.TopicSpecParser;
import com.caltano.view.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 路书图集管理的Activity，其中管理封面，标题，描述，以及图集内图片(删除)
 * 路书封面：取第一张图
 *
 */
public class SeriesManagerActivity extends BaseActivity implements SeriesEditListener { 
    /**
     * Builds the tags used both when adding fragments and when looking up restored ones in
     * onCreate; page 0 is the info editor, page 1 the picture manager, and any other page gives
     * null.
     */
    private static String tagFor(int page) {
        if (page == 0) {
            return "EDIT_TEXT" + R.id.Activity_Series_Manager_container;
        } else if (page == 1) {
            return "MANAGE_PICTURES" + R.id.Activity_Series_Manager_container;
        }
        return null;
    }

    /**
     * 从图集中删除一张图片
     */
    void deletePicture(final String seriesId, final String pictureId) {
        // Blank series or picture ids send nothing and show no dialog.
        if (!StringUtils.isBlank(seriesId) && !StringUtils.isBlank(pictureId)) {
            final IPhotoApiClient client = new IPhotoApiClient();
            final ApiRequest<Void, JSONObject, JSONObject> lRequest = new ApiRequest<>(App.getContext());
            // A DELETE with no body on "/S/{seriesId}/{pictureId}", e.g. "/S/s1/p9".
            lRequest.setApiPath("/S/" + seriesId + "/" + pictureId);
            lRequest.setRequestId(0);
            lRequest.setSuccessListener(new DeleteSeriesCallback(this, seriesId, pictureId));
            lRequest.setErrorListener(new FinishingCallback(this));
            client.deleteWithoutBody(lRequest);
            // An open dialog is closed before the field is replaced; otherwise it would stay on
            // screen with nothing left to dismiss it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Not cancelable by the user, so it stays up until a callback dismisses it.
            progressDialog = ProgressDialog.show(this,
                    DialogHelper.getStringRes(R.string.Global_Delete_Tip),
                    DialogHelper.getStringRes(R.string.removing_picture), true, false);
        }
    }
    
    /** 
     * 保存标题、描述和封面
     */
    private void saveSeries(final boolean pFinishOnSuccess) {
    	// A blank title blocks the save with a toast, and nothing is sent.
    	if (StringUtils.isBlank(this.editedTitle)) {
    		Toast.makeText(App.getContext(), R.string.Global_No_Title_Msg, Toast.LENGTH_SHORT).show();
    	} else {
	    	String seriesId = series.getId();
	    	String newTitle = null, newDesc = null, newCover = null;
	    	ContentEdit content = new ContentEdit();
	
	    	// The cover goes into the body only when picture state differs from the originals. It
	    	// is formatted from the first original picture only when originalCoverIndex is 1 and
	    	// the list is non-empty; otherwise setContentType receives null.
	    	if (hasPicturesChanged()) {
	    	    int newCoverIdx = originalCoverIndex;
	            List<GeoPlace> newPictures = originalPictures;
	            if (newCoverIdx == 1 && newPictures.size() > 0) {
	                newCover = TopicSpecParser.formatTopicSpec(newPictures.get(0));
	            }
	            content.setContentType(newCover);
	    	}
			// Title and description are sent together whenever either differs from the series, and
			// stay null otherwise so SaveSeriesCallback skips them.
			if (isInfoChanged()) {
				newTitle = editedTitle;
				newDesc = editedDescription;
				
				content.setUserId(newTitle);
				content.setDescription(newDesc);
			}
			
			final IPhotoApiClient client = new IPhotoApiClient();
			final ApiRequest<ContentEdit, JSONObject, JSONObject> lRequest = new ApiRequest<>(App.getContext());
			lRequest.setApiPath("/S/" + seriesId + "?d=5");
			lRequest.setRequestId(0);
			// The null-or-value fields passed here tell the callback which series fields to
			// overwrite on success.
			lRequest.setSuccessListener(new SaveSeriesCallback(this, seriesId, pFinishOnSuccess, newTitle, newDesc, newCover));
			lRequest.setErrorListener(new DismissDialogCallback(this));
			lRequest.setBody(content);
			// The dialog opens only when putContentEdit returns true; on false, no dialog is
			// shown.
			if (client.putContentEdit(lRequest)) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = ProgressDialog.show(this,
						DialogHelper.getStringRes(R.string.Global_opt_doing),
						DialogHelper.getRetryText(), true, false);
			}
    	}
    	
    }

    /**
     * Saves and then closes: SaveSeriesRunnable calls finish after a successful save.
     */
    void saveAndFinish() {
        saveSeries(true);
    }
    
    private void showCover(final GeoPlace cover) {
    	// When the base64 page detail decodes to a bitmap with positive width and height, it is
    	// shown at once, before the id-based load below.
    	String encode = cover.getPageDetail();
    	String coverId = null;
        if (StringUtils.isNotBlank(encode)) {
            Bitmap decodeBitmap = BitmapUtils.decodeBase64(encode);
            if (decodeBitmap != null && decodeBitmap.getWidth() > 0 && decodeBitmap.getHeight() > 0) {
                this.coverView.setImageBitmap(decodeBitmap);
            }
        }
        coverId = cover.getId();
        if (StringUtils.isBlank(coverId)) {
        	return;
        }
        // Cancelling any pending load for coverView keeps an earlier cover request from
        // overwriting this one.
        ImageLoader.getInstance().cancelDisplayTask(this.coverView);
		ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(coverId, 3), this.coverView,
				App.getDefaultOptions());
    }
    private boolean isInfoChanged() {
        // StringUtils.equals treats two nulls as equal, so a series with no description and a null
        // edit counts as unchanged.
        return !StringUtils.equals(series.getSummary(), editedTitle) || !StringUtils.equals(series.getDescription(), editedDescription);
    }

    private boolean hasPicturesChanged() {
        // A moved cover index counts as a change on its own; otherwise the ids are compared
        // position by position across pictureIds.
        if ((coverIndex != originalCoverIndex)) {
            return true;
        } else {
            for (int i = 0; i < pictureIds.size(); i++) {
                if (!StringUtils.equals(pictureIds.get(i), originalPictureIds.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Decides whether the save item is visible and whether back or home asks before leaving.
     */
    private boolean hasUnsavedChanges() {
        return isInfoChanged() || hasPicturesChanged();
    }
    
    private void confirmDiscard() {
        DialogHelper.showMessageDialog(this, 
              R.string.Global_Discard_Changes_Msg,
              new DeleteConfirmListener(this),
              new FinishClickListener(this));
    }
    
    /**
     * 0 while the info page is shown and 1 for pictures; onBackPressed reads it.
     */
    private int currentPage = 0;
    private SeriesEditFragment infoFragment;
    private SeriesManagerFragment picturesFragment;  
    /**
     * Working copies seeded from the series in onCreate and compared with it by isInfoChanged.
     */
    private String editedTitle;
    private String editedDescription;
    private ImageView coverView = null;
    @Override
    public final void showInfo() {
        this.currentPage = 0;
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // Pop animations are used when returning to the info page, and the forward ones in
        // showPictures.
        trans.setCustomAnimations(R.anim.fragment_enter_pop, R.anim.fragment_exit_pop);
        if (this.picturesFragment != null) {
            trans.hide(this.picturesFragment);
        }
        // An existing fragment is only shown, so the title is set here; a new one sets the same
        // title in its onViewStateRestored.
        if (this.infoFragment != null) {
            trans.show(infoFragment);
            this.setTitle(TextFormatter.format(R.string.Series_Info_Title_Fmt,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        } else {
            this.infoFragment = new SeriesEditFragment();
            // Added under tagFor(0) so that onCreate can find it again after recreation.
            trans.add(R.id.Activity_Series_Manager_container, this.infoFragment, tagFor(0));
        }
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        trans.commit();
    }

    @Override
    public final void showPictures() {
        this.currentPage = 1;
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
        if (this.infoFragment != null) {
            trans.hide(this.infoFragment);
        }
        // Same pattern as showInfo: the fragment is reused when it exists, and otherwise a new one
        // is added under the page-1 tag.
        if (this.picturesFragment != null) {
            trans.show(picturesFragment);
            this.setTitle(TextFormatter.format(R.string.Series_Picture_Title_Fmt,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        } else {
            this.picturesFragment = new SeriesManagerFragment();
            trans.add(R.id.Activity_Series_Manager_container, this.picturesFragment, tagFor(1));
        }
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        trans.commit();
    }
    
    @Override
    public final String getEditedTitle() {
        return editedTitle;
    }
    @Override
    public final String getEditedDescription() {
        return editedDescription;
    }
    @Override
    public final List<String> getOriginalPictureIds() {
        // Returns the list itself, not a copy.
        return originalPictureIds;
    }
    
    @Override
    public final boolean setEditedTitle(String title) {
        // The state is taken before the change so the menu is rebuilt only when the unsaved flag
        // flips, e.g. on the first title edit after loading.
        final boolean oldUnsavedState = hasUnsavedChanges();
        final boolean isSet;
        // An unchanged value returns false and does nothing, which covers the initial setText from
        // the fragment.
        if (editedTitle.equals(title)) {
            isSet = false;
        } else {
            editedTitle = title;
            isSet = true;
            if (oldUnsavedState != hasUnsavedChanges()) {
            	invalidateOptionsMenu();
            }
        }
        return isSet;
    }
    @Override
    public final boolean setEditedDescription(String desc) {
        final boolean oldUnsavedState = hasUnsavedChanges();
        final boolean isSet;
        if (editedDescription.equals(desc)) {
            isSet = false;
        } else {
            editedDescription = desc;
            isSet = true;
            if (oldUnsavedState != hasUnsavedChanges()) {
            	invalidateOptionsMenu();
            }
        }
        return isSet;
    }
    @Override
    public final boolean setCover(final GeoPlace picture) {
        // A null picture is rejected with false.
        if (picture == null) {
            return false;
        }
        
        final boolean isSet;
        final boolean oldUnsavedState = hasUnsavedChanges();
        
        final String id = picture.getId();
        // Only an id not already among the originals is accepted. It replaces entry 0 of both
        // original lists, so the next comparison with pictureIds finds a difference at index 0.
        if (!this.originalPictureIds.contains(id)) {
            isSet = true;
            this.showCover(picture);
            this.originalPictureIds.set(0, id);
            this.originalPictures.set(0, picture);
            if (oldUnsavedState != hasUnsavedChanges()) {
            	invalidateOptionsMenu();
            }
        } else {
            isSet = false;
        }
        
        return isSet;
    }
    @Override
    public final boolean removePicture(final GeoPlace picture) {
        if (picture == null) {
            return false;
        }
        final String seriesId = series.getId();
        final String pictureId = picture.getId();
        // Deletion waits for the user's answer in this dialog; the method returns true as soon as
        // the dialog is shown.
        DialogHelper.showDialog(this, R.string.Global_Delete_Tip,
                R.string.Series_Remove_Pic_Msg, DialogHelper.getCancelText(), DialogHelper.getConfirmText(),
                new DeleteSeriesListener(this, seriesId, pictureId), new NoOpClickListener(this));
        return true;
    }
    
    @Override
    public void finish() {
    	// A result is set only when onCreate got far enough to read a page and a series; e.g.
    	// finishing because extras are missing leaves picturesPage at -1 and returns no data.
    	if (picturesPage != -1 && series != null) {
	    	Intent ret = new Intent();
	    	ret.putExtra("SERIES_CONTENT", series.toJson());
	    	ret.putExtra("SERIES_PICTURES_PAGE", picturesPage);
	    	// Result code 1 carries the series JSON and page under the same keys onCreate reads.
	    	setResult(1, ret);
    	}
    	super.finish();
    }
    
    /**
     * -1 until onCreate reads SERIES_PICTURES_PAGE, which defaults to 2 when the key is absent.
     */
    private int picturesPage = -1;
    
    @Override
    public final String getSeriesId() {
        return series.getId();
    }
    
    @Override
    public final int getPicturesPage() {
    	return this.picturesPage;
    }
    @Override
    public final int nextPicturesPage(){
    	// Pre-increment returns the new value, e.g. a page of 2 becomes 3 and 3 is returned.
    	return ++this.picturesPage;
    }
    
    @Override
    public final boolean isMultiSelect() {
        return false;
    }
    
    @Override
    public void onBackPressed() {
        // From the pictures page, back returns to the info page instead of leaving.
        if (currentPage == 1) {
            showInfo();
        } else {
            if (this.hasUnsavedChanges()) {
                this.confirmDiscard();
            } else {
                super.onBackPressed();
            }
        }
    }
    
    /**
     * Package-private so the save callback can update series, coverIndex, pictureIds and pictures
     * directly.
     */
    RouteRecord series = null;
    int coverIndex = -1;    
    List<String> pictureIds = new ArrayList<String>();
    List<GeoPlace> pictures = new ArrayList<GeoPlace>();
    /**
     * Snapshot taken at the end of onCreate; setCover writes into it, and the change checks
     * compare the working state against it.
     */
    private int originalCoverIndex = -1;
    private List<String> originalPictureIds = new ArrayList<String>();
    private List<GeoPlace> originalPictures = new ArrayList<GeoPlace>();
    
    

    /**
     * Shared by the save and delete flows; the runnables dismiss it and set it back to null.
     */
    ProgressDialog progressDialog = null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setLogo(R.drawable.ic_default_route);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to edit, so the activity closes at once.
        if (extras == null) {
            finish();
        } else {
        	// Saved state is read only when the intent carries no series JSON.
        	picturesPage = extras.getInt("SERIES_PICTURES_PAGE", 2);
            String jsonStr = extras.getString("SERIES_CONTENT");
            if (StringUtils.isBlank(jsonStr)) {
                if (savedInstanceState == null) {
                    finish();
                    return;
                }
                picturesPage = savedInstanceState.getInt("SERIES_PICTURES_PAGE", 2);
                jsonStr = savedInstanceState.getString("SERIES_CONTENT", "");
                if (StringUtils.isBlank(jsonStr)) {
	                finish();
	                return;
	            }
            }
            
            series = RouteRecord.fromJson(jsonStr);
            if (series == null) {
                finish();
            } else {
                this.setContentView(R.layout.activity_series_manager);
                this.coverView = (ImageView) this.findViewById(R.id.Activity_Series_Manager_Cover);
                
                // When no cover spec parses (-1), a single cover entry is built from the series'
                // content id and detail, with coverIndex set to 1. Otherwise the first parsed
                // picture is shown and every id is copied into pictureIds.
                this.coverIndex = TopicSpecParser.parseTopicSpec(series.getContentTag(), this.pictures);
                if (this.coverIndex == -1) {
					final GeoPlace cover = new GeoPlace();
					final String coverId = series.getContentId();
					cover.setId(coverId);
					cover.setPointType(Integer.valueOf(3));
					cover.setPageDetail(series.getContentDetail());
					
					this.pictureIds.add(coverId);
					this.pictures.add(cover);
					this.coverIndex = 1;
					this.showCover(cover);
                } else {
                    this.showCover(this.pictures.get(0));
                    for (GeoPlace item : this.pictures) {
                        this.pictureIds.add(item.getId());
                    }
                }
                
                // The originals are copied only after the working lists are complete, so an
                // unedited activity reports no unsaved changes.
                this.originalCoverIndex = this.coverIndex;
                this.originalPictures.addAll(this.pictures);
                this.originalPictureIds.addAll(this.pictureIds);
                this.editedTitle = this.series.getSummary();
                this.editedDescription = this.series.getDescription();
                
                this.currentPage = 0;

                final FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction trans = fm.beginTransaction();
                // Fragments are looked up by tag first, so ones kept by the fragment manager
                // across recreation are reused instead of added twice; the info page always starts
                // visible.
                infoFragment = (SeriesEditFragment) fm.findFragmentByTag(tagFor(0));
                if (infoFragment == null) {
                    infoFragment = new SeriesEditFragment();
                    trans.add(R.id.Activity_Series_Manager_container, infoFragment, tagFor(0));
                } else {
                    trans.show(infoFragment);
                }
                picturesFragment = (SeriesManagerFragment) fm.findFragmentByTag(tagFor(1));
                if (picturesFragment != null) {
                    trans.hide(picturesFragment);
                }
                trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                trans.commit();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_series_manager, menu);
        return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
    	// The save item is enabled and visible only while something differs from the loaded state;
    	// the invalidateOptionsMenu calls elsewhere rerun this.
    	final MenuItem saveItem = menu.findItem(R.id.action_save);
    	if (saveItem != null){
    		final boolean isChanged = this.hasUnsavedChanges();
    		saveItem.setEnabled(isChanged);
    		saveItem.setVisible(isChanged);
    	}
    	return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts like back on the info page and asks before discarding unsaved edits.
                if (this.hasUnsavedChanges()) {
                    this.confirmDiscard();
                } else {
                    finish();
                }
                break;

            case R.id.action_save:
                // Saves without finishing, so the activity stays open afterward.
                this.saveSeries(false);
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores the series JSON and page under the keys onCreate falls back to.
            outState.putString("SERIES_CONTENT", series.toJson());
            outState.putInt("SERIES_PICTURES_PAGE", this.picturesPage);
        }
    }

}
