/*
 * Shows picture records that are pending or failed, newest first, as swipeable cards backed by a
 * database cursor, and returns the tapped picture to the caller. onCreate builds the views,
 * attaches one camera listener to both the button and the empty view, queries the photo table and
 * starts a background lookup for rows whose address fields are blank or default. A card tap first
 * writes edited records back to the table, then returns the file only if it exists on disk.
 * onDestroy detaches the cursor and cancels the lookup; fab, tipView and actionBarHeight are
 * package-visible so the listeners can reach them.
 */
package com.caltano.activity.list;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.cardcursor.PhotoCardCursor;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.service.address.AddressTask;
import com.caltano.util.ListScrollHelper;
import com.caltano.util.LocationUtils;
import com.caltano.util.ViewUtils;
import com.caltano.view.TextFormatter;
import com.caltano.view.card.EditableItemCard;

import it.gmariotti.cardslib.library.view.CardListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures that are not posted yet.<br>
 * A clicked card is returned to the caller as result.
 */
public class UnpostPictureListActivity extends BaseActivity implements it.gmariotti.cardslib.library.internal.Card.OnCardClickListener {

  /**
   * Loads up address for pending pictures.
   */
  private AddressTask loadTask = null;

  /**
   * Lookup missing address for photos in the cursor.
   * 
   * @param cursor photo records
   */
  private void lookupMissingAddresses(Cursor cursor) {
    // A null or closed cursor skips the lookup; on an empty cursor moveToFirst fails, ids stays
    // empty and no task starts.
    if (cursor != null && !cursor.isClosed()) {
      ArrayList<Long> ids = new ArrayList<Long>();
      if (cursor.moveToFirst()) do {
        Long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String address = cursor.getString(cursor.getColumnIndex("address"));
        String addressObscure = cursor.getString(cursor.getColumnIndex("address_obscure"));
        String countryCode = cursor.getString(cursor.getColumnIndex("country_code"));
        // One blank or default field is enough to queue the row; for example, a filled address
        // with a blank country code still qualifies.
        if (LocationUtils.isBlankOrDefaultAddress(address)
            || LocationUtils.isBlankOrDefaultAddress(addressObscure)
            || LocationUtils.isBlankOrDefaultCountry(countryCode)) {
          ids.add(id);
        }
      } while (cursor.moveToNext());
      if (!ids.isEmpty()) {
        // At most one lookup task is kept: a running one is cancelled before the new one replaces
        // it.
        if (loadTask != null) {
          loadTask.cancel(true);
        }
        loadTask = new AddressTask(ids);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    }
  }

  /** List view for selectable photo cardsList. */
  private CardListView cardListView;

  /** Adapts card cursor into cards. */
  private PhotoCardCursor cursorAdapter;

  /** View overlay shown when photo list is empty. */
  private View emptyView;

  /** FloatingActionButton for taking picture. */
  View fab;

  /**
   * Returns the picture of the clicked card to the caller.
   */
  @Override
  public void onClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
    // Save the changed records first.
    if (cursorAdapter != null) {
      // collectSelected fills changedIds in step with the returned list, so index i pairs a record
      // with its id and each update targets exactly that row.
      List<Long> changedIds = new ArrayList<Long>();
      List<PictureRecord> changedList = cursorAdapter.collectSelected(changedIds);
      if (changedList != null && changedList.size() != 0) {
        TableDao dao = new TableDao(App.getContext(), new PhotoTable());
        for (int i = 0; i < changedIds.size(); i++) {
          Long id = changedIds.get(i);
          dao.update(changedList.get(i), PhotoQuery.byId(id));
        }
      }
    }
    // Normal routine for getting file path.
    EditableItemCard editableItemCard = (EditableItemCard) card;
    // The stored file name is taken from the card's summary, and the path is the camera directory
    // and the name joined with no separator added.
    GeoPlace cardData = editableItemCard.getItem();
    String filename = cardData.getSummary();
    String fullpath = AppResources.getCameraDir() + filename;
    File src = new File(fullpath);
    // A missing file shows a notice and leaves the activity open without setting a result.
    if (!src.exists()) {
      Toast.makeText(App.getContext(), R.string.camera_failure_take_picture, Toast.LENGTH_SHORT).show();
    } else {
      // The caller gets the file Uri as data plus FILENAME and RECORD_ID extras, then the activity
      // finishes with RESULT_OK.
      Intent intent = new Intent();
      intent.setData(Uri.fromFile(src));
      intent.putExtra("FILENAME", filename);
      intent.putExtra("RECORD_ID", cardData.getExtra());
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppResources.NO_VALUE = -1;
    setTitle(TextFormatter.formatText(R.string.title_take_picture,
        com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
    setContentView(R.layout.activity_unposted_pictures);
    cardListView = (CardListView) findViewById(R.id.lv_cardsList);
    fab = (View) findViewById(R.id.take_picture_fab);
    emptyView = findViewById(R.id.emptyView);
    ViewUtils.setupItemView(
        emptyView,
        true,
        R.string.tip_no_pending_pictures);
    cardListView.setEmptyView(emptyView);
    // Tip area.
    tipView = findViewById(R.id.tip_area);
    // Observe layout
    View rootView = findViewById(R.id.activity_starter);
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(
        new UnpostLayoutListener(this, rootView));
    // Setup take picture button:
    boolean hasCamera =
        getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
        || Camera.getNumberOfCameras() > 0;
    // One shared listener means the button and the empty view apply the same camera and location
    // checks.
    UnpostCameraClickListener cameraClickListener = new UnpostCameraClickListener(this, hasCamera);
    fab.setOnClickListener(cameraClickListener);
    emptyView.setOnClickListener(cameraClickListener);
    // Add footer that pads last card.
    int fabSize = getResources().getDimensionPixelSize(R.dimen.fab_size);
    int fabBottomMargin = getResources().getDimensionPixelSize(R.dimen.fab_bottom_margin);
    // The footer is as tall as the button plus its bottom margin, so the last card can scroll
    // above the floating button; it is disabled and not clickable so taps on it do nothing.
    AbsListView.LayoutParams layoutParams =
        new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT, fabSize + fabBottomMargin);
    View v = new View(this);
    v.setLayoutParams(layoutParams);
    v.setClickable(false);
    v.setEnabled(false);
    cardListView.addFooterView(v);
    // Load data.
    Cursor cursor =
        new TableDao(App.getContext(), new PhotoTable()).query(PhotoQuery.pendingOrFailedNewestFirst());
    // The adapter takes over this cursor; it stays attached until onDestroy replaces it with null.
    cursorAdapter =
        new PhotoCardCursor(this, cursor);
    cursorAdapter.enableSwipe();
    cursorAdapter.setCardListener(this);
    cardListView.setAdapter(cursorAdapter);
    // The lookup reads the adapter's cursor after it is set on the list, so it scans the same rows
    // the cards show.
    lookupMissingAddresses(cursorAdapter.getCursor());
    AppSettings settings = AppSettings.getInstance();
    // Show dismissible tip.
    boolean showTip = false;
    // The tip appears only when the location-obscure switch is on and at least one record is
    // listed.
    if (settings.isSwitchLocationObscure() && cursorAdapter.getCount() > 0) {
      showTip = true;
    }
    if (showTip) {
      AppResources.NO_VALUE = -1;
    }
    tipView.setVisibility(showTip ? View.VISIBLE : View.GONE);
    // The click listener is attached even when the tip starts hidden.
    tipView.setOnClickListener(new UnpostTipClickListener(this, settings));
    // Set up action bar.
    ActionBar actionBar = getActionBar();
    actionBar.setLogo(R.drawable.ic_action_picture);
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Passing null detaches the cursor from the adapter so the list no longer reads it after the
    // activity is gone.
    if (cursorAdapter != null) {
      cursorAdapter.changeCursor(null);
    }
    // Cancelling stops a pending address lookup from running on after the activity is destroyed.
    if (loadTask != null) {
      loadTask.cancel(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    switch (itemId) {
    // Finishing here sets no result, so the caller receives Android's default RESULT_CANCELED.
    case android.R.id.home: // Handle the app home
      finish();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Restores the saved scroll position.
   */
  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      // A missing key yields ListView.INVALID_POSITION, which is passed unchanged to scrollListTo.
      int pos = savedInstanceState.getInt("POSITION", ListView.INVALID_POSITION);
      ListScrollHelper.scrollListTo(cardListView, pos);
      AppResources.NO_VALUE = pos;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // The first visible row is saved; for example, with rows 0 to 4 scrolled off, 5 is stored
      // and later scrolled back to.
      int position = cardListView.getFirstVisiblePosition();
      outState.putInt("POSITION", position);
    }
  }

  /**
   * Upper Tip area containing tip messages. */
  View tipView;

  /** Cached action bar height, -1 until measured. */
  int actionBarHeight = -1;
}
