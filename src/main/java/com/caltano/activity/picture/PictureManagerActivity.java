/*
 * Shows the local pictures in a grid with sticky headers, opens a tapped one in
 * PictureFullViewActivity, and deletes the pictures marked as selected. On a fresh start, onCreate
 * resets the status and selection flags in the photo table. A CountState event posted on the
 * EventBus decides whether the delete menu item and its guide overlay appear. The delete item
 * opens a confirmation dialog. deletePictures marks the selected rows with status 5, renames their
 * files with a .del suffix, sweeps the camera folder, and then deletes the marked rows.
 */
package com.caltano.activity.picture;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.util.DialogHelper;
import com.caltano.util.ViewUtils;
import com.caltano.view.TextFormatter;

import java.io.File;

import de.greenrobot.event.EventBus;

public class PictureManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String SAVE_INSTANCE_KEY_RECREATE = "RECREATE";
    private static final String SAVE_INSTANCE_KEY_SELECTED = "SELECTED";
    private PictureGridAdapter mPictureAdapter;
    private boolean showDeleteMenuItem = false;
    /**
     * Package-visible guide overlay pointing at the delete menu item; it is shown only while the
     * delete item is visible and the guide setting is still on.
     */
    View mGuideView;
    private StickyGridHeadersGridView mGridView;

    /**
     * Lists the files in the folder that DeletedFileFilter accepts. For each one, the path up to
     * the first .del names the original photo, so after the file is removed the media scanner is
     * asked to rescan that original path.
     */
    private void deleteFilesFromFolder(String dirPath) {
        File dirFile = new File(dirPath);
        File[] list = dirFile.listFiles(new DeletedFileFilter(this));
        // listFiles returns null when the folder does not exist or cannot be read, which is why
        // the null check is needed.
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                String logFile = list[i].getPath();
                String photoFile = logFile.substring(0, logFile.indexOf(".del"));
                list[i].delete();
                MediaScannerConnection.scanFile(App.getContext(), new String[] { photoFile }, null, null);
            }
        }
    }

    final void deletePictures() {
        TableDao dao = new TableDao(App.getContext(), new PhotoTable());
        PictureRecord status = new PictureRecord();
        // Status 5 is the marker that the later query and delete select on, so all three steps act
        // on the same rows; the timestamp records when they were marked.
        status.setStatus(5);
        long currentTimeStamp = System.currentTimeMillis();
        status.setTimestamp(String.valueOf(currentTimeStamp));
        PhotoQuery selectedPictures = PhotoQuery.selectedOrderedBy(" DESC");
        // 修改图片表中选中的图片为删除状态
        dao.update(status, selectedPictures);

        // 修改图片文件名
        String cameraFolder = AppResources.getCameraDir();
        Cursor cursor = null;
        try {
            cursor = dao.query(PhotoQuery.byStatusFiveNewestFirst());
            int fileNameColumnIndex = cursor.getColumnIndex("file");
            if (cursor.moveToFirst()) {
                do {
                    String fileName = cursor.getString(fileNameColumnIndex);
                    File photoFile = new File(cameraFolder + fileName);
                    if (photoFile.exists() && photoFile.isFile()) {
                        // Only files that still exist are renamed, so a row whose file is already
                        // gone still has its row deleted below.
                        photoFile.renameTo(new File(photoFile.getPath() + ".del"));
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        deleteFilesFromFolder(cameraFolder);

        // 删除图片表中已经为删除状态的图片
        int cnt = dao.delete(PhotoQuery.byStatusFiveNewestFirst());
        if (cnt == 1) {
            Toast.makeText(App.getContext(), R.string.deleted_local_pictures_message, Toast.LENGTH_SHORT).show();
        } else if (cnt > 1) {
            String prompt = new StringBuffer().append(cnt).append(" ").append(getString(R.string.deleted_local_pictures_count_message)).toString();
            Toast.makeText(App.getContext(), prompt, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // showDeleteMenuItem is restored so the menu matches the grid's selection after
        // recreation, before any CountState event arrives.
        if (savedInstanceState != null) {
            showDeleteMenuItem = savedInstanceState.getBoolean(SAVE_INSTANCE_KEY_SELECTED);
        }

        TableDao dao = new TableDao(App.getContext(), new PhotoTable());
        // The reset runs only on a fresh launch, because onSaveInstanceState writes RECREATE as
        // true. A rotation therefore keeps the user's selection, while a new start clears every
        // selected flag and resets the status of the rows chosen by forStatusReset.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(SAVE_INSTANCE_KEY_RECREATE)) {
            PictureRecord status = new PictureRecord();
            status.setStatus(0);
            dao.update(status, PhotoQuery.forStatusReset());
            PictureRecord selected = new PictureRecord();
            selected.setSelected(0);
            dao.update(selected, PhotoQuery.selectedOrderedBy(" DESC"));
        }

        // setup action bar
        ActionBar actionBar = getActionBar();
        actionBar.setLogo(R.drawable.logo_white14);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        CharSequence title = TextFormatter.format(R.string.title_activity_picture_manager,
                com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount));
        setTitle(title);

        setContentView(R.layout.activity_picture_manager);

        mGridView = (StickyGridHeadersGridView) findViewById(R.id.grid_photo);

        View emptyView = findViewById(R.id.empty_photo_container);
        ViewUtils.setupItemView(emptyView, true, R.string.tips_picture_empty);
        mGridView.setEmptyView(emptyView);

        PackageManager pm = getPackageManager();
        // The camera check accepts either the package feature or at least one camera reported by
        // the Camera API; the empty view's click listener gets the result.
        boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || Camera.getNumberOfCameras() > 0;
        emptyView.setOnClickListener(new CameraLaunchClickListener(this, hasCamera));
        Cursor cursor = dao.query(PhotoQuery.allNewestFirst());
        mPictureAdapter = new PictureGridAdapter(this, cursor);
        mGridView.setAdapter(mPictureAdapter);
        mGridView.setOnItemClickListener(this);

        mGuideView = findViewById(R.id.guide_delete_menu);

        // Registering only when not yet registered avoids a duplicate registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.picture_manager, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The grid's cursor is replaced with null, and the subscriber is unregistered so no
        // further events reach this destroyed activity.
        mPictureAdapter.changeCursor(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(CountState state) {
        // The flag flips only when the count's emptiness differs from it, so successive events
        // with, say, 3 and then 5 rows rebuild the menu once.
        if (showDeleteMenuItem != (state.cursorCount > 0)) {
            showDeleteMenuItem = !showDeleteMenuItem;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(App.getContext(), PictureFullViewActivity.class);
        // The full view repeats the grid's query, newest first, with the grid position as its
        // start position; SELECTABLE enables its select menu.
        PhotoQuery selection = PhotoQuery.allNewestFirst();
        intent.putExtra("SELECTABLE", true);
        intent.putExtra("POSITION", position);
        intent.putExtra("SELECTION", selection.getSelection());
        intent.putExtra("SELECTION_ARGS", selection.getSelectionArgs());
        intent.putExtra("SORT_ORDER", selection.getOrderBy());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            result = true;
            break;
        case R.id.picture_browser_delete_picture:
            // Using the menu item while the guide is visible records the dismissal in AppSettings
            // and hides the guide now.
            if (mGuideView.getVisibility() == View.VISIBLE) {
                // 清除引导删除菜单提示
                AppSettings.getInstance(App.getContext()).dismissDeleteLocalPicture();
                mGuideView.setVisibility(View.GONE);
            }
            DialogHelper.showDialog(this,
                    R.string.delete_selected_pictures_title,
                    R.string.delete_selected_pictures_message,
                    DialogHelper.getCancelText(),
                    DialogHelper.getConfirmText(),
                    new DeleteConfirmListener(this),
                    new CancelDialogListener(this));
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
        MenuItem deleteItem = menu.findItem(R.id.picture_browser_delete_picture);
        if (deleteItem != null) {
            deleteItem.setEnabled(showDeleteMenuItem);
            deleteItem.setVisible(showDeleteMenuItem);

            AppSettings settings = AppSettings.getInstance(App.getContext());
            boolean needGuide = settings.isDeleteLocalPicture();
            // The guide appears only with the delete item visible and the AppSettings flag still
            // set; tapping it triggers GuideDismissListener.
            if (showDeleteMenuItem && needGuide) {
                mGuideView.setVisibility(View.VISIBLE);
                mGuideView.setOnClickListener(new GuideDismissListener(this, settings));
            } else {
                mGuideView.setVisibility(View.GONE);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // RECREATE tells the next onCreate that this is a recreation, so it skips the table
            // reset; SELECTED keeps the delete item's visibility.
            outState.putBoolean(SAVE_INSTANCE_KEY_RECREATE, true);
            outState.putBoolean(SAVE_INSTANCE_KEY_SELECTED, showDeleteMenuItem);
        }
    }
}
