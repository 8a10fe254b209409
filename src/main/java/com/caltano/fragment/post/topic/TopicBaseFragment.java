/*
 * Shared base for the topic list tabs. onCreateView binds the views. onActivityCreated then wires
 * pull-to-refresh, lets the subclass configure the list, starts a cursor loader over the
 * subclass's table and query, and requests page 1. Network replies are written to the local table,
 * and the loader's cursor feeds TopicCardCursor. pageIndex is the next page to fetch:
 * refreshFromTop resets it to 1, and response handlers advance it after storing a non-empty page.
 * Card taps toggle one selected topic that is mirrored into postHost, and leaving the tab ends the
 * refresh and clears the selection.
 */
package com.caltano.fragment.post.topic;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.caltano.App;
import com.caltano.R;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.cardcursor.TopicCardCursor;
import com.caltano.util.ViewUtils;
import com.caltano.fragment.post.KeyboardAwareFragment;
import com.caltano.view.card.TopicCard;
import com.caltano.view.widget.page.PageCardListView;
import com.caltano.view.widget.text.SearchEditText;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public abstract class TopicBaseFragment extends KeyboardAwareFragment implements LoaderManager.LoaderCallbacks,
		it.gmariotti.cardslib.library.internal.Card.OnCardClickListener, uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {
	/**
	 * Request code for the speech recognition intent, matched again in
	 * TopicSearchFragment.onActivityResult.
	 */
	final static int RECOGNIZER_REQUEST = 1234;
    
	/**
	 * Implementations send the request for the given page; their response listeners then update
	 * pageIndex and the widgets.
	 */
	public abstract void loadPage(int page);
	/**
	 * 页索引
	 */
	protected int pageIndex = 1;
	
	/**
	 * 滚轮控件
	 */
	protected PullToRefreshLayout refreshLayout;
	/**
	 * 列表控件
	 */
	protected PageCardListView listView;
	
	/**
	 * 卡片列表适配器
	 */
	protected TopicCardCursor adapter;
	
	/**
	 * 等待控件
	 */
    protected View loadingView;
    
    /**
     * Part of the shared layout, but only TopicSearchFragment attaches listeners to these two
     * views.
     */
    protected SearchEditText topSearchInput;
    protected View topSearchButton;
    
    /**
     * The footer spacer's height is the sum of two dimensions. Subclasses add their headers first
     * and then call this, because the footer and headers must be in place before setAdapter.
     */
    protected void setupListView() {
    	int adHeight = getResources().getDimensionPixelSize(R.dimen.list_footer_height), pageHeight = getResources().getDimensionPixelSize(R.dimen.page_list_footer_height);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, adHeight + pageHeight);
		View footer = new View(getActivity());
		footer.setLayoutParams(params);
		listView.addFooterView(footer);
    	// 设置适配器
		adapter = new TopicCardCursor(getActivity());
		adapter.setCardListener(this);
		adapter.enableSelection();
		// Cards take their topic source from postHost, the same object onClick updates with the
		// selection.
		adapter.setTopicSource(postHost);
		adapter.clearCache();
		listView.setAdapter(adapter);
		
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
    }
    
    /**
     * The table and the query returned here are combined in onCreateLoader. TopicSearchFragment's
     * query changes with the search text, so it restarts the loader whenever the text changes.
     */
    protected abstract ProviderTable createListDao();
    
    protected abstract QueryOptions createQueryDao();
    
    /**
     * Each runnable is created once per fragment and shared, so response handlers post the same
     * instances instead of allocating new ones per reply.
     */
    Runnable refreshDoneTask = new RefreshCompleteTask(this);
    Runnable endTask = new TheEndTask(this);
    Runnable idleTask = new IdleTask(this);
    
    /**
	 * @return the listView
	 */
	public final PageCardListView getListView() {
		return listView;
	}
    
    @Override
    public final void onKeyboardShown() {
    }
    
    @Override
    public final void onKeyboardHidden() {
    }
    
    protected final void refreshFromTop() {
        // Reset before loading because the page-1 response handlers clear stored rows and end the
        // refresh.
        pageIndex = 1;
        loadPage(pageIndex);
    }
    
    protected final void loadNextPage() {
        // Requests pageIndex itself, not the page after it. After page 1 is stored, pageIndex is 2
        // and load-more asks for 2. If the last load failed or came back empty, the same page is
        // asked for again.
        loadPage(pageIndex);
    }

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Create the PullToRefreshLayout
    	uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(getActivity())
                    .options(uk.co.senab.actionbarpulltorefresh.library.Options.create().noMinimize().build())
                    .theseChildrenArePullable(listView)
                    .listener(this)
                    .setup(refreshLayout);
    	
        // Must run after onCreateView has bound listView and before the loader starts, because
        // onLoadFinished writes to the adapter created here.
        setupListView();
        
        // 准备数据适配器和视图绑定
	    getLoaderManager().restartLoader(0, null, this);
        
        refreshFromTop();
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
    public void onClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
		// Tapping the selected card deselects it and clears the host's topic; tapping any other
		// card makes it the single selected card and publishes its topic.
		TopicCard topicCard = (TopicCard)card; // Selective mode is enabled
		if (topicCard.getSelected()) {
			adapter.setSelectedCard(null);
			postHost.setSelectedTopic(null);
		} else {
			adapter.setSelectedCard(topicCard);
			final RouteRecordCopy topic = topicCard.getTopic();
			postHost.setSelectedTopic(topic);
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A new TableDao is built on every call; the loader id and args are not used.
		return new TableDao(App.getContext(), createListDao()).createLoader(createQueryDao());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_post_topic_list, container, false);
        
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.post_topic_list_refresh);
		loadingView = view.findViewById(R.id.post_topic_list_loading);
		topSearchInput = (SearchEditText) view.findViewById(R.id.hero_search_item);
		topSearchButton = view.findViewById(R.id.search_speech_button);
		listView = (PageCardListView) view.findViewById(R.id.post_topic_list);
		View emptyView = view.findViewById(R.id.empty_container);
		// The empty view shows the topic_empty text whenever the adapter has no rows, and tapping
		// it triggers a reload.
		ViewUtils.setupItemView(emptyView, true, R.string.topic_empty);
	    listView.setEmptyView(emptyView);
	    emptyView.setOnClickListener(new EmptyViewClickListener(this));
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// When the fragment is hidden, a running refresh is ended so the spinner is not still
			// going when it is shown again.
			if (refreshLayout != null && refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshComplete();
			}
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Only hand the new cursor to the adapter while attached to an activity.
        Cursor cursor = (Cursor) data;
        if (getActivity() != null) {
        	adapter.changeCursor(cursor);
        }
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Detaches the cursor so the adapter stops using it once the loader resets, and drops its
		// cards, unregistered from the event bus.
		adapter.changeCursor(null);
		adapter.clearCache();
	}

	@Override
	public void onRefreshStarted(View view) {
		// The pull-down gesture reloads from page 1.
		refreshFromTop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// FragmentPagerAdapter can call this before onActivityCreated has built the adapter or
		// bound the views, hence the null checks. Clearing both adapter and host keeps a selection
		// made in one tab from carrying over to another.
		if (!isVisibleToUser) {
			if (refreshLayout != null && refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshComplete();
			}
			if (adapter != null) {
				adapter.setSelectedCard(null);
				postHost.setSelectedTopic(null);
			}
		}
	}
}
