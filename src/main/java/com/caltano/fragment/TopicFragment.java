/*
 * Shows a searchable topic list. The current keywords in mSearchKeyWords drive both the server and
 * the local data. loadData asks the server for the newest topics when the keywords are blank and
 * for a search when they are not, and onCreateLoader filters the local cursor by the same
 * keywords, so doSearch restarts the loader whenever they change. Two search fields are kept in
 * step: one in a list header built by setupSearchBar, and one in the empty view from onCreateView.
 * Spoken input from the voice recogniser is passed into doSearch.
 */
package com.caltano.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.caltano.App;
import com.caltano.R;
import com.caltano.cardcursor.TopicCardCursor;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.KeyWordSelection;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.TopicTable;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.ListScrollHelper;
import com.caltano.util.ViewUtils;
import com.caltano.fragment.account.ReservedMarkerF;
import com.caltano.fragment.account.ReservedMarkerH;
import com.caltano.view.card.TopicCard;
import com.caltano.view.widget.fab.FloatingActionButton;
import com.caltano.view.widget.page.PageCardListView;
import com.caltano.view.widget.text.SearchEditText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import de.greenrobot.event.EventBus;

public class TopicFragment extends BaseCardListFragment  {
    private static final String TAG = "com.rn.fragment.TopicFragment";

    /**
     * Cached answer to whether any activity handles speech recognition; null means it has not been
     * checked yet.
     */
    private Boolean mIsVoiceRecognitionIntentSupported;
    /**
     * Request code matched in onActivityResult to pick out the recogniser's result.
     */
    private static final int VOICE_RECOGNITION_CODE = 1234;

    /**
     * Null until the first search, which counts as blank and so loads the newest topics.
     */
    private String mSearchKeyWords;

    // Search
    SearchEditText mSearchText;
    /**
     * The field shown inside the empty view, found in onCreateView, while mSearchText is the one
     * in the list header.
     */
    SearchEditText mSearchTextWhenEmpty;

    private View mSearchMic;
    private View mSearchMicWhenEmpty;

    /**
     * Copies the query into both fields, drops focus and the keyboard, scrolls to the top and
     * reloads from page 1. The loader restarts only when the keywords change, compared
     * null-safely, so searching cat twice restarts it once but still sends two requests.
     */
    final void doSearch(String query){

        mSearchText.setText(query);
        mSearchTextWhenEmpty.setText(query);

        if(mSearchText.isFocused()){
            mSearchText.clearFocus();
        }

        if(mSearchTextWhenEmpty.isFocused()){
            mSearchTextWhenEmpty.clearFocus();
        }

        hideSoftInput();

        ListScrollHelper.scrollListToTop(mCardListView);

        if (!StringUtils.equals(query, mSearchKeyWords)) {
            mSearchKeyWords = query;
            getLoaderManager().restartLoader(0, null, this);
        }

        mPullToRefresh.setRefreshing(true);

        // mPage is reset together with the request, so later load-more pages count on from 1.
        mPage = 1;
        loadTopic(1, query);
    }

