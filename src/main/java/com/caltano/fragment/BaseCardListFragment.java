/*
 * Base for fragments that show a paged list of cards read from a local table. A refresh or a
 * load-more request calls the subclass's loadData with mPage; response callbacks write rows into a
 * table and post the runnables held here to end the refresh and set the list footer. The loader
 * built in onCreateLoader hands a cursor over the getScheme table to mCardCursorAdapter. The host
 * activity must implement ContentCallbacks and contain the camera and add-topic buttons, and
 * mCardListView must be set before onActivityCreated, which adds a header to it. Scrolling the
 * list hides or shows an optional floating view.
 */
package com.caltano.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.caltano.App;
import com.caltano.R;
import com.caltano.cardcursor.AbstractCardCursor;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.fragment.detail.ContentCallbacks;
import com.caltano.view.widget.fab.FloatingActionButton;
import com.caltano.view.widget.fab.FloatingActionsMenu;
import com.caltano.view.widget.page.PageCardListView;

import it.gmariotti.cardslib.library.internal.Card.OnCardClickListener;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public abstract class BaseCardListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
    AbsListView.OnScrollListener, OnCardClickListener, uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {
  public static final String TAG = "com.rn.fragment.CaltanoFragment";
  /**
   * Header height in pixels, shared by every instance; 0 means not read yet, and the first
   * setupCardListView call fills it from a dimension resource.
   */
  public static int HEADER_HEIGHT_32PX = 0;

  protected View mActivityView = null;
  protected ContentCallbacks mDraggableDelegate = null;
  protected AbstractCardCursor mCardCursorAdapter = null;
  protected PageCardListView mCardListView = null;
  protected PullToRefreshLayout mPullToRefresh = null;
  protected View mScrollItem = null;
  /**
   * Cached camera check: null until setupFloatingButton or hasCameraFeature runs, then true only
   * if the device reports a camera feature and at least one camera.
   */
  protected Boolean mHasCameraFeature = null;
  protected FloatingActionButton mCamera = null;
  protected FloatingActionButton mAddTopic = null;

  /**
   * Page number the next loadData call asks for. loadFirst resets it to 1, and the event callbacks
   * raise it by one after a page inserts rows, so loadNext asks for the same page again until
   * then.
   */
  protected int mPage = 1;

  /**
   * Table that onCreateLoader queries.
   */
  protected abstract ProviderTable getScheme();

  /**
   * Starts fetching one page; in the event callbacks the rows are written to a table and reach the
   * list through the loader.
   */
  protected abstract void loadData(int page);

  /**
   * Receives every card click, forwarded from onClick.
   */
  protected abstract void onCardClick(it.gmariotti.cardslib.library.internal.Card card, View view);
  
  /**
   * One instance of each runnable per fragment; callbacks post them with runOnUiThread, and each
   * reads the fragment's fields when it runs, not when it is posted.
   */
  Runnable runableRefreshing = new RefreshRunnable(this);
  Runnable runableComplete = new CompleteRefreshRunnable(this);
  Runnable runableListTheEnd = new ListTheEndRunnable(this);
  Runnable runableListIdle = new ListIdleRunnable(this);
  
  protected void loadFirst() {
    // The event callbacks treat page 1 as a refresh: they replace the stored rows of their type
    // and end the pull animation.
    mPage = 1;
    loadData(mPage); 
  }

  protected void loadNext() {
    loadData(mPage);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // We can now setup the PullToRefreshLayout
    uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh
      .from(getActivity()).options(uk.co.senab.actionbarpulltorefresh.library.Options.create().noMinimize()
      .build()).theseChildrenArePullable(mCardListView)
      .listener(this)
    .setup(mPullToRefresh);
    // Runs after pull-to-refresh setup; setupFloatingButton throws if the activity lacks either
    // floating button.
    setupActivityView();
    setupCardListView();
    setupFloatingButton();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // 这个Fragment是可拖拽的，故必须实现ContentCallbacks接口 
    if (!(activity instanceof ContentCallbacks)) {
      throw new IllegalArgumentException(activity.toString() + " must implement " 
          + ContentCallbacks.class.getSimpleName());
    }
    mDraggableDelegate = (ContentCallbacks) activity;
  }
  
  public boolean onBackPressed() {
    return false;
  }
  
  @Override
  public void onClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
    onCardClick(card, view);
  }
  
  @Override
  public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
    // Loader over all rows of the scheme table; the loader id and bundle are ignored, so every id
    // gets the same query.
    return new TableDao(App.getContext(), getScheme()).createAllLoader();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, 
      ViewGroup container, Bundle savedInstanceState) {

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onLoadFinished(Loader<Cursor> cursorLoader,
      Cursor cursor) {

    // A cursor that arrives after the fragment has left its activity is not applied to the
    // adapter.
    if (getActivity() != null) {
      mCardCursorAdapter.changeCursor(cursor);
      // The cursor is swapped before the cache is cleared, and the count is then read from the new
      // cursor.
      mCardCursorAdapter.clearCache();
      mTotalItemCount = mCardCursorAdapter.getCount();
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> arg0) {
    // On reset the adapter drops its cursor and the stored count falls to 0.
    mCardCursorAdapter.changeCursor(null);
    mCardCursorAdapter.clearCache();
    mTotalItemCount = 0;
  }

  @Override
  public void onRefreshStarted(View view) {
    loadFirst();
  }
  
  /**
   * -1 marks that no scroll event has been seen yet.
   */
  protected int mLastFirstVisibleItem = -1;
  protected int mLastVisibleIndex = -1;
  protected int mTotalItemCount = -1;

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    // Index of the last row on screen: first 3 with 5 visible gives 7.
    mLastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    mTotalItemCount = totalItemCount;
    
    // Positions are recorded even when there is no floating view to animate.
    if (mScrollItem == null) {
      return;
    }

    // The first event only records a baseline, so it never animates the view.
    if (mLastFirstVisibleItem == -1) {
      mLastFirstVisibleItem = firstVisibleItem;
      return;
    }

    // Top visible index grew, e.g. from 2 to 3: hide the view; a FloatingActionsMenu is collapsed
    // first so it is not left open while hidden.
    if (firstVisibleItem > mLastFirstVisibleItem) {
      // hide
      if (mScrollItem.getVisibility() == android.view.View.VISIBLE) {
        Animation outgoing = AnimationUtils.loadAnimation(getActivity(), R.anim.packup_to_bottom);
        if (mScrollItem instanceof FloatingActionsMenu) {
          ((FloatingActionsMenu) mScrollItem).collapse();
        }
        mScrollItem.startAnimation(outgoing);
        // Visibility changes right after the animation starts; the VISIBLE check above keeps later
        // forward scrolls from starting it again.
        mScrollItem.setVisibility(View.GONE);
      }
    } else if (firstVisibleItem < mLastFirstVisibleItem) {
      if (mScrollItem.getVisibility() == View.GONE) {
        // Reset any scale left over before showing again
        if (mScrollItem.getScaleX() != 1.0f || mScrollItem.getScaleY() != 1.0f) {
          mScrollItem.setScaleX(1.0f);
          mScrollItem.setScaleY(1.0f);
        }

        // show
        Animation outgoing = AnimationUtils.loadAnimation(getActivity(), R.anim.expand_from_bottom);
        mScrollItem.startAnimation(outgoing);
        mScrollItem.setVisibility(View.VISIBLE);
      }
    }
    // Updated on every event, so only a change between two consecutive events moves the view.
    mLastFirstVisibleItem = firstVisibleItem;
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  // 
  // Setter, Getter
  // 
  public AbstractCardCursor getCardCursorAdapter() {
    return mCardCursorAdapter;
  }

  public void setCardCursorAdapter(AbstractCardCursor cursorAdapter) {
    this.mCardCursorAdapter = cursorAdapter;
  }

  public PageCardListView getCardListView() {
    return mCardListView;
  }

  public void setCardListView(PageCardListView listView) {
    this.mCardListView = listView;
  }

  public ContentCallbacks getDraggableViewDelegate() {
    return mDraggableDelegate;
  }

  public void setDraggableViewDelegate(ContentCallbacks mDraggableViewDelegate) {
    this.mDraggableDelegate = mDraggableViewDelegate;
  }
  
  public int getPage() {
    return mPage;
  }

  public void setPage(int page) {
    this.mPage = page;
  }

  public void setScrollItem(View item) {
    this.mScrollItem = item;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    
    // Stop pull refreshing when the fragment is hidden
    if (!isVisibleToUser && mPullToRefresh != null) {
      mPullToRefresh.setRefreshComplete();
    }
  }

  protected void setupActivityView() {
    mActivityView = getActivity().findViewById(R.id.draggable_view);
  }
  
  protected void setupCardListView() {
    // Inject an invisible header
    if (HEADER_HEIGHT_32PX == 0) {
      int headerPadding = getResources().getDimensionPixelSize(R.dimen.feed_list_header_padding);
      HEADER_HEIGHT_32PX = headerPadding;
    }
    // The header is a blank view of that height at the top of the list, with no divider under it
    // and none above footers.
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
        AbsListView.LayoutParams.MATCH_PARENT, HEADER_HEIGHT_32PX);
    View header = new View(this.getActivity());
    header.setLayoutParams(lp);
    mCardListView.addHeaderView(header);
    mCardListView.setHeaderDividersEnabled(false);
    mCardListView.setFooterDividersEnabled(false);
  }
  
  protected void setupFloatingButton() {
    
    // Same test as hasCameraFeature; after setup that method returns this cached value.
    if (this.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && Camera.getNumberOfCameras() != 0) {
      mHasCameraFeature = true;
    } else {
      mHasCameraFeature = false;
    }
       
    mCamera = (FloatingActionButton) this.getActivity().findViewById(R.id.camera);
    
    if (mCamera == null) {
      // Both buttons must exist in the activity layout; a missing one fails setup at once.
      throw new IllegalArgumentException(getActivity().toString() + " miss camera button");
    }
  
    
    mAddTopic = (FloatingActionButton) this.getActivity().findViewById(R.id.add_topic);

    if (mAddTopic == null) {
      throw new IllegalArgumentException(getActivity().toString() + " miss add topic button");
    }

    // Clears any scroll item, so onScroll animates nothing until a subclass calls setScrollItem
    // after this runs.
    setScrollItem(null);
  }
  
  public boolean hasCameraFeature() {
    // Reads the cache first; on a miss it runs the device check once and stores the answer.
    if (mHasCameraFeature != null) {
      return mHasCameraFeature;
    } else {
      // Check the camera only for once
      if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && Camera.getNumberOfCameras() != 0) {
        mHasCameraFeature = true;
      } else {
        mHasCameraFeature = false;
      }
      
      return mHasCameraFeature;
    }
  }
  
}
