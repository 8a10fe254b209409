/*
 * Each step builds the activity named by the current intent, runs it through setup and idles the
 * main looper, then takes the intent it started, if any, as the next step. The last activity not
 * finishing when checked becomes the one reported. Its decor view is then measured and laid out by
 * hand at 480 by 800 pixels, walked for text and drawn into a bitmap of the same size that is
 * written as a PNG.
 */
package com.caltano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): boots the app as a phone does, App.onCreate and then the manifest's LAUNCHER activity,
 * with the web service stand-in running, follows the activities it starts, prints the one on screen with its visible
 * text and saves a screenshot (-Dscreenshot=PATH, default target/screenshot.png). Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before any activity is built, so it is already up when the launcher's setup
        // runs.
        StubService.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.caltano");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match only; if no activity is found, get(0) throws.
        String launcher = found.get(0).activityInfo.name;
        Intent intent = main.setClassName("com.caltano", launcher);
        Activity shown = null;
        // At most five activities are followed, so a chain that keeps starting new ones still
        // ends; the loop stops earlier once an activity starts nothing and the intent is null.
        for (int step = 0; intent != null && step < 5; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("START: reached " + type.getName() + (step == 0 ? " (launcher)" : ""));
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs posted main-thread work, so a startActivity or finish it triggers is recorded
            // before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            // An activity that finishes, such as one that only forwards to another, is skipped, so
            // shown keeps the last one that stays.
            if (!activity.isFinishing()) {
                shown = activity;
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (shown == null) {
            System.out.println("START: no activity stayed on screen");
            return;
        }
        System.out.println("START: on screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        // Exact specs fix the size, since the decor view is not attached to a real window that
        // would size it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        printText(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + path);
    }

    /**
     * A hidden view ends the walk for its whole subtree, so children of a GONE or INVISIBLE parent
     * are never printed; the rest print depth-first in child order.
     */
    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
