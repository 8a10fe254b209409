/*
 * Browses pictures stored in the local photo table in a swipeable pager, using the selection,
 * arguments and sort order passed in the intent. onCreate fills PicturePagerAdapter with a cursor
 * queried directly, so the first page can be shown at once. It then starts a CursorLoader with the
 * same query, whose results replace that cursor. Each page change calls updateInfo, which fills
 * the address, date and description views, and starts a PictureDetailTask to look the address up
 * when the stored address data is blank or default. When launched as selectable, a menu action
 * toggles the current picture's selected flag in the table.
 */
package com.caltano.activity.picture;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.util.LocationUtils;
import com.caltano.util.RelativeDateFormatter;
import com.caltano.view.TextFormatter;
import com.caltano.view.widget.byaku.GalleryViewPager;
import com.caltano.view.widget.byaku.TouchImageView;

import org.apache.commons.lang.StringUtils;

public class PictureFullViewActivity extends BaseActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    private View controlsView;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private boolean barVisible = true;
    /**
     * At most one address lookup is kept; updateInfo cancels the previous one before starting the
     * next, and onDestroy cancels whatever remains.
     */
    private PictureDetailTask loadTask;
    private PicturePagerAdapter pagerAdapter;
    /**
     * Package-visible so PictureDetailTask can write a resolved address into nameView and read the
     * pager's current page.
     */
    TextView nameView;
    private TextView dateView;
    private TextView detailView;
    GalleryViewPager galleryPager;

    private String selection = null;
    private String[] selectionArgs = null;
    /**
     * Default query parameters are no filter and highest _id first; onCreate overrides them from
     * the intent extras, and onCreateLoader reuses them so both cursors match.
     */
    private String sortOrder = "_id DESC";

    /**
     * menuEnabled and selected mirror the current page's state in the options menu; updateInfo
     * rebuilds the menu only when one of them changes.
     */
    private boolean menuEnabled = true;
    private boolean selected = false;
    private boolean selectable = false;

    public PictureFullViewActivity() {
        loadTask = null;
    }

    final void updateInfo(int position) {
        String address = pagerAdapter.getAddress(position);
        String addressInAlm = pagerAdapter.getAddressObscure(position);
        String country = pagerAdapter.getCountryCode(position);
        String capTime = pagerAdapter.getCapTime(position);
        String detail = pagerAdapter.getDescription(position);

        // A lookup starts if any one of the address, the obscure address or the country code is
        // blank or default; for example, a known address with a blank country still triggers it.
        if (LocationUtils.isBlankOrDefaultAddress(address)
                || LocationUtils.isBlankOrDefaultAddress(addressInAlm)
                || LocationUtils.isBlankOrDefaultCountry(country)) {
            if (loadTask != null)
                loadTask.cancel(true);
            // The position is passed along so the task can discard its result if the pager has
            // moved on by the time it finishes.
            loadTask = new PictureDetailTask(this, pagerAdapter.getPictureId(position), position);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        // While the lookup runs, a blank address shows the unknown-address text from AppSettings.
        if (StringUtils.isBlank(address)) {
            AppSettings settings = AppSettings.getInstance(App.getContext());
            nameView.setText(settings.getUnknownAddress());
        } else {
            nameView.setText(address);
        }

        if (StringUtils.isBlank(capTime)) {
            dateView.setVisibility(View.GONE);
        } else {
            // The capture time string is parsed to a long before relative formatting.
            String time = RelativeDateFormatter.formatRelativeDate(App.getContext(), Long.parseLong(capTime));
            dateView.setText(time);
            dateView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isBlank(detail)) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setText(detail);
            detailView.setVisibility(View.VISIBLE);
        }

        // Comparing before assigning avoids calling invalidateOptionsMenu on every page change; it
        // is called only when the selected flag or availability differs from the previous page.
        boolean itemSelected = pagerAdapter.isSelected(position);
        boolean itemMenuEnabled = pagerAdapter.isAvailable(position);
        if (itemMenuEnabled != menuEnabled || itemSelected != selected) {
            menuEnabled = itemMenuEnabled;
            selected = itemSelected;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on a TouchImageView page toggle the bars; any other clicked view is ignored.
        if (v instanceof TouchImageView) {
            if (barVisible) {
                barVisible = false;

                getActionBar().hide();
                controlsView.startAnimation(fadeOutAnimation);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else {
                barVisible = true;

                getActionBar().show();
                controlsView.startAnimation(fadeInAnimation);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(R.drawable.bg_transparent_top);
        actionBar.setBackgroundDrawable(drawable);

        CharSequence title = TextFormatter.format(R.string.title_activity_picture_browser,
                com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount));
        setTitle(title);

        setContentView(R.layout.activity_picture_view);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation.setFillAfter(true);

        controlsView = findViewById(R.id.fullscreen_content_controls);

        int pictureIndex = 0;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            pictureIndex = extras.getInt("POSITION", 0);
            selection = extras.getString("SELECTION", null);
            selectionArgs = extras.getStringArray("SELECTION_ARGS");
            sortOrder = extras.getString("SORT_ORDER", "_id DESC");
            selectable = extras.getBoolean("SELECTABLE", false);
        }

        TableDao dao = new TableDao(App.getContext(), new PhotoTable());
        PhotoQuery query = new PhotoQuery(selection, selectionArgs, sortOrder);
        Cursor cursor = dao.query(query);

        pagerAdapter = new PicturePagerAdapter(getSupportFragmentManager());
        pagerAdapter.swapCursor(cursor);
        pagerAdapter.setClickListener(this);
        galleryPager = (GalleryViewPager) findViewById(R.id.pager);
        galleryPager.setAdapter(pagerAdapter);
        galleryPager.setCurrentItem(pictureIndex);
        // Keeps one page on each side of the current one alive.
        galleryPager.setOffscreenPageLimit(1);
        // Because selected is set from the start page before updateInfo runs, the menu is rebuilt
        // there only if that page's availability differs from the default of true.
        selected = pagerAdapter.isSelected(pictureIndex);

        nameView = (TextView) findViewById(R.id.cap_location);
        dateView = (TextView) findViewById(R.id.cap_date);
        detailView = (TextView) findViewById(R.id.description);
        updateInfo(pictureIndex);

        galleryPager.setOnPageChangeListener(new PictureFullViewPageListener(this));

        // The loader repeats the direct query through the photo content provider; its cursor
        // reaches the adapter in onLoadFinished.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri provider = PhotoTable.CONTENT_URI;
        return new CursorLoader(App.getContext(), provider, null, selection, selectionArgs, sortOrder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The select item exists only when the SELECTABLE extra was true, which is why
        // onPrepareOptionsMenu checks for null.
        if (selectable) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.picture_browser, menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching the cursor and cancelling the lookup stop a late result from touching the
        // views of a destroyed activity.
        pagerAdapter.swapCursor(null);
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        pagerAdapter.swapCursor((Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // On reset, the adapter drops the loader's cursor because the loader is about to release
        // it.
        pagerAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            result = true;
            break;
        case R.id.picture_browser_select:
            int position = galleryPager.getCurrentItem();
            if (position >= 0) {
                TableDao dao = new TableDao(App.getContext(), new PhotoTable());
                PictureRecord record = new PictureRecord();
                // The new state is the inverse of the page's current flag. It is written as 1 or 0
                // to that picture's row, and the menu is rebuilt so the icon shows it.
                selected = !pagerAdapter.isSelected(position);
                record.setSelected(selected ? 1 : 0);
                long id = pagerAdapter.getPictureId(position);
                PhotoQuery query = PhotoQuery.byId(id);
                dao.update(record, query);

                invalidateOptionsMenu();
            }
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem selectItem = menu.findItem(R.id.picture_browser_select);
        if (selectItem != null) {
            if (selected) {
                // A selected picture shows the red check icon and an unselected one the dark icon;
                // unavailable pages hide and disable the item.
                selectItem.setIcon(R.drawable.ic_action_yes_red);
            } else {
                selectItem.setIcon(R.drawable.ic_action_yes_dark);
            }

            selectItem.setEnabled(menuEnabled);
            selectItem.setVisible(menuEnabled);
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
