/*
 * Opens the detail screens from the launcher and checks them against the server: data is seeded
 * through the app's own posting services and API client, then the UI and the JSON that
 * ServiceCalls.get returns are compared. Each test posts pictures or a series, launches the main
 * screen, finds the card by its unique text and taps it; shownDetail then waits for the detail
 * fragment. The main field is set by openPicture or openFromTab and read by shownDetail, so one of
 * them must run first. Interaction tests tap a toggle, wait for a count in the server's JSON and
 * then check the view and InteractionStore.
 */
package com.caltano.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.AppSettings;
import com.caltano.LocalPhotos;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.activity.series.SeriesFullScreenActivity;
import com.caltano.business.ServiceCalls;
import com.caltano.business.api.impl.ApiServiceImpl;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.service.post.PostService;
import com.caltano.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Detail views from the launcher against the web service stand-in: picture, series, topic, reactions,
 * the full-screen series viewer and share.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailFlowTest {

    /**
     * Server for this test, from UiFlow.fresh; only the paging test changes its remote config.
     */
    private StubServer server;
    private Application app;
    /**
     * Main screen of the current test; set on each launch, before any detail is looked up.
     */
    private FragmentActivity main;

    @Before
    public void freshStart() {
        server = UiFlow.fresh();
        app = RuntimeEnvironment.getApplication();
        // The app starts with an anonymous account, and the guide is marked as dismissed, so
        // UiFlow.launch opens the main screen directly.
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
    }

    @Test
    public void homeCardOpensPictureDetailWithOwnerTextCountersAndComments() throws Exception {
        // The nanoTime suffix makes the card text unique on the shared server, so tapCard cannot
        // pick another test's card.
        String text = "Harbour at dawn " + System.nanoTime();
        String id = postPictures(text).get(0);
        // The comment is posted before the detail opens, so the counts loaded with it already
        // include it.
        comment("/P/" + id + "?d=3", "Nice light", true);
        PictureFragment detail = openPicture(text);

        // The owner's name shown in the header matches the ow field of the picture's JSON on the
        // server.
        assertEquals(get("/P/" + id).getString("ow"), text(detail, R.id.picture_header1_username));
        assertEquals(text, text(detail, R.id.picture_header1_msg));
        assertEquals("0", text(detail, R.id.picture_toolbar_like_count));
        assertEquals("1", text(detail, R.id.picture_toolbar_comment_count));
        // Comments load separately from the counters, so the row is waited for.
        UiFlow.waitFor("comment row", () -> detail.commentCursorAdapter.getCount() == 1);
        assertTrue(hasText(detail.commentCursorAdapter.getView(0, null, detail.stickyListView), "Nice light"));
    }

    @Test
    public void likeCountsUpAndDownOnTheServiceAndAVoteIsSentOnce() throws Exception {
        String text = "Boats " + System.nanoTime();
        String id = postPictures(text).get(0);
        PictureFragment detail = openPicture(text);
        View like = detail.getView().findViewById(R.id.picture_toolbar_like_button);

        like.performClick();
        // Each like toggles the va count on the server; the view's selected state and count follow
        // it.
        UiFlow.waitFor("like on the service", () -> get("/P/" + id).optInt("va") == 1);
        assertTrue(like.isSelected());
        assertEquals("1", text(detail, R.id.picture_toolbar_like_count));
        like.performClick();
        UiFlow.waitFor("unlike on the service", () -> get("/P/" + id).optInt("va") == 0);
        assertFalse(like.isSelected());
        assertEquals("0", text(detail, R.id.picture_toolbar_like_count));

        View good = detail.getView().findViewById(R.id.picture_toolbar_favorite_button);
        good.performClick();
        // Two taps in a row still leave one vote: gd reaches 1 and the button stays selected with
        // a count of 1.
        good.performClick();
        UiFlow.waitFor("vote on the service", () -> get("/P/" + id).optInt("gd") == 1);
        assertTrue(good.isSelected());
        assertEquals("1", text(detail, R.id.picture_toolbar_favorite_count));
    }

    @Test
    public void seriesDetailShowsPicturesAndCommentsAndFollows() throws Exception {
        String title = "Harbour " + System.nanoTime();
        String id = postSeries(title, "Pier one", "Pier two");
        comment("/S/" + id + "?d=3", "Lovely walk", false);
        // Tab 3 holds the series cards, in list_shazam_cards.
        SeriesFragment detail = (SeriesFragment) openFromTab(3, R.id.list_shazam_cards, title);

        // "Boats at dawn" is the description postSeries always sends.
        assertEquals("Boats at dawn", text(detail, R.id.exptv_series_attrs_desc));
        UiFlow.waitFor("picture strip", () -> detail.pictureAdapter.getCount() == 2);
        UiFlow.waitFor("series comment", () -> detail.seriesListView.getAdapter().getCount() == 1);
        assertTrue(hasText(detail.seriesListView.getAdapter().getView(0, null, detail.seriesListView), "Lovely walk"));

        View follow = detail.getView().findViewById(R.id.expandable_toggle_button1);
        follow.performClick();
        // Following toggles the wa count on the server and the local InteractionStore record
        // together.
        UiFlow.waitFor("follow on the service", () -> get("/S/" + id).optInt("wa") == 1);
        assertTrue(follow.isSelected());
        assertTrue(InteractionStore.isFollowing(id));
        follow.performClick();
        UiFlow.waitFor("unfollow on the service", () -> get("/S/" + id).optInt("wa") == 0);
        assertFalse(follow.isSelected());
        assertFalse(InteractionStore.isFollowing(id));
    }

    @Test
    public void topicDetailListsItsPicturesLoadsTheNextPageAndFollows() throws Exception {
        // With a page size of 2, the three pictures load as two cards first and the third after
        // scrolling.
        server.setRemoteConfig("PAGE_SIZE", 2); // pushed by /SCC at start: three pictures make two pages
        try {
            String title = "Harbour life " + System.nanoTime();
            List<String> pictures = postPictures("Boat one", "Boat two", "Boat three");
            // The topic takes all three pictures with the first as its cover; runServices then
            // runs the posting before the tab opens.
            assertTrue(PostService.postNewTopic(app, null, new ArrayList<>(pictures), title, "All about boats", pictures.get(0), 2));
            UiFlow.runServices();
            TopicFragment2 detail = (TopicFragment2) openFromTab(2, R.id.topic_cardsview, title);
            String id = detail.topic.getId();

            assertEquals(title, text(detail, R.id.topic_title));
            UiFlow.waitFor("first page", () -> detail.adapter.getCount() == 2);
            // Scrolling to the bottom of the grid asks for the next page.
            swipeUp(detail.gridView);
            UiFlow.waitFor("next page", () -> detail.adapter.getCount() == 3);

            detail.getView().findViewById(R.id.topic_like_icon).performClick();
            UiFlow.waitFor("follow on the service", () -> get("/T/" + id).optInt("wa") == 1);
            assertEquals("1", text(detail, R.id.topic_like_count));
            assertTrue(InteractionStore.isFollowing(id));
            detail.getView().findViewById(R.id.topic_like_icon).performClick();
            UiFlow.waitFor("unfollow on the service", () -> get("/T/" + id).optInt("wa") == 0);
            assertEquals("0", text(detail, R.id.topic_like_count));
            assertFalse(InteractionStore.isFollowing(id));
        } finally {
            // Restores the page size in finally, so it is reset even when an assertion fails.
            server.setRemoteConfig("PAGE_SIZE", 10);
        }
    }

    @Test
    public void fullScreenViewerPagesThroughTheSeries() throws Exception {
        String title = "Walk " + System.nanoTime();
        postSeries(title, "Pier one", "Pier two");
        SeriesFragment detail = (SeriesFragment) openFromTab(3, R.id.list_shazam_cards, title);
        UiFlow.waitFor("picture strip", () -> detail.pictureAdapter.getCount() == 2);
        // Tapping the cover opens the full-screen viewer.
        detail.getView().findViewById(R.id.iv_cover_photo).performClick();

        Activity viewer = UiFlow.start(UiFlow.started(SeriesFullScreenActivity.class));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_container);
        assertEquals(title, ((TextView) viewer.findViewById(R.id.series_full_screen_title)).getText().toString());
        List<String> seen = new ArrayList<>();
        for (int position = 1; position <= 2; position++) {
            // Pages 1 and 2 carry the two pictures' descriptions; the order they appear in is not
            // checked.
            pager.setCurrentItem(position);
            UiFlow.idle();
            seen.add(((TextView) viewer.findViewById(R.id.series_full_screen_description)).getText().toString());
        }
        assertTrue(seen.contains("Pier one") && seen.contains("Pier two"));
    }

    @Test
    public void shareHandsALinkWithThePictureIdToTheSystem() throws Exception {
        String text = "Share me " + System.nanoTime();
        String id = postPictures(text).get(0);
        PictureFragment detail = openPicture(text);
        detail.getView().findViewById(R.id.draggable_share).performClick();

        // Share starts a chooser wrapping an ACTION_SEND intent; its text must hold the app's
        // share URL followed by the picture id.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(AppSettings.getInstance().getSharePictureUrl() + id));
    }

    // ---- driving the app ---------------------------------------------------------------------

    private PictureFragment openPicture(String text) {
        main = (FragmentActivity) UiFlow.launch();
        tapCard((ListView) main.findViewById(R.id.cardsview), text);
        return (PictureFragment) shownDetail();
    }

    /** Taps the tab (2 topics, 3 events), then the card showing text. */
    private Fragment openFromTab(int tab, int listId, String text) {
        main = (FragmentActivity) UiFlow.launch();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.pager_sliding_tab_strip)).getChildAt(0)).getChildAt(tab).performClick();
        tapCard((ListView) main.findViewById(listId), text);
        return shownDetail();
    }

    private Fragment shownDetail() {
        UiFlow.waitFor("detail view", () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Scrolls the card list to the card that shows text and taps it. */
    private static void tapCard(ListView list, String text) {
        // One-element array, because the lambda below cannot assign a local variable.
        int[] position = {-1};
        UiFlow.waitFor("card " + text, () -> {
            // Builds each row from the adapter, including rows not on screen, and stops at the
            // first match; a full pass with no match keeps -1 and the wait polls again.
            for (int p = 0; p < list.getCount() && position[0] < 0; p++) {
                position[0] = hasText(list.getAdapter().getView(p, null, list), text) ? p : -1;
            }
            return position[0] >= 0;
        });
        list.setSelection(position[0]);
        // After setSelection the row's child index is its position minus the first visible
        // position: position 7 with first visible 5 is child 2.
        UiFlow.waitFor("card on screen", () -> list.getChildAt(position[0] - list.getFirstVisiblePosition()) != null);
        list.getChildAt(position[0] - list.getFirstVisiblePosition()).performClick();
    }

    /** A finger pulled up over the view: the list scrolls and comes to rest. */
    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts 20 px above the bottom and moves up 100 px over 200 ms: in an 800 px
        // view, from y 780 to 680.
        int x = view.getWidth() / 2, y = view.getHeight() - 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static boolean hasText(View view, String text) {
        // Only exact text counts; the search goes depth first through every ViewGroup below view.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    // ---- seeding through the app's own client and services -----------------------------------

    private JSONObject get(String path) {
        // Reads a resource's JSON from the server through the app's own client.
        return ServiceCalls.get(app, path);
    }

    /** A comment as PostCommentActivity sends it on a picture (/P/id?d=3) or a series (/S/id?d=3). */
    private void comment(String path, String text, boolean onPicture) {
        ApiRequest<String, JSONObject, JSONObject> request = new ApiRequest<>(app);
        request.setApiPath(path);
        request.setBody(text);
        ApiServiceImpl service = new ApiServiceImpl();
        // The same request goes through the picture or the series comment call of the API service.
        ServiceCalls.send(request, onPicture ? service::postPictureComment : service::postSeriesComment);
    }

    /** Posts one picture per text with PostService; returns the pictures' ids on the service. */
    private List<String> postPictures(String... texts) throws Exception {
        // LocalPhotos posts the recorded photos and returns their ids on the server, in the order
        // of texts.
        return LocalPhotos.post(photos(texts));
    }

    /** Posts a new series "title" / "Boats at dawn" of one picture per text; returns its id on the service. */
    private String postSeries(String title, String... texts) throws Exception {
        ArrayList<Integer> records = photos(texts);
        assertTrue(PostService.postSeries(app, new ArrayList<>(records), null, title, "Boats at dawn"));
        UiFlow.runServices();
        // The series id is read from the first photo's row after runServices has run the posting.
        return LocalPhotos.column(records.get(0), "series_id");
    }

    /** Camera photos as the camera records them (file and row of table photo). */
    private ArrayList<Integer> photos(String... texts) throws Exception {
        ArrayList<Integer> records = new ArrayList<>();
        for (String text : texts) {
            PictureRecord record = LocalPhotos.taken(text);
            // Each photo gets the same place texts before its row is written.
            record.setAddress("Pier 3");
            record.setAddressObscure("Pier");
            record.setCountryCode("UN"); // the home feed asks for this country when no place is known
            records.add(LocalPhotos.insert(record));
        }
        return records;
    }
}
