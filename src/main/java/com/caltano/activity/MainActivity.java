/*
 * Hosts the app's home screen: a tabbed pager of card lists, a navigation drawer, floating action
 * buttons and a stack of draggable detail fragments opened over the pager. onCreate either hands
 * off to the guide screen and finishes, or starts services, background threads and the
 * notification and series-count requests, then builds every view. Detail fragments are pushed by
 * the selection callbacks through showFragment, and isNavigable and popFragment unwind them, with
 * currentFragment tracking the top one. The static helpers take the activity as a parameter, so
 * callback classes can update its flags, show the update dialog or refresh the credential. A
 * one-second Timer runs between onStart and onStop.
 */
package com.caltano.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.PagerSlidingTabStrip;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.adapter.HomePagerAdapter;
import com.caltano.activity.guide.GuidePagerActivity;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.business.model.ValidatedPayload;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.business.payload.Credential;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.service.post.ConfirmService;
import com.caltano.business.service.post.PostService;
import com.caltano.business.service.post.UploadService;
import com.caltano.util.DeviceInfoCollector;
import com.caltano.util.DialogHelper;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;
import com.caltano.fragment.BaseCardListFragment;
import com.caltano.fragment.SlidingMenuFragment;
import com.caltano.fragment.detail.ContentCallbacks;
import com.caltano.fragment.detail.DraggableFragment;
import com.caltano.fragment.detail.PictureFragment;
import com.caltano.fragment.detail.SeriesFragment;
import com.caltano.fragment.detail.TopicFragment2;
import com.caltano.view.popup.MorePopupWindow;
import com.caltano.view.widget.ActionSheet;
import com.caltano.view.widget.ActionSheetListener;
import com.caltano.view.widget.BadgeView;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.caltano.view.widget.fab.FloatingActionButton;
import com.caltano.view.widget.fab.FloatingActionsMenu;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity
        implements com.github.pedrovgs.DraggableListener, ContentCallbacks, ActionSheetListener {

    /**
     * Intent extra key read in onCreate; when the launching intent carries true under it,
     * backgroundTask is not started.
     */
    public static String intentFromGuidePager = "INTENT_FROM_GUIDE_PAGER";
    HomePagerAdapter pagerAdapter;
    View overlayView;
    private DynamicHeightImageView coverImage;

    View anchorView;
    ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private SlidingMenuFragment slidingMenu;
    private DrawerLayout drawerLayout;
    View filterView;
    private MainDrawerToggle drawerToggle;
    protected Boolean isLoading = null;
    protected FloatingActionButton cameraButton = null;
    protected FloatingActionsMenu seriesMenu = null;
    protected FloatingActionButton seriesButton = null;
    protected FloatingActionButton addTopicButton = null;
    /**
     * Handler bound to this activity and created with the instance, so it exists before onCreate
     * runs.
     */
    final Handler uiHandler = new CountdownHandler(this);
    /**
     * Created in onStart and cancelled and set to null in onStop, together with timerTask.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    private FragmentManager fragmentManager;
    /**
     * Top detail fragment on the back stack, or null when only the pager shows; isNavigable
     * consults it before popping.
     */
    private DraggableFragment currentFragment;

    @Override
    public final void onMaximized() {
    }

    /**
     * The tag number equals the back stack depth after the push, so isNavigable can find the top
     * fragment by tag after a pop. For example, the first detail fragment gets
     * "com.caltano.draggable-1" and the next one "-2". Popping back to depth 1 looks up "-1"
     * again.
     */
    private static String buildFragmentTag(int backstackIndex) {
        return "com.caltano.draggable-"+backstackIndex;
    }

    /**
     * Replaces the container's content and pushes the change onto the back stack under a tag equal
     * to the new depth. With an empty stack the tag is "com.caltano.draggable-1". The four
     * animations are enter, exit, pop-enter and pop-exit, in that order.
     */
    private void showFragment(Fragment fragment) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.expand_from_top, R.anim.shrink_to_top, R.anim.shrink_to_bottom, R.anim.expand_from_bottom);
                String fragmentTag = buildFragmentTag(fragmentManager.getBackStackEntryCount() + 1);
                transaction.replace(R.id.fragment_container, fragment, fragmentTag);
                transaction.addToBackStack(fragmentTag);
                // commit schedules the transaction rather than running it at once, so the back
                // stack count rises only after it executes.
                transaction.commit();

    }

    // shrinks the pager slightly while the drawer slides open
    static void scalePager(MainActivity activity, float slideOffset) {
        // viewPager is null until onCreate assigns it, and it stays null when the guide branch
        // finishes the activity.
        if (activity.viewPager != null) {
            float pivotX = activity.viewPager.getWidth() * 0.5F;
            float pivotY = activity.viewPager.getHeight() * 0.5F;
            // Scale falls linearly with the drawer offset: 0 gives 1.0, 0.5 gives 0.975, and a
            // fully open drawer (1.0) gives 0.95.
            float scale = 1.0F - 0.05F * slideOffset;
            AnimatorSet animatorSet = new AnimatorSet();
            // Each animator has equal start and end values and the set runs for zero milliseconds,
            // so the properties are set at once. Pivoting on the centre makes the pager shrink
            // toward its middle.
            animatorSet.playTogether(ObjectAnimator.ofFloat(activity.viewPager, "pivotX", pivotX, pivotX),
                    ObjectAnimator.ofFloat(activity.viewPager, "pivotY", pivotY, pivotY),
                    ObjectAnimator.ofFloat(activity.viewPager, "scaleX", scale, scale),
                    ObjectAnimator.ofFloat(activity.viewPager, "scaleY", scale, scale));
            animatorSet.setDuration(0L).start();
        }
    }

    /**
     * Packs the version message and two URLs into the arguments that onCreateDialog reads for
     * dialog 2.
     */
    static void showUpdateDialog(MainActivity activity, ValidatedPayload versionInfo) {
        Bundle args = new Bundle();
        // the description encodes line breaks as "$LN$"
        String[] lines = versionInfo.getMessage().split("\\$LN\\$");
        StringBuffer content = new StringBuffer();
        // Joins the pieces with newlines and adds no trailing break, so "a$LN$b" becomes "a\nb"
        // and a message without the marker stays unchanged.
        for (int index = 0; index < lines.length; index++) {
            content.append(lines[index]);
            if (index != lines.length - 1) {
                content.append("\n");
            }
        }
        args.putString("CONTENT", content.toString());
        args.putString("MARK_URL", versionInfo.getKey());
        args.putString("PLAY_URL", versionInfo.getPayload());
        // Managed dialogs are built by onCreateDialog the first time an id is shown and reused
        // afterwards; onPrepareDialog rewrites only dialog 1.
        activity.showDialog(2, args);
    }

    /**
     * Chooses the account name from username, then email, then fake name, taking the first that is
     * not blank. When all three are blank, no request is sent.
     */
    static void refreshCredential(MainActivity activity) {
        ApiEventHandler eventHandler = new IPhotoApiClient();
        ApiRequest<Credential, JSONObject, JSONObject> request = new ApiRequest<Credential, JSONObject, JSONObject>(
                App.getContext());
        Credential credential = new Credential();
        AppSettings settings = AppSettings.getInstance(App.getContext());
        String account = settings.getUsername();
        if (StringUtils.isBlank(account)) {
            account = settings.getEmail();
        }
        if (StringUtils.isBlank(account)) {
            account = settings.getFakeName();
        }
        if (!StringUtils.isBlank(account)) {
            String token = settings.getPassword();
            credential.setKey(account);
            // The stored password goes in as the secret and is also handed to the success
            // callback.
            credential.setSecret(token);
            request.setApiPath("/I");
            request.setBody(credential);
            request.setRequestId(0);
            request.setSuccessListener(new BindAccountCallback(activity, token));
            request.setErrorListener(new CommonErrorListener());
            eventHandler.putLoginSync(request);
        }
    }

    /**
     * Clears the flag that loadNotifications sets once its request is dispatched.
     */
    static void finishNotificationsLoading(MainActivity activity) {
        activity.loadingNotifications = false;
    }

    /**
     * Clears the flag that loadSeriesCount sets once its request is dispatched.
     */
    static void finishSeriesLoading(MainActivity activity) {
        activity.loadingSeries = false;
    }

    /**
     * volatile so a write made on one thread is visible to reads on another.
     */
    volatile boolean loadingNotifications = false;

    /**
     * Requests notifications from the last stored timestamp up to now, both in milliseconds. For
     * example, 1000 and 5000 give "/N?d=1&bt=1000&et=5000". The stored timestamp is not changed
     * here.
     */
    final void loadNotifications() {
        long lastNotificationTimestamp = AppSettings.getInstance().getLastNotificationTimestamp();
        long currentTimestamp = System.currentTimeMillis();

        ApiEventHandler eventHandler = new IPhotoApiClient();
        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(
                App.getContext());

        request.setApiPath("/N?d=1&bt=" + lastNotificationTimestamp + "&et="
                + currentTimestamp);

        request.setRequestId(0);

        request.setSuccessListener(new CountdownMessageCallback(this));
        request.setErrorListener(new MainActivityRefreshCallback(this));

        eventHandler.getWithoutBody(request);
        // The flag is raised after dispatch; the static finishNotificationsLoading clears it.
        loadingNotifications = true;
    }

    volatile boolean loadingSeries = false;

    /**
     * Fetches the series count from "/SCC"; the same dispatch-then-flag pattern as
     * loadNotifications, cleared by finishSeriesLoading.
     */
    final void loadSeriesCount() {
        ApiEventHandler eventHandler = new IPhotoApiClient();
        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(
                App.getContext());

        request.setApiPath("/SCC");

        request.setRequestId(0);

        request.setSuccessListener(new LoginResponseHandler(this));
        request.setErrorListener(new MainActivityReloadCallback(this));

        eventHandler.getWithoutBody(request);
        loadingSeries = true;
    }

    public long lastSyncTime = 0l;
    public long syncInterval = 0l;

    /**
     * Passing null with POP_BACK_STACK_INCLUSIVE pops every entry at once, so all detail fragments
     * go and the pager shows again. currentFragment is cleared to match the empty stack.
     */
    private void popFragment() {
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        currentFragment = null;
        getActionBar().show();
    }

    @Override
    public final void onEpisodeSelected(GeoPlace episode) {
        // currentFragment is set before the push so that isNavigable can reach the new fragment
        // even before the transaction executes.
        currentFragment = new PictureFragment(episode);
        showFragment(currentFragment);
    }

    @Override
    public final void onSourceSelected(RouteRecord episode) {
        // Same push pattern as onEpisodeSelected, with a series detail fragment.
        currentFragment = new SeriesFragment(episode);
        showFragment(currentFragment);
    }

    @Override
    public final void onPlaylistSelected(RouteRecordCopy playlist) {
        // Same push pattern, with a topic detail fragment built from the playlist.
        currentFragment = new TopicFragment2(playlist);
        showFragment(currentFragment);
    }

    @Override
    public final void onItemClick(ActionSheet actionSheet, int which) {

    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onMinimized() {
        // The drag-view guide overlay appears only while its setting is pending; isNavigable later
        // hides it and marks it dismissed.
        if(AppSettings.getInstance().isGuideDragview()){
            overlayView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public final void onClosedToLeft() {
        // Closing the drag view to either side drops the whole detail stack, not just the top
        // entry.
        popFragment();

    }

    @Override
    public final void onClosedToRight() {
        popFragment();

    }

    /**
     * Returns true when a back press was consumed by the detail stack, and false when the stack is
     * empty so onBackPressed can handle the pager. The checks run in order: an open dialog in the
     * fragment, then the guide views, then a hidden drag view, then a single pop.
     */
    @Override
    public final boolean isNavigable() {
        if(fragmentManager.getBackStackEntryCount() >0){
            // A true result means the fragment closed one of its dialogs; that press does nothing
            // else.
            if(null != currentFragment && currentFragment.dismissDialog()){
                return true;
            }
            AppSettings settings = AppSettings.getInstance();
            // Visible guide views are hidden and their settings marked dismissed, but the press is
            // not consumed here.
            if(filterView.getVisibility() == View.VISIBLE){
                settings.dismissGuidePictureToMap();
                filterView.setVisibility(View.GONE);
            }

            if(overlayView.getVisibility() == View.VISIBLE){
                settings.dismissGuideDragview();
                overlayView.setVisibility(View.GONE);
            }
            // A hidden drag view is expanded instead of popping, so the first back press restores
            // the view and a second one removes the fragment.
            if(currentFragment != null && currentFragment.isDragViewHidden()){
                currentFragment.expandDragView();
                return true;
            }
            // The immediate pop runs synchronously, so the count read next already reflects it.
            fragmentManager.popBackStackImmediate();
            int stackCount = fragmentManager.getBackStackEntryCount();
            if (stackCount == 0) {
                getActionBar().show();
            } else if(stackCount > 0){
                // Tags match depth, so after popping from depth 2 to 1 the lookup is
                // "com.caltano.draggable-1", the tag showFragment gave the first push.
                Fragment fragment = fragmentManager.findFragmentByTag(buildFragmentTag(stackCount));
                if(fragment instanceof DraggableFragment){
                    currentFragment = (DraggableFragment) fragment;
                }else{
                    // no draggable fragment with this tag
                    currentFragment = null;
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public final boolean isPlayerReady() {
        // Jumps the pager to its first page with a smooth scroll; the result is always true.
        viewPager.setCurrentItem(0,true);
        return true;
    }

    @Override
    public final boolean isCollapsed() {
        AppSettings settings = AppSettings.getInstance();
        // Shows the picture-to-map guide only while its setting is pending and the view is not
        // already visible, then attaches a listener that dismisses it.
        if(settings.isGuidePictureToMap() && filterView.getVisibility() != View.VISIBLE){
            filterView.setVisibility(View.VISIBLE);
            filterView.setOnClickListener(new DismissBannerClickListener(this,settings));
        }
        return true;
    }

    @Override
    public final boolean isAtTop() {
        return true;
    }

    public final void onContentShown() {

    }

    public final void onContentHidden() {

    }

    /**
     * Time of the last back press that showed the exit toast, in milliseconds since the epoch.
     */
    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {

        // Only when the detail stack takes no action does the press reach the current pager page,
        // and then the double-press exit.
        if (!isNavigable()) {
            Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (currentFragment instanceof BaseCardListFragment) {
                BaseCardListFragment listFragment = (BaseCardListFragment) currentFragment;
                if (listFragment.onBackPressed()) {
                    return;
                }
            }
            long currentTimestamp = System.currentTimeMillis();
            // Two presses under a second apart exit. A press at 10000 ms stores the time and shows
            // the toast; a press at 10600 ms (600 ms later) exits; one at 11200 ms (1200 ms later)
            // shows the toast again and stores the new time.
            if (currentTimestamp - lastBackPressTime < 1000l) {
                super.onBackPressed();
                this.finish();
            } else {
                lastBackPressTime = currentTimestamp;
                Toast.makeText(MainActivity.this, getResources().getString(R.string.back_exit_app), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is null when onCreate took the guide branch.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils
                    .logDebug("com.caltano.activity.MainActivity", "onConfigurationChanged: ORIENTATION_LANDSCAPE");

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.logDebug("com.caltano.activity.MainActivity", "onConfigurationChanged: ORIENTATION_PORTRAIT");
        } else {
            LogUtils.logDebug("com.caltano.activity.MainActivity",
                    "onConfigurationChanged: " + newConfig.orientation);
        }
    }

    /**
     * When the guide should show, the guide screen is started and this activity finishes without
     * setting a layout, so every view field stays null. Otherwise the background work starts
     * before the views are built, and the two network loads start last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings appSettings = AppSettings.getInstance(App.getContext());
        boolean showGuideFlag = appSettings.isShowGuide();
        if(showGuideFlag){
            Intent intent = new Intent(App.getContext(), GuidePagerActivity.class);
            startActivity(intent);
            this.finish();
        }else{
            // disablePlay is true when there is no intent or when the guide extra is missing or
            // false, so backgroundTask starts on every launch except one coming from the guide
            // with the extra set.
            boolean disablePlay = getIntent() != null ? !getIntent().getBooleanExtra(intentFromGuidePager, false) : true;
            if(disablePlay){
                new Thread(backgroundTask).start();
            }
            if (appSettings.isAndroidInfoChanged()) {
                // Device information is collected only when settings report that it changed.
                DeviceInfoCollector.collectAsync();
            }
            AppSettings settings = AppSettings.getInstance(this);
            long lastCheckTime = settings.getLastCheckTime();
            long now = System.currentTimeMillis();
            // The version check runs once the elapsed time exceeds the interval. For example, last
            // check 1000, interval 500 and now 1600 give 600 > 500, so it runs.
            boolean shouldCheckVersion = now - lastCheckTime > settings.getVersionCheckInterval();
            if (shouldCheckVersion) {
                PackageInfo pinfo;
                try {
                    // If the package lookup throws NameNotFoundException, the version check is
                    // skipped without notice.
                    pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);

                    String versionCode = String.valueOf(pinfo.versionCode);
                    String versionName = pinfo.versionName;

                    new Thread(new VersionCheckRunnable(this, versionCode, versionName)).start();
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            if (!LocationUtils.isGpsProviderEnabled(App.getContext())
                    && !LocationUtils.isNetworkProviderEnabled(App.getContext())) {
                // Dialog 3 appears only when both the GPS and network location providers are off.
                showDialog(3);
            }

            PostService.startPost(App.getContext());
            UploadService.startUpload(App.getContext());
            ConfirmService.launchService(App.getContext());
            // Records matched by pendingOrFailedNewestFirst are reset to status 0 with the current
            // time, and records with status 6 are deleted, before the layout is set.
            TableDao photoDao = new TableDao(App.getContext(), new PhotoTable());
            PictureRecord photoRecord = new PictureRecord();
            photoRecord.setStatus(0);
            photoRecord.setTimestamp(String.valueOf(System.currentTimeMillis()));
            photoDao.update(photoRecord, PhotoQuery.pendingOrFailedNewestFirst());
            photoDao.delete(new PhotoQuery("status=?", new String[] { String.valueOf(6) }, "_id DESC"));


            // The layout must be set before any of the findViewById calls below.
            setContentView(R.layout.activity_main);
            appSettings.loadSettings(false);
            if (Build.VERSION.SDK_INT > 9) {
                // Above API 9, the main thread's StrictMode policy permits everything, so disk and
                // network calls on it trigger no StrictMode penalty.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            }

            fragmentManager = getSupportFragmentManager();



            // Anchor for the share popup shown in onOptionsItemSelected.
            anchorView = findViewById(R.id.main_bottom_bar);

            ActionBar actionBar = this.getActionBar();

            actionBar.setLogo(R.drawable.ic_launcher2);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            // Navigation drawer
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
            drawerToggle = new MainDrawerToggle(this, this, drawerLayout);
            drawerLayout.setDrawerListener(drawerToggle);
            slidingMenu = new SlidingMenuFragment();


            // The drawer menu is committed without addToBackStack, so the back stack holds only
            // detail fragments, which the depth-based tags rely on.
            fragmentManager.beginTransaction().replace(R.id.drawerMenu, slidingMenu).commit();


            cameraButton = (FloatingActionButton) findViewById(R.id.camera_button);
            // These floating buttons must exist in the layout; a missing one stops onCreate with
            // an exception. seriesButton is not checked.
            if (cameraButton == null) {
                throw new IllegalArgumentException(this.toString()+" miss camera button");
            }
            addTopicButton = (FloatingActionButton) findViewById(R.id.add_topic_button);
            if (addTopicButton == null) {
                throw new IllegalArgumentException(this.toString()+" miss add topic button");
            }
            // The add-topic button starts hidden.
            addTopicButton.hide();
            seriesMenu = (FloatingActionsMenu) findViewById(R.id.series_menu);
            if (seriesMenu == null) {
                throw new IllegalArgumentException(this.toString()+" miss series switch button");
            }
            seriesButton = (FloatingActionButton) seriesMenu.findViewById(R.id.series_button);
            // The series button also starts hidden.
            seriesButton.hide();

            // Init ViewPager and add pagerAdapter
            pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
            viewPager = (ViewPager) findViewById(R.id.pager);
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive instead of destroying
            // them.
            viewPager.setOffscreenPageLimit(3);

            /*
         * Create tab indicator and pager selected logic
         */
            tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab_strip);
            Typeface normal = com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount);
            tabStrip.setTypeface(normal, normal.getStyle());
            tabStrip.setViewPager(viewPager, 1);
            tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
            tabStrip.setOnTabClickListener(new FragmentPageSelectedListener(this));

            filterView = findViewById(R.id.filter);

            overlayView = findViewById(R.id.overlay);
            coverImage = (DynamicHeightImageView) findViewById(R.id.select_map_guide_image);
            // The guide image's height is 0.625 times its width; for example, 800 px wide gives
            // 500 px tall.
            coverImage.setHeightRatio(0.625);
            overlayView.setOnClickListener(new HideBannerClickListener(this));

            // Both requests run once the views exist and set their loading flags.
            loadNotifications();
            loadSeriesCount();


        }



    }

    /**
     * Builds managed dialogs 1, 2 and 3 and returns null for any other id. Dialog 2 reads its
     * arguments, so it must be shown through showUpdateDialog. Dialogs 2 and 3 cannot be cancelled
     * by touching outside.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        if (id == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Dialog 1's title text is filled in by onPrepareDialog each time the dialog is shown.
            View contentView = View.inflate(this, R.layout.dialog_message_layout, null);
            TextView message = (TextView) contentView.findViewById(R.id.msg);
            CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.ignore_alert);
            checkBox.setOnCheckedChangeListener(new NoOpCheckedChangeListener(this));

            message.setText(R.string.resend_confirmation_code);
            builder.setView(contentView);
            builder.setPositiveButton(DialogHelper.getCancelText(), new SignInDialogClickListener(this,
                    checkBox));
            builder.setNegativeButton(DialogHelper.getConfirmText(), new CheckBoxDialogClickListener(this,
                    checkBox));
            dialog = builder.create();
        } else if (id == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View contentView = View.inflate(this, R.layout.alert_message, null);
            TextView title = (TextView) contentView.findViewById(R.id.title);

            title.setText(R.string.location_setting_alert);
            TextView content = (TextView) contentView.findViewById(R.id.msg);

            content.setText(R.string.location_setting_description);

            builder.setView(contentView);
            builder.setPositiveButton(DialogHelper.getDialogTitle(), new LocationSettingsClickListener(this));
            builder.setNegativeButton(DialogHelper.getMessage(), new NoOpDialogClickListener(this));
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);

        } else if (id == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View contentView = View.inflate(this, R.layout.alert_message, null);
            TextView title = (TextView) contentView.findViewById(R.id.title);
            // The joined version message from showUpdateDialog becomes the title, and a fixed
            // string goes in the body.
            title.setText(args.getString("CONTENT"));
            TextView content = (TextView) contentView.findViewById(R.id.msg);

            content.setText(R.string.notify_update_version);

            builder.setView(contentView);
            final String marketUrl = args.getString("MARK_URL");
            final String playUrl = args.getString("PLAY_URL");
            builder.setPositiveButton(DialogHelper.getErrorText(), new UrlClickListener(this, marketUrl, playUrl));
            builder.setNegativeButton(DialogHelper.getMessage(), new NeutralDialogClickListener(this));
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    /**
     * Count shown on the notification badge by onPrepareOptionsMenu; opening the notifications
     * resets it to zero.
     */
    int unreadCount = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.setting_menu, menu);
        inflater.inflate(R.menu.action_menu, menu);
        MenuItem notificationMenu = menu.findItem(R.id.notification);
        if (notificationMenu != null) {
            // The notification item uses a custom action view, so its own click listener handles
            // taps on it. badgeView stays null until this runs.
            View notification = (View) notificationMenu.getActionView();

            notification.setOnClickListener(new NotificationClickListener(this));
            badgeView = (BadgeView) notification.findViewById(R.id.bv_notification);

        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Settings changed during the session are saved when the activity is destroyed.
        AppSettings.getInstance(App.getContext()).saveSettings();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Below API 17, the condensed title is replaced by its plain String form before the
        // framework handles the item.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (item.getTitleCondensed() != null) {
                item.setTitleCondensed(item.getTitleCondensed().toString());
            }
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the item first, for example a tap on the home icon; a true
        // result stops further handling.
        if (drawerToggle != null) {
            if (drawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        }

        // Handle your other action bar items...
        switch (item.getItemId()) {
            case android.R.id.home:

                return true;
            case R.id.action_share:
                // The share popup needs at least one location provider; otherwise only a toast is
                // shown.
                boolean providerEnabled = LocationUtils.isGpsProviderEnabled(App.getContext())
                        || LocationUtils.isNetworkProviderEnabled(App.getContext());

                if (providerEnabled) {
                    MorePopupWindow popup = new MorePopupWindow(this);
                    popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                } else {

                    Toast.makeText(this, R.string.location_needed_to_distribute, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.notification:

                // Clears the unread count and the badge before opening the notifications screen.
                unreadCount = 0;
                badgeView.reset();

                Intent notification = new Intent(App.getContext(), NotificationActivity.class);

                startActivity(notification);

                return true;
            default:
                // Unhandled items go first to the fragment of the current pager page, then to the
                // framework.
                Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());

                currentFragment.onOptionsItemSelected(item);

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }

    }

    /**
     * Runs each time a managed dialog is shown. For dialog 1 it fills the title with the CONTENT
     * argument, ". " and the resend string, so "X" becomes "X. " followed by that string.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
        if (id == 1) {
            TextView message = (TextView) dialog.findViewById(R.id.title);
            String sentToEmail = args.getString("CONTENT");
            String resend = getString(R.string.ignore_resend_alert);

            StringBuilder builder = new StringBuilder();

            String text = builder.append(sentToEmail).append(". ").append(resend).toString();
            message.setText(text);
        }
    }

    BadgeView badgeView = null;

    /**
     * The badge is hidden at zero or less and otherwise shows the count, for example "3" for 3.
     * Nothing changes before onCreateOptionsMenu has set badgeView.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.notification) != null) {
            if (badgeView != null) {
                if (unreadCount <= 0) {
                    badgeView.hide();
                } else {
                    badgeView.setText(String.valueOf(unreadCount));
                    badgeView.show();

                }

            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Field initializers run during construction, so this runnable exists before onCreate starts
     * it.
     */
    private Runnable backgroundTask = new BackgroundTask(this);

    @Override
    public boolean onSearchRequested() {

        return super.onSearchRequested();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A TimerTask can be scheduled only once, and a cancelled Timer rejects new tasks, so
        // onStop nulls both and this builds fresh ones. The task first runs after one second and
        // then every second.
        if (timerTask == null) {
            timerTask = new MainActivityTimerTask(this);
        }
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 1000L, 1000L);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A non-zero saved back stack count means detail fragments are restored over the pager, so
        // the action bar is hidden again.
        if (savedInstanceState != null) {
            long count = savedInstanceState.getLong("BACK_STACK_COUNT", 0);
            if (count > 0) {
                getActionBar().hide();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores the detail stack depth for onRestoreInstanceState.
            outState.putLong("BACK_STACK_COUNT", fragmentManager.getBackStackEntryCount());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling and nulling both lets the next onStart build a new Timer and TimerTask.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