    /**
     * Needs a focused view for its window token, and does nothing when there is no activity or
     * nothing has focus.
     */
    private void hideSoftInput() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) App.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean isVoiceRecognitionIntentSupported() {

        // The package query runs at most once per instance. The first call needs the fragment
        // attached, because getActivity is dereferenced.
        if (mIsVoiceRecognitionIntentSupported != null) {
            return mIsVoiceRecognitionIntentSupported.booleanValue();
        }

        final PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), PackageManager.MATCH_DEFAULT_ONLY);
        // A single matching activity is enough to count as supported.
        boolean ret = list.size() > 0;
        mIsVoiceRecognitionIntentSupported = Boolean.valueOf(ret);
        return ret;
    }

    /**
     * Fetches the newest topics with a fixed query path and gives TopicsCallback empty keywords.
     * x-wiw-o is 2 here, where HomeFragment sends 1.
     */
    private void loadNewestTopic(int page){
        ApiEventHandler handler = new IPhotoApiClient();

        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/T?d=12&oc=-1");
        request.setRequestId(0);
        request.setSuccessListener(new TopicsCallback(this, page, ""));
        request.setErrorListener(new PageRefreshCallback(this, page));

        Map<String, String> apiParameters = new HashMap<String, String>();

        apiParameters.put("x-wiw-mk",
                CacheKeyUtils.getVersionedKey(page));
        apiParameters.put("x-wiw-o", String.valueOf(2));
        request.setHeaders(apiParameters);
        handler.getWithoutBody(request);

    }

    private void loadTopic(int page, String keyWords){

        // isBlank sends null, empty and whitespace-only keywords, such as three spaces, to the
        // newest-topics request.
        if(StringUtils.isBlank(keyWords)){
            loadNewestTopic(page);
        }
        else {
            searchTopic(page, keyWords);
        }
    }

    private void searchTopic(int page, String keyWords) {
        // Stays false if encoding fails or getWithoutBody returns false; then the list state is
        // reset, with runableComplete for page 1 and runableListIdle for later pages.
        boolean success = false;

        ApiEventHandler handler = new IPhotoApiClient();
        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/GS?d=4");
        request.setRequestId(0);
        request.setSuccessListener(new TopicsCallback(this, page, keyWords));
        request.setErrorListener(new PageRefreshCallback(this, page));

        Map<String, String> apiParameters = new HashMap<String, String>();
        apiParameters.put("x-wiw-mk",
                CacheKeyUtils.getVersionedKey(page));

        try {
            // The keywords are encoded as UTF-8 and then as Base64, and sent in the queryString
            // header. For example, cat becomes the bytes 63 61 74 and then Y2F0.
            String queryString = new String(Base64.encodeBase64(keyWords.getBytes("UTF-8")), "UTF-8");
            apiParameters.put("queryString", queryString);

            request.setHeaders(apiParameters);
            success = handler.getWithoutBody(request);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Skipped when the fragment is detached, since there is no activity to post the reset to.
        if (getActivity() != null && !success) {
            if (page == 1) {
                getActivity().runOnUiThread(runableComplete);
            } else {
                getActivity().runOnUiThread(runableListIdle);
            }
        }

    }

    private void setupSearchBar() {
        // The search bar is inflated on its own and added as a list header, so it scrolls with the
        // cards. It relies on the empty-view field and mic assigned in onCreateView.
        View root = View.inflate(getActivity(), R.layout.tab_search_bar, null);
        mSearchText = (SearchEditText) root.findViewById(R.id.searchText);
        mSearchMic = root.findViewById(R.id.voice_search);
        mSearchText.setSearchTextListener(new TopicSearchTextListener(this));
        mSearchTextWhenEmpty.setSearchTextListener(new TopicSearchEmptyTextListener(this));

        mSearchText.setOnEditorActionListener(new TopicSearchEditorActionListener(this));
        mSearchTextWhenEmpty.setOnEditorActionListener(new TopicSearchEmptyEditorActionListener(this));

        // Both mic buttons share one listener, or both are hidden when no recogniser is installed.
        if (isVoiceRecognitionIntentSupported()) {
            TopicVoiceSearchClickListener micListener =  new TopicVoiceSearchClickListener(this);
            mSearchMic.setOnClickListener(micListener);
            mSearchMicWhenEmpty.setOnClickListener(micListener);

        } else {
            mSearchMic.setVisibility(View.GONE);
            mSearchMicWhenEmpty.setVisibility(View.GONE);
        }
        mCardListView.addHeaderView(root);
    }

    /**
     * Does nothing without a recogniser, and the cached check keeps repeated calls cheap.
     */
    final void startVoiceRecognition() {
        if (isVoiceRecognitionIntentSupported()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.LB_SPEAK_KEYWORD));
            startActivityForResult(intent, VOICE_RECOGNITION_CODE);
        }
    }

    /**
     * Null until setupFloatingButton finds it in the activity, which is why setUserVisibleHint
     * checks it for null.
     */
    protected FloatingActionButton mAddTopic = null;

    @Override
    protected ProviderTable getScheme() {
        return new TopicTable();
    }

    @Override
    protected void loadData(int page) {
        // Paging reuses the current keywords, so loading more continues a search rather than the
        // newest list.
        loadTopic(page, mSearchKeyWords);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The search bar is set up before the loader restart and the first load in this method.
        setupSearchBar();

        getLoaderManager().restartLoader(0, null, this);

        if (getUserVisibleHint()) {
            mPullToRefresh.setRefreshing(true);
        }

        loadFirst();

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // User has spoken, and now we need to check to see if there is a match
        if (requestCode == VOICE_RECOGNITION_CODE && resultCode == Activity.RESULT_OK) {

            // The strings the recognition engine thought it heard
            ArrayList<String> matches =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // The first match that is not blank is trimmed and searched, and the rest are ignored.
            // For example, for matches of an empty string and " dogs ", the search is for dogs.
            if(matches.size() > 0){

                for (int i=0; i < matches.size(); i++) {

                    String keyword = matches.get(i);

                    if(StringUtils.isNotBlank(keyword)){
                        keyword = keyword.trim();
                        doSearch(keyword);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {

        // Back first clears focus from whichever search field has it, hides the keyboard and
        // consumes the press. Only when neither field is focused does the base class decide.
        boolean isConsumed = false;

        if(mSearchText.isFocused()){
            mSearchText.clearFocus();
            hideSoftInput();
            isConsumed = true;
        }
        else if(mSearchTextWhenEmpty.isFocused()){
            mSearchTextWhenEmpty.clearFocus();
            hideSoftInput();
            isConsumed = true;
        }
        else{
            isConsumed = super.onBackPressed();
        }

        return isConsumed;
    }

    @Override
    public void onCardClick(it.gmariotti.cardslib.library.internal.Card card, View view) {

        // Any card tap ends typing in either field before the card is handled.
        if(mSearchText.isFocused()){
            mSearchText.clearFocus();
        }

        if(mSearchTextWhenEmpty.isFocused()){
            mSearchTextWhenEmpty.clearFocus();
        }

        hideSoftInput();


        // Only type 6 cards are TopicCards. A card with no topic is ignored and leaves the spinner
        // as it is.
        if (card.getType() == 6) {
            RouteRecordCopy selected = ((TopicCard) card).getTopic();

            if (selected != null) {
                mPullToRefresh.setRefreshComplete();
                getDraggableViewDelegate().onPlaylistSelected(selected);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // A new TableDao on each call builds a loader filtered by the keywords at that moment,
        // which is why a keyword change restarts loader 0.
        return new TableDao(App.getContext(), getScheme()).createLoader(
                new KeyWordSelection(mSearchKeyWords));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.album_fragment, container, false);
        mPullToRefresh = (PullToRefreshLayout) inflate.findViewById(R.id.topic_pull_to_refresh);
        mCardListView = (PageCardListView) inflate.findViewById(R.id.topic_cardsview);

        mSearchTextWhenEmpty = (SearchEditText) inflate.findViewById(R.id.searchText);
        mSearchMicWhenEmpty = inflate.findViewById(R.id.voice_search);

        View empty = inflate.findViewById(R.id.topic_empty_view);
        // The empty view shows NT_NO_ALBUM and, when tapped, retries through
        // TopicRefreshClickListener.
        ViewUtils.setupItemView(empty, true, R.string.NT_NO_ALBUM);
        mCardListView.setEmptyView(empty);
        empty.setOnClickListener(new TopicRefreshClickListener(this));

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the refreshing runnable runs at once, before loadFirst
     * reloads.
     */
    public void onEventMainThread(ReservedMarkerF event) {
        getActivity().runOnUiThread(runableRefreshing);
        loadFirst();
    }

    public void onEventMainThread(ReservedMarkerH event) {

        getActivity().runOnUiThread(runableRefreshing);
        loadFirst();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Position 0 is the search bar header, so once the list scrolls past it, the keyboard is
        // hidden.
        if(firstVisibleItem > 0){
            hideSoftInput();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Unlike HomeFragment, no device feature is checked before the add button is made
        // clickable. Leaving the tab also hides the keyboard.
        if (isVisibleToUser) {
            if(mAddTopic != null){
                mAddTopic.f();
                mAddTopic.setClickable(true);
            }


        } else {
            if(mAddTopic != null){
                mAddTopic.h();
                mAddTopic.setClickable(false);
            }
            hideSoftInput();
        }
    }

    @Override
    protected void setupCardListView() {
        super.setupCardListView();
        // A fresh adapter is created on each setup and its cache cleared before it is attached.
        // TopicLoadMoreListener handles requests for later pages.
        mCardCursorAdapter = new TopicCardCursor(getActivity());
        mCardCursorAdapter.setCardListener(this);
        mCardCursorAdapter.clearCache();

        mCardListView.setAdapter(mCardCursorAdapter);
        mCardListView.setOnScrollListener(this);
        mCardListView.setOnLoadMoreListener(new TopicLoadMoreListener(this));
    }

    @Override
    protected void setupFloatingButton() {
        super.setupFloatingButton();

        // The add button lives in the activity layout, not in this fragment's layout. An activity
        // without new_feed_button fails here with an IllegalArgumentException.
        mAddTopic = (FloatingActionButton) getActivity().findViewById(R.id.new_feed_button);
        if(mAddTopic == null){
            throw new IllegalArgumentException(getActivity().toString()
                    + " miss add topic button");
        }
        setScrollItem(mAddTopic);
        mAddTopic.setOnClickListener(new TopicNewPostClickListener(this));

    }


}
