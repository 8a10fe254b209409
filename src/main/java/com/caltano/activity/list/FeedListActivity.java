/*
 * Builds a card list screen with pull-to-refresh, an empty view and a header, and leaves the data
 * choices to subclasses. onCreateLoader turns their ProviderTable and QueryOptions into a TableDao
 * cursor loader, whose cursor is swapped into cursorAdapter, while loadPage fetches remote pages
 * driven by resetAndLoad, reload and the load-more listener. Subclasses must call super.onCreate
 * first, then assign cursorAdapter and start loader 0 themselves, because this class neither
 * creates the adapter nor starts a loader. Tapped items open as DraggableFragment detail screens
 * stacked in the content frame through the back stack; the back key and the drag close callbacks
 * pop them, and currentFragment tracks the one on top.
 */
package com.caltano.activity.list;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.cardcursor.AbstractCardCursor;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.fragment.detail.ContentCallbacks;
import com.caltano.fragment.detail.DraggableFragment;
import com.caltano.fragment.detail.PictureFragment;
import com.caltano.fragment.detail.SeriesFragment;
import com.caltano.fragment.detail.TopicFragment2;
import com.caltano.util.ViewUtils;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.caltano.view.widget.page.PageCardListView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public abstract class FeedListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
        com.github.pedrovgs.DraggableListener, ContentCallbacks, uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {
    /**
     * Drag guide overlay: onMinimized makes it visible when the guide setting is on, and the next
     * back press in isNavigable hides it and records the guide as seen.
     */
    View progressOverlay;
    /**
     * Detail fragment treated as the top of the stack; every open method sets it, isNavigable
     * re-reads it by tag after a back pop, and popFragment clears it.
     */
    private DraggableFragment currentFragment;
    private DynamicHeightImageView headerImage;
    /**
     * Assigned at the end of onCreate; the back stack methods below depend on it, so they must not
     * run before onCreate.
     */
    private FragmentManager fragmentManager = null;
    protected PageCardListView cardListView = null;
    protected AbstractCardCursor cursorAdapter = null;
    protected PullToRefreshLayout pullToRefreshLayout = null;
    protected View emptyView = null;
    /**
     * 1-based page number passed to loadPage; within this class only resetAndLoad changes it (back
     * to 1), and reload re-requests whatever value it holds.
     */
    protected int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_list);
        progressOverlay = findViewById(R.id.progress_overlay);
        headerImage = (DynamicHeightImageView) findViewById(R.id.feed_tip_img);
        // Height follows width at this ratio, so a 320 px wide tip image is drawn 200 px tall.
        headerImage.setHeightRatio(0.625);
        progressOverlay.setOnClickListener(new FeedTipCloseClickListener(this));
        emptyView = findViewById(R.id.empty_view);
        cardListView = (PageCardListView) findViewById(R.id.cardListView);
        cardListView.setHeaderDividersEnabled(false);
        cardListView.setFooterDividersEnabled(false);
        // Reaching the end of the list is handed to this listener, which receives the activity and
        // so can reach page and loadPage.
        cardListView.setOnLoadMoreListener(new FeedPageListener(this));
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        View emptyRefreshLayout = findViewById(R.id.empty_view_text);
        ViewUtils.setupItemView(emptyRefreshLayout, true, -1);
        // The list swaps in this view whenever its adapter has no rows; it is not the emptyView
        // field, which SeriesListActivity uses only as a popup anchor.
        cardListView.setEmptyView(emptyRefreshLayout);
        // 空视图的点击事件
        emptyRefreshLayout.setOnClickListener(new FeedRefreshClickListener(this));
        // 设置下拉刷新
        uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(this)
                .options(uk.co.senab.actionbarpulltorefresh.library.Options.create().noMinimize().build()).theseChildrenArePullable(cardListView).listener(this)
                .setup(pullToRefreshLayout);
        View topView = View.inflate(this, R.layout.feed_ticker, null);
        // The header is added here, before any subclass calls setAdapter, because older ListView
        // versions reject addHeaderView once an adapter is set.
        cardListView.addHeaderView(topView);
        // 设置标题按钮
        final ActionBar actionBar = getActionBar();
        actionBar.setLogo(R.drawable.ic_tale);
        // 设置显示标题逻辑
        actionBar.setDisplayShowTitleEnabled(true);
        // 设置标题可点击的图标
        actionBar.setDisplayHomeAsUpEnabled(true);
        // 设置标题按钮可点击
        actionBar.setHomeButtonEnabled(true);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 由子类提供分页来源
     */
    protected abstract void loadPage(int p);

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Runs when a subclass restarts loader 0; it asks the subclass for its table and selection
        // at that moment, so the subclass's category must already be set.
        TableDao dao = new TableDao(App.getContext(), createDaoQuery());
        return dao.createLoader(createDaoSelection());
    }

    protected abstract ProviderTable createDaoQuery();

    protected abstract QueryOptions createDaoSelection();

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭游标
        if (cursorAdapter != null) {
            // Giving the adapter a null cursor detaches the last loaded one, so the list stops
            // reading from it once the activity is gone.
            cursorAdapter.changeCursor(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press goes to isNavigable. If that closes a dialog, expands a hidden drag
        // view or pops a detail screen, the key is consumed; otherwise default back handling
        // finishes the activity. Repeats are ignored so holding the key does not pop several
        // screens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isNavigable()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        // The raw LoaderCallbacks type hands the result over as Object; it is the Cursor from the
        // TableDao loader built in onCreateLoader.
        Cursor cursor = (Cursor) o;
        cursorAdapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // A reset loader's data becomes unavailable, so the adapter must stop using that cursor
        // here.
        cursorAdapter.changeCursor(null);
        // Unregisters the cached cards from the event bus, as BaseCardListFragment does.
        cursorAdapter.clearCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            // Home/up finishes the whole activity even with detail screens open; only the back key
            // pops them one at a time.
            case android.R.id.home:
                finish();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull always starts over at page 1.
        resetAndLoad();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // A stored count above zero, say 2, means detail screens are restored over the list,
            // so the action bar is hidden; popFragment, or the back pop in isNavigable that
            // empties the stack, shows it again.
            long stackCount = savedInstanceState.getLong("BACK_STACK_COUNT", 0);
            if (stackCount > 0) {
                getActionBar().hide();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved so onRestoreInstanceState can tell whether detail screens were open.
            outState.putLong("BACK_STACK_COUNT", fragmentManager.getBackStackEntryCount());
        }
    }

    /**
     * Each fragment replaces the content frame and is pushed under the tag "draggable-N", where N
     * is its 1-based depth. With 2 entries on the stack, the next one is tagged
     * "com.caltano.draggable-3", and isNavigable relies on this to find the new top after a pop.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.setCustomAnimations(R.anim.activity_transition_slide_in_new, R.anim.activity_transition_fade_out_prev, R.anim.activity_transition_back_to_prev, R.anim.activity_transition_slide_out_new);
        // The count is read before commit, which runs later, so it does not yet include this
        // entry; the tag and the back stack name are the same string.
        String fragTag = fragmentTag(fragmentManager.getBackStackEntryCount() + 1);
        trx.replace(R.id.content_frame, fragment, fragTag);
        trx.addToBackStack(fragTag);
        trx.commit();
    }

    @Override
    public final void onEpisodeSelected(GeoPlace spot) {
        // Places open without enableEditing; only openSeries and openTopic call it.
        currentFragment = new PictureFragment(spot);
        showFragment(currentFragment);
    }

    @Override
    public final void onSourceSelected(RouteRecord source) {
        currentFragment = new SeriesFragment(source);
        showFragment(currentFragment);
    }

    @Override
    public final void onPlaylistSelected(RouteRecordCopy playlist) {
        currentFragment = new TopicFragment2(playlist);
        showFragment(currentFragment);
    }

    /**
     * For index 3 this gives "com.caltano.draggable-3"; showFragment and isNavigable must build
     * tags the same way for the lookup after a pop to work.
     */
    private static String fragmentTag(int index) {
        return "com.caltano.draggable-" + index;
    }

    private void popFragment() {
        // With a null name and the inclusive flag this empties the whole back stack at once, so a
        // swipe away at any depth returns straight to the list.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        currentFragment = null;
        getActionBar().show();
    }

    @Override
    public final void onMaximized() {
        // doNothing
    }

    @Override
    public final void onMinimized() {
        // The overlay appears only while the setting reports the drag guide; isNavigable calls
        // dismissGuideDragview when it hides the overlay.
        AppSettings sets = AppSettings.getInstance();
        if (sets.isGuideDragview()) {
            progressOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClosedToLeft() {
        // Closing to either side discards every stacked detail screen, not just the top one.
        popFragment();
    }

    @Override
    public final void onClosedToRight() {
        popFragment();
    }

    public final void openSeries(RouteRecord source) {
        SeriesFragment fragment = new SeriesFragment(source);
        // Unlike onSourceSelected, this path turns on editing before the fragment is shown.
        fragment.enableEditing();
        currentFragment = fragment;
        showFragment(currentFragment);
    }

    public final void openTopic(RouteRecordCopy list) {
        TopicFragment2 fragment = new TopicFragment2(list);
        fragment.enableEditing();
        currentFragment = fragment;
        showFragment(currentFragment);
    }

    @Override
    public final boolean isNavigable() {
        // Returns true when the back press was used, trying steps in a fixed order. An open dialog
        // in the current fragment is dismissed first. Otherwise the guide overlay is hidden and
        // marked seen, then a hidden drag view is expanded, and only then is one entry popped.
        // With an empty back stack it returns false, and onKeyDown falls through to the default.
        boolean handled;
        int len = fragmentManager.getBackStackEntryCount();
        if (len > 0) {
            boolean dialogHandled = false;
            if (currentFragment != null) {
                dialogHandled = currentFragment.dismissDialog();
            }
            if (dialogHandled) {
                handled = true;
            } else {
                // 隐藏拖拽引导，并记录已看过
                if (progressOverlay.getVisibility() == View.VISIBLE) {
                    AppSettings.getInstance().dismissGuideDragview();
                    progressOverlay.setVisibility(View.GONE);
                }
                if (currentFragment != null && currentFragment.isDragViewHidden()) {
                    currentFragment.expandDragView();
                    handled = true;
                } else {
                    // Pops only the top entry, unlike popFragment, which clears the stack.
                    fragmentManager.popBackStackImmediate();
                    len = fragmentManager.getBackStackEntryCount();
                    if (len == 0) {
                        // back at the list, show the action bar again
                        getActionBar().show();
                    } else if (len > 0) {
                        // the fragment now on top becomes the current one
                        Fragment frag = fragmentManager.findFragmentByTag(fragmentTag(len));
                        // After popping from 2 entries to 1, the lookup uses
                        // "com.caltano.draggable-1". A missing or non-draggable fragment leaves
                        // currentFragment null, so later presses skip the dialog and drag view
                        // checks.
                        if (frag instanceof DraggableFragment) {
                            currentFragment = (DraggableFragment) frag;
                        } else {
                            currentFragment = null;
                        }
                    }
                    handled = true;
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final boolean isCollapsed() {
        // Fixed answers for the draggable contract: this activity always reports not collapsed,
        // not at top and no player ready.
        return false;
    }

    @Override
    public final boolean isAtTop() {
        return false;
    }

    @Override
    public final boolean isPlayerReady() {
        return false;
    }

    protected final void resetAndLoad() {
        // Restarts from page 1; pull-to-refresh and each subclass's onCreate use this to fetch the
        // first page.
        page = 1;
        loadPage(page);
    }

    protected final void reload() {
        // Re-requests the current page value as it stands, without resetting it to 1.
        loadPage(page);
    }

}
