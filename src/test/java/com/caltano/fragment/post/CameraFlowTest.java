/*
 * Drives the camera screen end to end under Robolectric. Each test resets the app flow, fakes a
 * device with two cameras and a current GPS fix, opens the camera from the home screen's button
 * and feeds the preview surface by hand. Shots go through the JpegCamera shadow, which hands back
 * a small JPEG whose EXIF carries the GPS values the fragment put in the camera parameters. The
 * tests then read the photo table through the content resolver, and the files in the camera
 * directory, to check what was saved, deleted or passed on to the posting screen.
 */
package com.caltano.fragment.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.activity.CameraActivity;
import com.caltano.activity.post.PostPicturesActivity;
import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** The camera and what happens to a captured photo, opened with the home screen's camera button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraFlowTest.JpegCamera.class)
public class CameraFlowTest {

    /**
     * Set afresh in openCamera before every test, so no test sees another's activity or fragment.
     */
    private Application app;
    private CameraActivity activity;
    private CameraFragment camera;

    @Before
    public void openCamera() {
        UiFlow.fresh();
        app = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
        // a phone with a back and a front camera and a GPS fix
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Facing 0 and 1 are Camera.CameraInfo.CAMERA_FACING_BACK and CAMERA_FACING_FRONT,
        // registered under camera ids 0 and 1.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(53.54);
        fix.setLongitude(9.98);
        // Stamped with the current time so the fix reads as recent rather than as one taken at
        // time 0.
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        UiFlow.shown(UiFlow.launch().getWindow().getDecorView(), R.id.camera_button).performClick();
        // The click only records an intent for CameraActivity; the activity is started explicitly
        // from that intent here.
        activity = (CameraActivity) UiFlow.start(UiFlow.started(CameraActivity.class));
        camera = (CameraFragment) activity.getSupportFragmentManager().findFragmentById(R.id.camera_fragment_container);
        SurfaceHolder holder = shadowOf(camera.previewSurface).getFakeSurfaceHolder();
        // Both callbacks are invoked by hand for every registered listener, so the fragment sees
        // the surface created and then sized to 480x800 (format 0) before any shot.
        for (SurfaceHolder.Callback callback : shadowOf(camera.previewSurface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 800);
        }
        UiFlow.idle();
    }

    @Test
    public void continuousModeSavesTwoGeotaggedPhotos() throws Exception {
        click(R.id.zoom_out_button);
        click(R.id.mode_two_button);
        // Mode two is selected first, so this shot and the next are kept without holding the
        // preview as a single shot does.
        shoot(1);
        // the volume key is a shutter too
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // Waits for the total row count to reach 2, which covers both shots, not two new rows on
        // top of earlier ones.
        UiFlow.waitFor("photo row 2", () -> rows().size() == 2);

        // After the continuous shots the preview is live again, unlike the single shot in the
        // other test, where isPreviewCaptured turns true.
        assertFalse(camera.isPreviewCaptured());
        assertNotEquals(rows().get(0).getFile(), rows().get(1).getFile());
        for (PictureRecord row : rows()) {
            assertEquals(53.54, Double.parseDouble(row.getLatitude()), 1e-6);
            float[] latLng = new float[2];
            // The saved file's EXIF is read back, so the check fails if the fragment drops the GPS
            // tags the shadow wrote; the tolerance allows for the degree/minute/second rationals.
            assertTrue(new ExifInterface(AppResources.getCameraDir() + row.getFile()).getLatLong(latLng));
            assertEquals(53.54, latLng[0], 1e-4);
            assertEquals(9.98, latLng[1], 1e-4);
        }
    }

    @Test
    public void discardDeletesThePhotoAndPostHandsItOn() throws Exception {
        shoot(1);
        // A single shot freezes the preview and waits for discard or perform, with its row and
        // file already stored.
        assertTrue(camera.isPreviewCaptured());
        File discarded = new File(AppResources.getCameraDir() + rows().get(0).getFile());
        assertTrue(discarded.exists());
        click(R.id.discard_button);
        assertFalse(discarded.exists());
        assertEquals(0, rows().size());

        // Shooting again expects exactly one row, which confirms that the discard above left the
        // table empty.
        shoot(1);
        // Read before the click, to compare with the extra the click hands to
        // PostPicturesActivity.
        Uri kept = camera.pendingUri;
        click(R.id.perform_button);
        Intent handedOn = UiFlow.started(PostPicturesActivity.class);
        assertEquals(kept, handedOn.getParcelableExtra("PICTURE_URI"));
        assertTrue("the shot arrives ticked", UiFlow.start(handedOn).findViewById(R.id.step_next).isEnabled());
        assertTrue(new File(AppResources.getCameraDir() + rows().get(0).getFile()).exists());
    }

    private void click(int id) {
        camera.getView().findViewById(id).performClick();
        UiFlow.idle();
    }

    /**
     * rowsAfter is the expected total in the photo table after the shot, not the number of rows
     * the shot adds.
     */
    private void shoot(int rowsAfter) {
        click(R.id.capture_button);
        UiFlow.waitFor("photo row " + rowsAfter, () -> rows().size() == rowsAfter);
    }

    private List<PictureRecord> rows() {
        List<PictureRecord> rows = new ArrayList<>();
        // Each call runs a new query over the whole table; try-with-resources closes the cursor
        // even when fromCursor throws.
        try (Cursor cursor = app.getContentResolver().query(PhotoTable.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(PictureRecord.fromCursor(cursor));
            }
        }
        return rows;
    }

    /** Robolectric's camera, focusing at once and delivering a JPEG whose EXIF holds the GPS parameters, as a phone's camera writes them. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The Camera instance this shadow belongs to; it is passed back in every callback, as a
         * real device passes its own camera.
         */
        @RealObject
        private Camera real;

        @Implementation
        @Override
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Posting to the main looper delays the success callback until that looper next runs,
            // so the fragment receives it after autoFocus returns, as with a real camera.
            new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, real));
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // These are the parameters the fragment last gave the camera. A missing gps-latitude
            // or gps-longitude makes parseDouble throw a NullPointerException, and the shot fails.
            Camera.Parameters parameters = getParameters();
            try {
                File file = File.createTempFile("shot", ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // A blank 64x48 bitmap compressed at quality 90 yields a real JPEG file that
                    // ExifInterface can edit in place.
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                ExifInterface exif = new ExifInterface(file.getPath());
                double lat = Double.parseDouble(parameters.get("gps-latitude"));
                double lng = Double.parseDouble(parameters.get("gps-longitude"));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(lat));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat < 0 ? "S" : "N");
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(lng));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lng < 0 ? "W" : "E");
                exif.saveAttributes();
                // Only the JPEG callback is invoked; the shutter and raw callbacks are never
                // called.
                jpeg.onPictureTaken(Files.readAllBytes(file.toPath()), real);
            } catch (IOException e) {
                // An I/O failure while building the file becomes an AssertionError, so it fails
                // the test rather than passing silently.
                throw new AssertionError(e);
            }
        }

        /**
         * Converts degrees into EXIF rationals, with the sign dropped by abs and carried by the
         * N/S and E/W ref tags. For example, 53.54 gives 192744000 thousandths of a second: 53
         * degrees, 3212 % 60 = 32 minutes and 24000/1000 seconds, which is "53/1,32/1,24000/1000".
         * 9.98 gives "9/1,58/1,48000/1000".
         */
        private static String dms(double value) {
            long millis = Math.round(Math.abs(value) * 3600 * 1000);
            return millis / 3600000 + "/1," + millis / 60000 % 60 + "/1," + millis % 60000 + "/1000";
        }
    }
}
