package com.caltano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.caltano.business.remote.RequestQueueManager;
import com.caltano.stubserver.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user does: a fresh install with the web service stand-in running, the launcher started as the
 * home screen starts it, the activities the app starts followed, and bounded waits that idle the main looper.
 */
public final class UiFlow {

    private UiFlow() {
    }

    /** A new, empty stand-in service, and the app's static state reset as on a fresh install (see freshApp). */
    public static StubServer fresh() {
        StubServer server = StubService.restart();
        freshApp();
        return server;
    }

    /**
     * Resets the app's static singletons (AppSettings, EventBus, the provider's database helper, the request queue),
     * which outlive a test. The old queue is stopped: as in a new process, replies it still waits for are dropped.
     */
    public static void freshApp() {
        clearStatic(AppSettings.class, "instance");
        clearStatic(de.greenrobot.event.EventBus.class, "defaultInstance");
        clearStatic(com.caltano.business.dao.impl.DataProvider.class, "dbHelper"); // holds the last test's database
        RequestQueue queue = (RequestQueue) clearStatic(RequestQueueManager.class, "requestQueue");
        if (queue != null) {
            queue.stop();
        }
        clearStatic(RequestQueueManager.class, "instance");
    }

    /** Starts the manifest's LAUNCHER activity and follows what it hands over to; returns the activity on screen. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.caltano");
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)
                .get(0).activityInfo.name;
        return follow(start(main.setClassName("com.caltano", name)));
    }

    /** Builds the activity an intent names and brings it on screen (create, start, resume). */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** While the activity has finished after starting another, goes on to that one. */
    public static Activity follow(Activity activity) {
        for (int step = 0; step < 5 && activity.isFinishing(); step++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        return activity;
    }

    /** The intent of the next activity the app started; it must be of the given class. */
    public static Intent started(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds (at most 10 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the services the app started as Android does (create, handle the intent, destroy) until none has started for 1.5 s. */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        idle();
        for (long quiet = System.currentTimeMillis() + 1500; System.currentTimeMillis() < quiet; ) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next == null) {
                waitFor("a moment", () -> true);
                continue;
            }
            try {
                Robolectric.buildIntentService((Class<? extends IntentService>) Class.forName(next.getComponent().getClassName()), next)
                        .create().handleIntent().destroy();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            quiet = System.currentTimeMillis() + 1500;
        }
    }

    /** Waits until every request of the app's client has been answered and its reply delivered (a screen's own loads). */
    public static void settle() {
        try {
            Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
            field.setAccessible(true);
            RequestQueueManager.getInstance(RuntimeEnvironment.getApplication());
            Set<?> current = (Set<?>) field.get(RequestQueueManager.getRequestQueue());
            waitFor("requests answered", () -> {
                synchronized (current) {
                    return current.isEmpty();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view with this id that is on screen (visible with all its parents), or null. */
    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags a finger slowly from the bottom to the top of the view (a scroll without fling) and lifts it. */
    public static void swipeUp(View view) {
        long down = SystemClock.uptimeMillis();
        long time = down;
        float x = view.getWidth() / 2f;
        int from = view.getHeight() - 5;
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int y = from; y > 5; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, time += 1000, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, time + 1000, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    /** Draws the activity's window once, as a display frame does; runs draw-driven motion such as a drawer's slide. */
    public static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888)));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a static field to null; returns what it held. */
    private static Object clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            Object held = field.get(null);
            field.set(null, null);
            return held;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
