/*
 * Shows a list of notifications read from a local table through a cursor loader, filtered by the
 * stored access key with the highest _id first. Pulling the list down, and opening the screen,
 * requests notifications from the remote API for the span between the last stored timestamp and
 * now. Tapping a row marks it read if needed and pushes a draggable detail fragment chosen by the
 * row's type onto a back stack whose tags follow stack depth. The back key runs through
 * isNavigable, which closes a dialog, expands a minimized drag view or pops one fragment and finds
 * the new top by rebuilding its tag. currentFragment is the shared record of the top fragment, and
 * fragmentManager must be set in onCreate before any fragment call.
 */
package com.caltano.activity;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.github.pedrovgs.DraggableListener;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.NotificationQuery;
import com.caltano.business.dao.table.NotificationTable;
import com.caltano.business.dao.table.NotificationValues;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.fragment.detail.ContentCallbacks;
import com.caltano.fragment.detail.DraggableFragment;
import com.caltano.fragment.detail.PictureFragment;
import com.caltano.fragment.detail.SeriesFragment;
import com.caltano.fragment.detail.TopicFragment2;
import com.caltano.ui.adapter.ItemCursorAdapter;
import com.caltano.util.ViewUtils;
import com.caltano.view.TextFormatter;
import com.etsy.android.grid.util.DynamicHeightImageView;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class NotificationActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
		AdapterView.OnItemClickListener, DraggableListener, ContentCallbacks, OnRefreshListener {
	
	private static String className = NotificationActivity.class.getName();
	
	/**
	 * Assigned in onCreate; showFragment, isNavigable and popFragment dereference it, so they rely
	 * on onCreate having run first.
	 */
	private FragmentManager fragmentManager = null;
	
	/**
	 * The draggable fragment taken to be on top: set on each selection, replaced by a tag lookup
	 * after a single pop, and null after popFragment or when the new top is not a
	 * DraggableFragment.
	 */
	private DraggableFragment currentFragment;
	
	PullToRefreshLayout pullToRefreshLayout = null;
	/**
	 * The title_view, shown by onMinimized while the drag guide setting is on and hidden again on
	 * the next back navigation.
	 */
	View hintView;
	
	private DynamicHeightImageView headerImage;
	
	/**
	 * Takes a 1-based stack depth, so depth 1 gives "com.caltano.draggable-1"; showFragment and
	 * isNavigable must build tags only through this method.
	 */
	private static String makeFragmentTag(int fragmentCount) {
		return "com.caltano.draggable-" + fragmentCount;
	}

	private void showFragment(Fragment fragment) {
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_pop_exit, R.anim.fragment_pop_enter, R.anim.fragment_exit);
		
		// Tags follow back stack depth, so with 2 entries the new fragment gets
		// "com.caltano.draggable-3". isNavigable rebuilds the same tag after a pop to find the
		// fragment now on top, so both must stay in step.
		final int fragmentCount = fragmentManager.getBackStackEntryCount() + 1;
		final String tag = makeFragmentTag(fragmentCount);
		
			// Replace whatever is in the fragment_container view with this fragment,
			ft.replace(R.id.location_fragment_container, fragment, tag);
			
			// and add the transaction to the back stack so the user can navigate back
			ft.addToBackStack(tag);
			
			// Commit the transaction
			ft.commit();
	}
	
	/****************** ContentCallbacks **********************/
	@Override
	public final void onEpisodeSelected(GeoPlace episode) {
		// Each of the three selection callbacks records the new fragment as currentFragment before
		// pushing it, so back handling can query its dialog and drag view.
		currentFragment = new PictureFragment(episode);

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
	
	@Override
	public final void onMinimized() {
		// show hint for this new comer
		if (AppSettings.getInstance().isGuideDragview()) {
			hintView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public final void onClosedToLeft() {
		// Closing to either side pops every fragment at once rather than one level.
		popFragment();
	}
	
	@Override
	public final void onClosedToRight() {
		popFragment();
	}
	
	@Override
	public final boolean isPlayerReady() {
		// Fixed answers: this screen reports no player, never collapsed and never at top.
		return false;
	}
	
	@Override
	public final boolean isCollapsed() {
		return false;
	}

	@Override
	public final boolean isAtTop() {
		return false;
	}

	@Override
	public final boolean isNavigable() {
		// True means the back key was consumed; with an empty stack it stays false and onKeyDown
		// passes the key to the superclass.
		boolean handled = false;
		
		Fragment topFragment = null;
		
		boolean hasBackStack = fragmentManager.getBackStackEntryCount() > 0;
		if (hasBackStack) {
			if (currentFragment != null && currentFragment.dismissDialog()) {
				// a Dialog is popped, just ignore Fragment backstack
				handled = true;
			} else {
				// no Dialog is showing, navigate backstack
			
				if (hintView.getVisibility() == View.VISIBLE) {
					// dismiss the hint shown on first play
					AppSettings.getInstance().dismissGuideDragview();
					hintView.setVisibility(View.GONE);
				}
				
				if (currentFragment != null && currentFragment.isDragViewHidden()) {
					// the DragView is minimized, just show it
					currentFragment.expandDragView();
				} else {
					// The pop is synchronous, so the entry count read on the next line already
					// reflects it.
					fragmentManager.popBackStackImmediate();

					final int backStackEntryCount = fragmentManager.getBackStackEntryCount();
					if (backStackEntryCount == 0) {
						// Once the last fragment is gone the action bar is shown again over the
						// list.
						getActionBar().show();
					} else if (backStackEntryCount > 0) {
						// "restore" last Fragment in reverse
						final String tag = makeFragmentTag(backStackEntryCount);
						
						// With 3 entries popped to 2, this looks up "com.caltano.draggable-2", the
						// tag showFragment gave the fragment pushed at depth 2.
						topFragment = fragmentManager.findFragmentByTag(tag);
						if (topFragment instanceof DraggableFragment) {
							currentFragment = (DraggableFragment) topFragment;
						} else {
							currentFragment = null;
						}
					}
				}
				handled = true;
			}
		}

		return handled;
	}
	
	private void popFragment() {
		
		// A null name with POP_BACK_STACK_INCLUSIVE removes every back-stack entry, which is why
		// currentFragment is cleared rather than looked up.
		fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		currentFragment = null;
	}
	
	/****************** Lifetime ****************/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar bar = getActionBar();
		bar.setLogo(R.drawable.ic_action_notification);
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		// The title string is formatted with a Roboto typeface obtained for the maxCount style.
		setTitle(TextFormatter.format(R.string.title_notification, RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
		
		setContentView(R.layout.activity_notification);
		
		hintView = findViewById(R.id.title_view);
		headerImage = (DynamicHeightImageView) findViewById(R.id.header_image);
		// Height follows width at this ratio, so a view 800 px wide is 500 px tall.
		headerImage.setHeightRatio(0.625);
		hintView.setOnClickListener(new ClearBadgeClickListener(this));
		
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		listView = (ListView) this.findViewById(R.id.listview1);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		// Only the list is pullable; a pull calls onRefreshStarted, which issues the same request
		// as onCreate.
		ActionBarPullToRefresh.from(NotificationActivity.this).options(Options.create().noMinimize().build()).theseChildrenArePullable(listView).listener(
				NotificationActivity.this).setup(pullToRefreshLayout);

		View emptyView = findViewById(R.id.empty_view);
		ViewUtils.setupItemView(emptyView, true, -1);
		listView.setEmptyView(emptyView);
		
		// setup empty view
		TextView textView = (TextView) findViewById(R.id.text1);
		textView.setText(R.string.hint_feature_empty_refresh);
		emptyView.setOnClickListener(new LoadMoreClickListener(this));
		
		// setup list header
		View headerView = View.inflate(this, R.layout.item_notification, null);
		// The header is added before setAdapter, as older platform versions require; onItemClick
		// subtracts it from the clicked position.
		listView.addHeaderView(headerView);

		adapter = new ItemCursorAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		fragmentManager = getSupportFragmentManager();
		
		// Loader id 0 with this activity as callbacks: onCreateLoader builds the local query and
		// onLoadFinished hands the cursor to the adapter.
		getSupportLoaderManager().restartLoader(0, null, this);

		// load notifications
		pullToRefreshLayout.setRefreshing(true);
		loadNotifications();
	}
	
	final void loadNotifications() {
		
		// The request covers t0 to t1 in milliseconds; with t0 = 1000 and t1 = 5000 the path is
		// "/N?d=2&bt=1000&et=5000", and t1 is handed to the success handler.
		long t0 = AppSettings.getInstance(App.getContext()).getLastNotificationTimestamp();
		long t1 = System.currentTimeMillis();
		
		ApiEventHandler apiEventHandler = new IPhotoApiClient();
		ApiRequest r = new ApiRequest<>(App.getContext());
		r.setApiPath("/N?d=" + 2 + "&bt=" + t0 + "&et=" + t1);
		r.setRequestId(0);
		r.setSuccessListener(new NotificationSyncHandler(this, t1));
		r.setErrorListener(new NotificationCallback(this));
		
		apiEventHandler.getWithoutBody(r);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (adapter != null) {
			// Detaches the adapter's cursor when the activity ends; the null check covers an
			// onCreate that stopped before the adapter existed.
			adapter.changeCursor(null);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.notification, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.notification_mode);
		if (item != null) {
			// The icon mirrors the auto notification setting; invalidateOptionsMenu after a toggle
			// makes the platform call this method again.
			boolean isAlerted = AppSettings.getInstance(App.getContext()).isAutoNotification();
			if (isAlerted) {
				item.setIcon(R.drawable.ic_action_alerts_and_states_notifications_active);
			} else {
				item.setIcon(R.drawable.ic_action_alerts_and_states_notifications_none);
			}
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		
		switch (item.getItemId()) {
		case android.R.id.home:
				finish();
			break;
			
		case R.id.notification_mode:
			AppSettings settings = AppSettings.getInstance(App.getContext());
			// Flips the stored flag, for example true to false, then invalidates the menu so
			// onPrepareOptionsMenu redraws the icon.
			settings.setAutoNotification(!settings.isAutoNotification());
			invalidateOptionsMenu();
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}
	
	@Override
	public final void onMaximized() {
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		TableDao dao = new TableDao(App.getContext(), new NotificationTable());
		NotificationQuery query = new NotificationQuery();
		// Only rows stored under the current access key are shown; the key comes from settings
		// each time the loader is created.
		query.setSelectionArgs(new String[]{AppSettings.getInstance(App.getContext()).getAccessKey()});
		query.setSelection("access_key=?");
		query.setOrderBy("_id DESC");
		return dao.createLoader(query);
	}

	@Override
	public void onLoadFinished(Loader loader, Object result) {
		Cursor cursor = (Cursor) result;
		adapter.changeCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader arg0) {
		adapter.changeCursor(null);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// A repeat count of 0 limits navigation to the first event of a held back key, so holding
		// it does not pop several fragments.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isNavigable()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/****************** AdapterView.OnItemClickListener **********/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// With one header and no footers, position 0 (the header) gives -1 and returns early,
		// while position 3 gives row index 2.
		final int index = position - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
		if (index < 0) {
			return;
		}
		
		// An unread row gets status 1, matched by its row id, before its detail opens.
		if (!adapter.isCompleted(index)) {
			NotificationValues values = new NotificationValues();
			values.setStatus(1);
			
			// record update
			TableDao dao = new TableDao(App.getContext(), new NotificationTable());
			NotificationQuery query = new NotificationQuery();
			query.setSelection("_id=?");
			query.setSelectionArgs(new String[]{String.valueOf(id)});
			dao.update(values, query);
		}
		
		final int type = adapter.getItemType(index);
		// Type 1 opens a picture, 3 a series and 4 a topic; rows of any other type are only marked
		// read.
		if (type == 1) {
			onEpisodeSelected(adapter.getPicture(index));
		} else if (type == 3) {
			onSourceSelected(adapter.getSeries(index));
		} else if (type == 4) {
			onPlaylistSelected(adapter.getTopic(index));
		}
		
	}

	/****************** PTR Listener **********************/
	@Override
	public void onRefreshStarted(View view) {
		// Each pull sends a fresh request spanning the stored timestamp to now.
		loadNotifications();
	}
	
	/**
	 * Assigned in onCreate and used by the loader callbacks, onItemClick and onDestroy.
	 */
	private ItemCursorAdapter adapter = null;
	private ListView listView = null;
}
