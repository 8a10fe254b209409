package com.caltano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.caltano.AppSettings;
import com.caltano.ManagedDialogShadow;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.activity.guide.GuidePagerActivity;
import com.caltano.business.ServiceCalls;
import com.caltano.business.payload.UserDetail;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;
import com.caltano.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** App start from the launcher: first-run tour, anonymous start, device registration, start-up checks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManagedDialogShadow.class)
public class MainStartTest {

    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        server = UiFlow.fresh();
    }

    /** A fresh install shows the tour; its last page starts an anonymous account and opens the four tabs. */
    @Test
    public void tourStartsAnonymousAccountAndOpensMainScreen() {
        MainActivity main = throughTour();
        AppSettings settings = AppSettings.getInstance();
        assertTrue(settings.isAnonymous());
        assertFalse(settings.getAccessKey().isEmpty());
        assertFalse(settings.isShowGuide());
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Home", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals("Events", pager.getAdapter().getPageTitle(3));
    }

    /** The device information is reported once and marked as sent. */
    @Test
    public void deviceIsRegisteredOnFirstOpen() {
        // A fresh install starts with the device information marked as not yet sent.
        assertTrue(AppSettings.getInstance(app).isAndroidInfoChanged());
        UiFlow.launch();
        UiFlow.waitFor("/FO accepted", () -> !AppSettings.getInstance().isAndroidInfoChanged());
    }

    /** A newer version on the service opens the update dialog, whose button opens the market link. */
    @Test
    public void newerVersionShowsUpdateDialog() {
        // Integer.MAX_VALUE as version code is newer than any installed version; $LN$ in the notes
        // is shown as a line break, as asserted below.
        server.setNewestVersion(Integer.MAX_VALUE, "market://details?id=com.caltano", "http://127.0.0.1/caltano.apk",
                "Faster map$LN$New tour");
        try {
            // The first start goes through the tour; the dialog is looked for on the second
            // launch.
            throughTour();
            // Backdates the last check by two days (2*24*3600*1000 = 172800000 ms) so this launch
            // checks for a newer version.
            AppSettings.getInstance().setLastCheckTime(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
            UiFlow.launch();
            UiFlow.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Faster map\nNew tour", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            UiFlow.idle();
            // The positive button starts an activity viewing the market link, read from the
            // started intents.
            Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("market://details?id=com.caltano", market.getDataString());
        } finally {
            // Resets the service's newest version even when an assertion above fails.
            server.setNewestVersion(-1, "", "", "");
        }
    }

    /** With GPS and network location off, the start asks to open the location settings. */
    @Test
    public void locationOffAsksToOpenLocationSettings() {
        throughTour();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // No wait here: the dialog is already up once launch has idled the looper.
        UiFlow.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.location_setting_alert), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiFlow.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** A later start signs in again with the stored account and takes over what the service holds. */
    @Test
    public void laterStartRefreshesCredential() {
        throughTour();
        // Puts the name on the service only (set as bio, sent through putUserNickname); the stored
        // nickname stays empty, as asserted, until the next start reads it from /I.
        ApiRequest<UserDetail, JSONObject, JSONObject> rename = new ApiRequest<>(app);
        rename.setApiPath("/U");
        UserDetail body = new UserDetail();
        body.setBio("Harbour Walker");
        rename.setBody(body);
        ServiceCalls.send(rename, new IPhotoApiClient()::putUserNickname); // as the profile screen of another phone
        assertEquals("", AppSettings.getInstance().getNickname());
        UiFlow.launch();
        UiFlow.waitFor("nickname from /I", () -> "Harbour Walker".equals(AppSettings.getInstance().getNickname()));
    }

    /** Settings the service pushes through /SCC are applied when their signature holds. */
    @Test
    public void remoteConfigurationIsApplied() {
        // Set before the tour, so the first start can already receive the value; null removes it
        // again in the finally block.
        server.setRemoteConfig("NOTIFICATION_CHECK_INTERVAL", 2000);
        try {
            throughTour();
            UiFlow.waitFor("interval from /SCC", () -> AppSettings.getInstance().getNotificationCheckInterval() == 2000);
        } finally {
            server.setRemoteConfig("NOTIFICATION_CHECK_INTERVAL", null);
        }
    }

    /** Goes through the tour as a first start does; returns the main screen it lands on. */
    static MainActivity throughTour() {
        // On a fresh install the launcher hands over to the tour, so launch must land on
        // GuidePagerActivity.
        Activity tour = UiFlow.launch();
        assertTrue(tour instanceof GuidePagerActivity);
        ViewPager pages = tour.findViewById(R.id.activity_guide_pager);
        assertEquals(6, pages.getAdapter().getCount());
        // One tap on next; the action button is then waited for rather than stepping through the
        // six pages.
        tour.findViewById(R.id.activity_guide_next).performClick();
        // shown needs the button and all its parents visible, so a button inside a page that is
        // not on screen does not count.
        UiFlow.waitFor("last page", () -> UiFlow.shown(tour.getWindow().getDecorView(), R.id.fragment_guide_btn_act) != null);
        UiFlow.shown(tour.getWindow().getDecorView(), R.id.fragment_guide_btn_act).performClick();
        // The action button finishes the tour; follow then moves on to the activity it started,
        // the main screen.
        UiFlow.waitFor("tour finished", tour::isFinishing);
        return (MainActivity) UiFlow.follow(tour);
    }
}
