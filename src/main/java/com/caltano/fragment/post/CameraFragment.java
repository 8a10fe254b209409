/*
 * Runs a camera screen on the legacy android.hardware.Camera API. It finds the front and back
 * cameras, opens one, fits the SurfaceView to a preview size whose aspect ratio matches the view,
 * and applies GPS, display rotation, flash and focus settings. A shutter press disables the
 * controls and starts an autofocus; while capturing is set, onAutoFocus sets the JPEG rotation and
 * calls takePicture. A picture waiting for a decision is tracked in pendingRecord and pendingUri
 * and shown in a sliding captured panel, and the post, discard and back handlers each clear both
 * fields. A Play services LocationClient, connected and disconnected with resume, pause and the
 * user-visible hint, feeds fixes that drive the location hint, the preview pause and the camera's
 * GPS parameters.
 */
package com.caltano.fragment.post;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.location.Address;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.list.PictureListActivity;
import com.caltano.activity.post.PostPicturesActivity;
import com.caltano.util.BitmapUtils;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;
import com.caltano.image.edge.ImageFilter;
import com.caltano.business.dao.impl.PictureDaoImpl;
import com.caltano.business.dao.model.PictureQuery;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.fragment.post.camera.ExifReader;
import com.caltano.view.popup.PictureSourceListener;
import com.caltano.view.popup.PictureSourcePopup;
import com.caltano.view.widget.ElasticProgressView;
import com.caltano.view.widget.SeekArc;
import com.caltano.view.widget.fab.FloatingActionButton;
import com.caltano.view.widget.fab.FloatingActionsMenu;
import com.caltano.view.widget.text.TextHighlight;
import com.caltano.view.widget.text.TextHighlightBuilder;
import com.caltano.view.widget.text.Tooltip;
import com.caltano.view.widget.text.TooltipListener;
import com.caltano.view.widget.touch.MultiTouchImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the camera autofocus callbacks, the Play services location callbacks and the popup
 * and tooltip listener interfaces, so each of those sources reports back into this one object.
 */
public class CameraFragment extends Fragment implements Camera.AutoFocusCallback, Camera.AutoFocusMoveCallback, GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, LocationListener, PictureSourceListener, TooltipListener {

	static String TAG = "com.rn.fragment.post.CameraFragment";

	private View rootView = null;

	SurfaceView previewSurface;

	/**
	 * Shared scratch copy of the camera parameters. Every camera method here refetches it with
	 * getParameters before changing it and writes it back with setParameters, so values left over
	 * from an earlier camera are not reused by them.
	 */
	Camera.Parameters parameters = null;

	/**
	 * The open camera, or null before openCamera succeeds and after onDestroy or onCameraReleased.
	 * Most callers test it for null; prepareCamera and setPreviewDisplay assume it is open.
	 */
	Camera camera = null;

	/**
	 * Counter into flashModes, reset to 0 by each openCamera; applyFlashMode takes it modulo 3 to
	 * pick both the mode and its icon.
	 */
	int flashIndex = 0;

	/**
	 * Preview rotation in degrees, computed in applyCameraParameters and passed to
	 * setDisplayOrientation.
	 */
	private int displayOrientation = 0;

	/**
	 * JPEG rotation chosen in onAutoFocus just before takePicture.
	 */
	private int pictureOrientation = 0;

	/**
	 * Side of the tap focus square in pixels; -1 until onActivityCreated reads it from the
	 * focus_area_size dimension, so it is read once per instance.
	 */
	private int focusAreaSize = -1;

	/**
	 * CameraInfo facing constant of the camera in use, -1 until detectCameras finds one; it is
	 * saved and restored with the instance state.
	 */
	int cameraFacing = -1;
	/**
	 * Camera indices found by detectCameras, -1 when the device has no camera facing that way;
	 * openCamera and both orientation calculations use them.
	 */
	private int frontCameraId = -1;
	private int backCameraId = -1;
	/**
	 * Number of cameras; while it is 0, setPreviewPaused treats the preview as paused whatever it
	 * is asked.
	 */
	int cameraCount = 0;

	/**
	 * Holds the last decision made by setPreviewPaused: true means paused, with previewOverlay
	 * shown over an invisible surface. It starts true.
	 */
	private boolean previewVisible = true;

	/**
	 * Device orientation source: lastOrientation turns captured previews and the arrow view, and
	 * lastRotation sets the JPEG rotation in onAutoFocus.
	 */
	OrientationListener orientationListener;

	/**
	 * True while the location-missing hint is up; setPreviewPaused then keeps the preview paused.
	 */
	private boolean hintShown = false;

	/**
	 * Set by startFocus when a shot begins and cleared by resetPreview. It blocks a second shutter
	 * press, tells onAutoFocus to take the picture, and makes startPreviewWithSize and
	 * setPreviewPaused leave the running preview alone.
	 */
	private boolean capturing = false;

	private View shutterHintView, focusAnimView;

	View gridOverlay, captureButton;

	private View tapToggleButton;

	ImageView capturedImageView, switchCameraButton, zoomInButton, zoomOutButton, timerIcon, flashButton, focusIndicator;

	MultiTouchImageView photoView;

	private View previewOverlay;

	private TextView toggleText;

	View loadingView, orientationView, captureAltButton, performButton, galleryButton, timerButton, zoomResetView, capturedPanel, discardButton, shutterButton;

	private View modeOneButton, modeTwoButton;

	ElasticProgressView progressView;

	FloatingActionsMenu actionsMenu;

	FloatingActionButton menuToggleFab, galleryFab, flashFab, filterFab, effectFab, rotateFab, closeFab;

	View exposurePanel;

	SeekArc exposureSeekArc;

	TextView exposureValueText;

	View tooltipView;

	TextView tooltipText;

	/**
	 * Built on tooltipText in onActivityCreated; onShutterClicked starts it instead of a capture
	 * while photoView is shown.
	 */
	private Tooltip tooltip;

	Animation introAnimation;

	/**
	 * Slide animations loaded in onActivityCreated, all set to keep their end state.
	 */
	private Animation showAnim, hideAnim, showPreviewAnim, hidePreviewAnim;

	/**
	 * Created by onActivityCreated, onResume or setUserVisibleHint, whichever runs first; the
	 * request below is built once in onConnected and reused on every reconnect.
	 */
	private LocationClient locationClient;

	private LocationRequest locationRequest;

	/**
	 * Row for the picture waiting to be posted or discarded; its file name is relative to
	 * cacheDir.
	 */
	PictureRecord pendingRecord = null;

	/**
	 * Content URI of pendingRecord once stored; deleteCapturedFile deletes that row as well.
	 */
	Uri pendingUri = null;

	/**
	 * flashModes and flashIcons are parallel lists rebuilt by openCamera in off, on, auto order
	 * from the modes the camera supports, so index i of one matches index i of the other.
	 */
	private List<String> flashModes = null;

	private List<Integer> flashIcons = null;

	/**
	 * Supported sizes of the open camera, sorted in reverse SizeComparator order by
	 * startPreviewWithSize; a preview size that fails to start is removed from previewSizes.
	 */
	private List<Camera.Size> previewSizes = null;

	private List<Camera.Size> pictureSizes = null;

	Camera.Size previewSize, pictureSize;

	/**
	 * Surface size handed to startPreviewWithSize when the camera is switched.
	 */
	int lastWidth = 0, lastHeight = 0;

	/**
	 * Holder callback of previewSurface, which prepareCamera also installs as the camera's preview
	 * callback.
	 */
	private CameraPreviewCallback surfaceCallback;

	/**
	 * Bitmap shown in the captured panel after a restore; cleared when the panel is hidden.
	 */
	Bitmap previewBitmap = null;

	/**
	 * Prefix joined by plain string concatenation with pendingRecord's file name to form the
	 * picture path.
	 */
	String cacheDir = AppResources.getCameraDir();

	/**
	 * True when the hosting activity was started with INTENT_FROM_POST; onPostClicked then
	 * finishes the activity instead of starting PostPicturesActivity.
	 */
	boolean fromPost = false;

	/**
	 * originalBitmap and filteredBitmap are the two versions of a loaded picture that showFiltered
	 * switches photoView between, and showingFiltered tells which is shown.
	 */
	boolean showingFiltered = false;

	Bitmap originalBitmap = null;

	Bitmap filteredBitmap = null;

	ImageFilter imageFilter = null;

	/**
	 * Created on the first activity result and reused for every later image load.
	 */
	private ImageLoadingListener loadListener = null;

	/**
	 * Current timer step, starting at 1; showTimer resets it to 1 with the first icon of
	 * timerIcons.
	 */
	int timerMode = 1;

	/**
	 * One icon per timer step; the array length is handed to IndicatorClickListener as the number
	 * of steps.
	 */
	int[] timerIcons = { R.drawable.camera_timer_1, R.drawable.camera_timer_2, R.drawable.camera_timer_3 };

	// 位置提示
	private TextHighlight activeHint = null;

	/**
	 * hintTextOn and hintTextOff are loaded lazily by updateHintState; hintStart and hintEnd bound
	 * the jumping word inside hintTextOff, with hintStart -1 if the word is not in it.
	 */
	private String hintTextOn = null;

	private String hintTextOff = null;

	private int hintStart = 0;

	private int hintEnd = 0;

	String focusingText = null;

	String focusSuccessText = null;

	String focusFailText = null;

	/**
	 * Set when photoView is shown; while it is set, showPhotoView(false) leaves the actions menu
	 * expanded.
	 */
	boolean menuKeptOpen = false;

	/**
	 * Stores pendingRecord through PictureDaoImpl and returns the new URI, or null when there is
	 * no record. A null URI from the insert calls deleteCapturedFile, which removes the picture
	 * file and, only if pendingUri is already set, that row too.
	 */
	Uri insertPendingRecord() {
		Uri uri;
		if (pendingRecord == null) {
			uri = null;
		} else {
			uri = new PictureDaoImpl(App.getContext(), new PictureQuery()).insert(pendingRecord);
			if (uri == null) {
				deleteCapturedFile();
			}
		}
		return uri;
	}

	/**
	 * Clamps value into 0..max; with max 600, -30 gives 0, 250 gives 250 and 700 gives 600. When
	 * max is negative (a surface smaller than the area), any value above it returns that negative
	 * max.
	 */
	private static int clampInt(int value, int max) {
		if (value <= max) {
			if (value < 0) {
				max = 0;
			} else {
				max = value;
			}
		}
		return max;
	}

	/**
	 * A missing tag, or any value other than the three rotated ones listed below, yields 0.
	 */
	public static int exifRotation(ExifReader exif) {
		Integer orient;
		int rotation = 0;
		orient = exif.getInt(ExifReader.TAG_ORIENTATION);
		// EXIF orientation values: 6 = 90°, 8 = 270°, 3 = 180°, 1 = normal
		if (orient != null) {
			if (orient == 6)
				rotation += 90;
			else if (orient == 8)
				rotation += 270;
			else if (orient == 3)
				rotation += 180;
			else if (orient == 1)
				rotation += 0;
		}
		return rotation;
	}

	/**
	 * Turns a touch point on previewSurface into a focus or metering rectangle in camera
	 * coordinates. A square of focusAreaSize times coefficient is centred on the tap, clamped
	 * inside the surface, scaled to -1000..1000 and rotated. Example: a 1080x1920 surface, size
	 * 200 and a tap at (540, 960) give pixels 440..640 by 860..1060, then about -185..185 by
	 * -104..104, and after the rotation Rect(-104, -185, 104, 185).
	 */
	final Rect calculateTapArea(float x, float y, float coefficient) {
		float focusAreaSize = (float) this.focusAreaSize;
		int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
		// Keeps the square inside the surface, e.g. a tap at x 30 with area 200 gives left 0
		// instead of -70.
		int left = CameraFragment.clampInt((int) x - areaSize / 2, previewSurface.getWidth() - areaSize);
		int top = CameraFragment.clampInt((int) y - areaSize / 2, previewSurface.getHeight() - areaSize);
		RectF rectF = new RectF((float) 0.0, (float) 0.0, (float) previewSurface.getWidth(), (float) previewSurface.getHeight());

		// Camera.Area coordinates run from -1000 to 1000 on both axes whatever the preview size.
		RectF rectangle = new RectF((float) -1000.0, (float) -1000.0, (float) 1000.0, (float) 1000.0);
		Matrix matrix = new Matrix();
		matrix.setRectToRect(rectF, rectangle, Matrix.ScaleToFit.FILL);
		RectF rect = new RectF((float) left, (float) top, (float) (left + areaSize), (float) (top + areaSize));
		matrix.mapRect(rect);
		Matrix inverse = new Matrix();
		// Rotating by -90 degrees about the origin maps (x, y) to (y, -x); mapRect keeps the
		// bounding box, so the result stays axis aligned.
		float degree = -90;
		inverse.setRotate(degree);
		inverse.mapRect(rect);
		Log.d(CameraFragment.TAG, "calculateTapArea" + " left : " + Math.round(rect.left) + " top : " + Math.round(rect.top) + " right : " + Math.round(rect.right) + " bottom : "
				+ Math.round(rect.bottom));
		return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
	}

	/**
	 * Returns the picture size whose width to height ratio is closest to size's; the strict
	 * less-than keeps the first of equal candidates in pictureSizes order. A preview of 1280x720
	 * (1.778) picks 3840x2160 (diff 0) over 4000x3000 (diff 0.444). A null size or an empty list
	 * gives null.
	 */
	private Camera.Size findMatchingPictureSize(Camera.Size size) {
		Camera.Size outSize = null;
		if (size != null) {
			float aspectRatio = size.width / (float) size.height;
			float minAspectDiff = Float.MAX_VALUE;
			outSize = null;
			for (Camera.Size possibleSize : pictureSizes) {
				float possibleAspectRatio = possibleSize.width / (float) possibleSize.height;
				float diff = Math.abs(aspectRatio - possibleAspectRatio);
				if (diff < minAspectDiff) {
					minAspectDiff = diff;
					outSize = possibleSize;
				}
			}
			if (outSize != null) {
				LogUtils.logInfo(CameraFragment.TAG, "Same picture size not found - w: " + outSize.width + ", h: " + outSize.height);
			}
		}
		return outSize;
	}

	/**
	 * Places focusIndicator so its centre lands on (x, y), since setX moves the left edge.
	 * Example: left 100 and right 160 give centre 130, and x 400 gives setX(370), whose centre is
	 * 400.
	 */
	void moveFocusIndicator(float x, float y) {
		float centerX = (focusIndicator.getLeft() + focusIndicator.getRight()) * 0.5f;
		float centerY = (focusIndicator.getTop() + focusIndicator.getBottom()) * 0.5f;
		x = x - centerX + focusIndicator.getLeft();
		y = y - centerY + focusIndicator.getTop();
		focusIndicator.setX(x);
		focusIndicator.setY(y);
	}

	/**
	 * Fills capturedImageView, first rotating through BitmapUtils by the listener's last
	 * orientation when that is non-zero; a null bitmap leaves the view as it was.
	 */
	void showCapturedBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			capturedImageView.setVisibility(View.VISIBLE);
			if ((orientationListener != null) && (orientationListener.lastOrientation != 0)) {
				Bitmap rotatedBitmap = BitmapUtils.rotate(bitmap, orientationListener.lastOrientation);
				capturedImageView.setImageBitmap(rotatedBitmap);
			} else {
				capturedImageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Skips setRotation when the view already has that angle; a null view is ignored.
	 */
	static void setViewRotation(View view, int degree) {
		if (view != null && degree != view.getRotation()) {
			view.setRotation(degree);
		}
	}

	/**
	 * Switches photoView and the filter button's icon between the two bitmaps; a request for a
	 * version whose bitmap is null changes nothing, including showingFiltered.
	 */
	void showFiltered(boolean filtered) {
		if (filtered && filteredBitmap != null) {
			showingFiltered = true;
			photoView.setImage(filteredBitmap);
			filterFab.setIcon(R.drawable.menu_fab_filtered);
		} else if (!filtered && originalBitmap != null) {
			showingFiltered = false;
			photoView.setImage(originalBitmap);
			filterFab.setIcon(R.drawable.menu_fab_original);
		}
	}

	/**
	 * Slides the captured panel out or in. Hiding also hides the image at once and drops
	 * previewBitmap, with CameraAnimationEndListener running at the animation's end; showing
	 * attaches a PreviewAnimationListener and fills the image view.
	 */
	void showCaptured(boolean visible, Bitmap bitmap) {
		if (!visible) {
			hidePreviewAnim.setAnimationListener(new CameraAnimationEndListener(this));
			capturedPanel.startAnimation(hidePreviewAnim);
			capturedImageView.setVisibility(View.GONE);
			previewBitmap = null;
		} else {
			showPreviewAnim.setAnimationListener(new PreviewAnimationListener(this));
			capturedPanel.startAnimation(showPreviewAnim);
			showCapturedBitmap(bitmap);
		}
	}

	/**
	 * Drives the location hint on toggleText, then the preview pause. show true means the location
	 * is missing. Icon and text change only when the state changes; the highlight restarts on a
	 * change or when none runs, looping with emphasis on the jumping word when missing and a
	 * single plain pass over the whole text when found. The second argument goes straight to
	 * setPreviewPaused.
	 */
	private void updateHintState(boolean show, boolean capturing) {
		if (hintShown != show) {
			if (show) {
				toggleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.location_hint_missing, 0, 0);
				toggleText.setText(R.string.guide_camera_when_locate_failed);
			} else {
				toggleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.location_hint_found, 0, 0);
				toggleText.setText(R.string.guide_camera_when_locate);
			}
		}
		if (hintTextOn == null) {
			hintTextOn = getString(R.string.guide_camera_when_locate);
		}
		if (hintTextOff == null) {
			hintTextOff = getString(R.string.guide_camera_when_locate_failed);
			String partString = getString(R.string.guide_camera_when_locate_failed_jumping_word);
			hintStart = hintTextOff.indexOf(partString);
			hintEnd = hintStart + partString.length();
		}
		// onPause and setPreviewPaused may have cancelled the highlight, so a null one is
		// restarted even without a state change.
		if ((hintShown != show) || (activeHint == null)) {
			if (show) {
				if (activeHint != null) {
					activeHint.cancel();
					activeHint = null;
				}
				activeHint = new TextHighlightBuilder().target(toggleText, hintStart, hintEnd).emphasize().loop().start();
			} else {
				if (activeHint != null) {
					activeHint.cancel();
					activeHint = null;
				}
				activeHint = new TextHighlightBuilder().target(toggleText).start();
			}
		}
		// Stored before setPreviewPaused, which reads hintShown to decide the pause.
		hintShown = show;
		setPreviewPaused(capturing);
	}

	/**
	 * Writes data to path. Failures are logged, and false tells the caller that the file is
	 * missing or partial.
	 */
	static boolean writeToFile(byte[] data, String path) {
		boolean written = false;
		BufferedOutputStream bufferedStream = null;
		FileOutputStream fileStream = null;
		try {
			File file = new File(path);
			fileStream = new FileOutputStream(file);
			bufferedStream = new BufferedOutputStream(fileStream);
			bufferedStream.write(data);
			// Flushing before written is set means a write error still held in the buffer makes
			// the method return false. An empty array leaves an empty file and returns true.
			bufferedStream.flush();
			written = true;
		} catch (FileNotFoundException ex) {
			LogUtils.logErrorMessage(TAG, "file not found: " + ex.getMessage());
		} catch (IOException ex) {
			LogUtils.logErrorMessage(TAG, "error accessing: " + ex.getMessage());
		} finally {
			// fileStream is closed on its own too, which covers a failure before bufferedStream
			// exists; closing it again after the buffered close has no effect.
			if (bufferedStream != null) {
				try {
					bufferedStream.close();
				} catch (IOException ex) {
					LogUtils.logErrorMessage(TAG, "output stream exception: " + ex.getMessage());
				}
			}
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException ex) {
					LogUtils.logErrorMessage(TAG, "output stream exception: " + ex.getMessage());
				}
			}
		}
		return written;
	}

	/**
	 * Copies the last known location into the camera's GPS parameters, with the fix time turned
	 * from milliseconds into seconds (5,432 ms becomes 5). No known location raises the hint and
	 * pauses the preview through updateHintState(true, true) and returns false, as does a null
	 * camera. applyCameraParameters stops on false, so without a location no orientation, flash or
	 * focus setup runs.
	 */
	boolean applyGpsParameters(Camera camera) {
		boolean valid = false;
		Location l = LocationUtils.getLastKnownLocation(App.getContext());
		if (l == null) {
			updateHintState(true, true);
		} else if (camera != null) {
			parameters = camera.getParameters();
			parameters.setGpsAltitude(l.getAltitude());
			parameters.setGpsLatitude(l.getLatitude());
			parameters.setGpsLongitude(l.getLongitude());
			parameters.setGpsTimestamp(l.getTime() / 1000);
			camera.setParameters(parameters);
			valid = true;
		}
		return valid;
	}

	/**
	 * Moves the zoom index one step toward maxZoom or 0 and holds at either end, e.g. index 0
	 * stays 0 on zoom out. Returns true for any non-null camera, even one without zoom support.
	 */
	boolean zoom(Camera camera, boolean zoomIn) {
		boolean valid;
		if (camera == null) {
			valid = false;
		} else {
			parameters = camera.getParameters();
			if (parameters.isZoomSupported()) {
				int maxZoom = parameters.getMaxZoom();
				int zoom = parameters.getZoom();
				if (zoomIn) {
					if (zoom < maxZoom) {
						zoom++;
					}
				} else if (zoom > 0) {
					zoom--;
				}
				parameters.setZoom(zoom);
				camera.setParameters(parameters);
			}
			valid = true;
		}
		return valid;
	}

	/**
	 * Restarts the preview for a view of width x height: chooses a preview size and a picture size
	 * of matching aspect, resizes previewSurface to fit, writes both sizes and starts the preview
	 * unless a shot is running. When no preview size qualifies it returns with the preview
	 * stopped.
	 */
	final void startPreviewWithSize(int width, int height) {
		if (camera != null) {
			camera.stopPreview();
			boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
			int w = width;
			int h = height;
			// Camera sizes are given in the sensor's landscape orientation, so a portrait view is
			// flipped before its aspect ratio is compared.
			if (portrait) {
				w = height;
				h = width;
			}
			Collections.sort(previewSizes, Collections.reverseOrder(new SizeComparator()));
			Collections.sort(pictureSizes, Collections.reverseOrder(new SizeComparator()));
			if (AppSettings.isDebugLoggable()) {
				Log.v(TAG, "Listing all supported preview sizes");
				for (Camera.Size size : previewSizes) {
					Log.v(TAG, "  w: " + size.width + ", h: " + size.height);
				}
				Log.v(TAG, "Listing all supported picture sizes");
				for (Camera.Size size : pictureSizes) {
					Log.v(TAG, "  w: " + size.width + ", h: " + size.height);
				}
			}
			// Only sizes whose ratio does not exceed the target qualify (diff >= 0), and the
			// closest wins, the first of equals in sorted order. A 1080x1920 portrait view gives
			// 1.778, so 1920x1080 (diff 0) beats 1280x960 (diff 0.444) and a 2:1 size is skipped.
			float aspectRatio = w / (float) h;
			Camera.Size pSize = null;
			float minAspectDiff = Float.MAX_VALUE;
			for (Camera.Size size : previewSizes) {
				float diff = aspectRatio - size.width / (float) size.height;
				if ((diff >= 0) && (diff < minAspectDiff)) {
					minAspectDiff = diff;
					pSize = size;
				}
			}
			Camera.Size fSize = findMatchingPictureSize(pSize);
			LogUtils.logInfo(TAG, "Desired Preview Size - w: " + width + ", h: " + height);
			previewSize = pSize;
			pictureSize = fSize;
			// Without both sizes nothing is written and the preview stays stopped from the
			// stopPreview above.
			if ((previewSize == null) || (pictureSize == null)) {
				return;
			}
			LogUtils.logInfo(TAG, "Preview Size - w: " + previewSize.width + ", h: " + previewSize.height);
			LogUtils.logInfo(TAG, "Picture Size - w: " + pictureSize.width + ", h: " + pictureSize.height);
			// The surface is scaled to fit inside the view keeping the preview's ratio. Portrait
			// 1080x1920 with 1280x960: pw 1280, ph 960, scaleW 1.5, scaleH 1.125, so scale 1.125
			// and the surface becomes 1080 wide and 1440 high.
			float pw;
			float ph;
			float scale;
			if (portrait) {
				pw = pSize.width;
				ph = pSize.height;
			} else {
				pw = pSize.height;
				ph = pSize.width;
			}
			final float scaleW = height / pw;
			final float scaleH = width / ph;
			if (scaleW > scaleH) {
				scale = scaleH;
			} else {
				scale = scaleW;
			}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewSurface.getLayoutParams();
			int layoutHeight = (int) (pw * scale);
			int layoutWidth = (int) (ph * scale);
			int currentHeight = previewSurface.getHeight();
			int currentWidth = previewSurface.getWidth();
			if (AppSettings.isDebugLoggable()) {
				Log.v(TAG, "Preview Current Layout Size - w: " + currentWidth + ", h: " + currentHeight);
				Log.v(TAG, "Preview Layout Size - w: " + layoutWidth + ", h: " + layoutHeight);
				Log.v(TAG, "Scale factor - " + scale);
			}
			// Layout params are set only on a real change, since setLayoutParams requests a new
			// layout.
			if ((layoutWidth != currentWidth) || (layoutHeight != currentHeight)) {
				layoutParams.height = layoutHeight;
				layoutParams.width = layoutWidth;
				previewSurface.setLayoutParams(layoutParams);
			}
			// A failure in either setParameters call or in startPreview lands in the catch below.
			try {
				if (camera != null) {
					parameters = camera.getParameters();
					parameters.setPreviewSize(previewSize.width, previewSize.height);
					camera.setParameters(parameters);
				}
				if (camera != null) {
					parameters = camera.getParameters();
					parameters.setPictureFormat(ImageFormat.JPEG);
					parameters.setPictureSize(pictureSize.width, pictureSize.height);
					camera.setParameters(parameters);
				}
				if (!capturing) {
					camera.startPreview();
				}
			} catch (Exception ex) {
				LogUtils.logWarning(TAG, "Failed to start preview: " + ex.getMessage());
				// The current preview size is dropped whatever failed, and
				// surfaceCallback.surfaceChanged gets the same size again for another attempt
				// without it; each failure removes one size, and with none left a toast is shown
				// instead.
				previewSizes.remove(previewSize);
				previewSize = null;
				if (previewSizes.size() > 0) {
					surfaceCallback.surfaceChanged(null, 0, width, height);
				} else {
					Toast.makeText(App.getContext(), "Can't start camera preview", Toast.LENGTH_LONG).show();
					LogUtils.logWarning(TAG, "Gave up starting camera preview");
				}
			}
		}
	}

	/**
	 * Tap to focus, skipped for the front camera: cancels any running focus, switches to
	 * FOCUS_MODE_AUTO and sets a focus area of focusAreaSize and a metering area twice that side
	 * around the tap, both at the top weight 1000, then moves the indicator and starts autoFocus.
	 * Areas are set only when the camera allows at least one. onAutoFocus later puts the back
	 * camera back into continuous focus.
	 */
	void focusOnTouch(float x, float y) {
		if (camera != null && cameraFacing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
			camera.cancelAutoFocus();
			Rect focusRect = calculateTapArea(x, y, 1.0f);
			Rect meteringRect = calculateTapArea(x, y, 2.0f);
			parameters = camera.getParameters();
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			if (parameters.getMaxNumFocusAreas() > 0) {
				List<Camera.Area> focusAreas = new ArrayList<>();
				focusAreas.add(new Camera.Area(focusRect, 1000));
				parameters.setFocusAreas(focusAreas);
			}
			if (parameters.getMaxNumMeteringAreas() > 0) {
				List<Camera.Area> meteringAreas = new ArrayList<>();
				meteringAreas.add(new Camera.Area(meteringRect, 1000));
				parameters.setMeteringAreas(meteringAreas);
			}
			// A rejected area is only logged; the indicator and autoFocus below still run with the
			// settings the camera already had.
			try {
				camera.setParameters(parameters);
			} catch (RuntimeException ex) {
				LogUtils.logErrorMessage(TAG, "set focus area : " + ex.getMessage());
			}
			moveFocusIndicator(x, y);
			focusIndicator.setVisibility(View.VISIBLE);
			camera.autoFocus(this);
			camera.setAutoFocusMoveCallback(this);
		}
	}

	/**
	 * Showing resets to the first timer mode; hiding also dismisses the timer guide for good, so
	 * isGuideCameraMiao no longer shows it after a load.
	 */
	void showTimer(boolean show) {
		if (show) {
			timerMode = 1;
			timerIcon.setImageResource(timerIcons[0]);
			timerButton.setVisibility(View.VISIBLE);
		} else {
			timerButton.setVisibility(View.GONE);
			AppSettings.getInstance().dismissGuideCameraMiao();
		}
	}

	/**
	 * Applies the mode at flashIndex % 3 and its icon when any flash modes are listed, then writes
	 * the parameters back; with off, on and auto listed, flashIndex 4 selects index 1, on. Returns
	 * true for any non-null camera.
	 */
	boolean applyFlashMode(Camera camera) {
		boolean valid = false;
		if (camera != null) {
			parameters = camera.getParameters();
			if ((flashModes != null) && (flashModes.size() > 0)) {
				int index = flashIndex % 3;
				String flashMode = flashModes.get(index);
				parameters.setFlashMode(flashMode);
				flashButton.setImageResource(flashIcons.get(index));
			}
			camera.setParameters(parameters);
			valid = true;
		}
		return valid;
	}

	/**
	 * Turns a visible, laid-out view to degree; hidden or zero-size views are skipped. Views wider
	 * than tall get a pivot and translation per angle: at 270 a 300x100 view gets pivotX 250 and
	 * translationX -200. Views not wider than tall keep their current pivot and translation.
	 */
	static void rotateView(View view, int degree) {
		if ((view == null) || (view.getVisibility() != View.VISIBLE) || (view.getWidth() == 0) || (view.getHeight() == 0)) {
			return;
		}
		if (degree != view.getRotation()) {
			if (view.getWidth() > view.getHeight()) {
				if (degree == 90) {
					view.setPivotX(view.getHeight() / 2f);
					view.setTranslationX(0);
				} else if (degree == 180) {
					view.setPivotX(view.getWidth() / 2f);
					view.setTranslationX(0);
				} else if (degree == 270) {
					view.setPivotX(view.getWidth() - (view.getHeight() / 2f));
					view.setTranslationX(view.getHeight() - view.getWidth());
				} else if ((degree == 0) || (degree == 360)) {
					view.setPivotX(view.getWidth() / 2f);
					view.setTranslationX(0);
				}
			}
			view.setRotation(degree);
		}
	}

	/**
	 * Opening freezes photoView's pinch transform and seeds the arc from the image alpha as a
	 * percentage, offset by 20 on the arc: alpha 204 gives 80, so the arc is set to 60 and the
	 * label reads 80. Closing turns the transform back on.
	 */
	void showExposurePanel(boolean show) {
		if (show) {
			photoView.disableTransform();
			exposurePanel.setVisibility(View.VISIBLE);
			int value = Math.round(photoView.getImageAlpha() / 255.0f * 100.0f);
			exposureSeekArc.setProgress(value - 20);
			exposureValueText.setText(String.valueOf(value));
		} else {
			photoView.enableTransform();
			exposurePanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs the GPS step first and goes on only if it succeeded; then display orientation, flash
	 * mode and continuous-picture focus are set, each in its own try so one rejected setting does
	 * not stop the rest. Returns false when GPS failed or threw, and true after a successful GPS
	 * step even if a later step failed.
	 */
	private boolean applyCameraParameters(Camera camera) {
		boolean valid = false;
		boolean gpsApplied;
		try {
			gpsApplied = applyGpsParameters(camera);
		} catch (RuntimeException ex) {
			LogUtils.logErrorMessage(TAG, "set camera gps parameters : " + ex.getMessage());
			return valid;
		}
		if (gpsApplied) {

			// 当前屏幕旋转角度
			int degree = 0;
			// 根据屏幕方向计算预览旋转角度
			if (camera != null) {
				try {
					parameters = camera.getParameters();
					Activity activity = getActivity();
					int rotation = 0;
					if (activity != null) {
						rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
					}
					switch (rotation) {
						case Surface.ROTATION_0:
							degree = 0;
							break;
						case Surface.ROTATION_90:
							degree = 90;
							break;
						case Surface.ROTATION_180:
							degree = 180;
							break;
						case Surface.ROTATION_270:
							degree = 270;
							break;
						default:
							degree = 0;
							break;
					}
					int result = 0;
					android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
					// Front camera: the sum is taken and then turned back, e.g. sensor 270 with
					// the screen at 0 gives 270, then 90. Back camera: sensor 90 gives 90 at
					// screen 0 and 0 at screen 90.
					if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						android.hardware.Camera.getCameraInfo(frontCameraId, info);
						result = (info.orientation + degree) % 360;
						result = (360 - result) % 360;
					} else {
						android.hardware.Camera.getCameraInfo(backCameraId, info);
						result = (info.orientation - degree + 360) % 360;
					}
					LogUtils.logDebug(TAG, "rotation : " + rotation + " degree : " + degree
							+ " camera orientation : " + info.orientation + " result : " + result);
					displayOrientation = result;
					camera.setDisplayOrientation(displayOrientation);
					camera.setParameters(parameters);
				} catch (RuntimeException ex) {
					LogUtils.logWarning(TAG, "set camera display orientation parameters : " + ex.getMessage());
				}
			}
			try {
				applyFlashMode(camera);
			} catch (RuntimeException ex) {
				LogUtils.logWarning(TAG, "set camera flash mode parameters : " + ex.getMessage());
			}
			if (camera != null) {
				try {
					parameters = camera.getParameters();
					List<String> focusModes = parameters.getSupportedFocusModes();
					if (focusModes != null) {
						// Continuous picture focus is chosen only when listed; otherwise the
						// camera keeps its current focus mode.
						if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
							parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
						}
					}
					camera.setParameters(parameters);
				} catch (RuntimeException ex) {
					LogUtils.logWarning(TAG, "set camera other parameters : " + ex.getMessage());
				}
			}
			valid = true;
		}
		return valid;
	}

	/**
	 * Shows the arrow view turned to the listener's last orientation; rotateView skips the turn
	 * while the newly shown view still has zero size.
	 */
	void showOrientationView(boolean show) {
		if (orientationView != null) {
			if (show) {
				orientationView.setVisibility(View.VISIBLE);
				rotateView(orientationView, orientationListener.lastOrientation);
			} else {
				orientationView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Switches the floating menu between picture editing and camera mode. Showing reveals
	 * photoView with transforms on and the filter, rotate and effect buttons, swaps the flash
	 * button's icon, expands the menu and sets menuKeptOpen. Hiding reverses the icons and buttons
	 * and leaves photoView INVISIBLE, so it still takes layout space, and disabled.
	 */
	void showPhotoView(boolean show) {
		if (show) {
			menuKeptOpen = true;
			flashFab.setIcon(R.drawable.menu_fab_preview);
			filterFab.setVisibility(View.VISIBLE);
			rotateFab.setVisibility(View.VISIBLE);
			effectFab.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.VISIBLE);
			photoView.enableTransform();
			actionsMenu.expand();
		} else {
			flashFab.setIcon(R.drawable.menu_fab_freeze);
			filterFab.setVisibility(View.GONE);
			rotateFab.setVisibility(View.GONE);
			effectFab.setVisibility(View.GONE);
			photoView.setVisibility(View.INVISIBLE);
			photoView.setEnabled(false);
			if (!menuKeptOpen) {
				actionsMenu.collapse();
			}
		}
	}

	/**
	 * Checks tooltipText, the view the Tooltip was built on, rather than the tooltipView container
	 * that setTooltipVisible toggles.
	 */
	private boolean isTooltipVisible() {
		return tooltipText.getVisibility() == View.VISIBLE;
	}

	void setTooltipVisible(boolean visible) {
		tooltipView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The menu popup is loadingView, opened and closed by zoomOutButton, whose icon shows what a
	 * tap will do (see ToggleMenuClickListener).
	 */
	void setMenuPopupVisible(boolean visible) {
		if (visible) {
			loadingView.setVisibility(View.VISIBLE);
			zoomOutButton.setImageResource(R.drawable.ic_menu_close_clear_cancel);
		} else {
			loadingView.setVisibility(View.GONE);
			zoomOutButton.setImageResource(R.drawable.ic_menu_hamburger);
		}
	}

	/**
	 * The shutter hint below the preview.
	 */
	void showWaterEffect(boolean show) {
		shutterHintView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Slides the focus bar inside the shutter hint in or out.
	 */
	void showFogEffect(boolean show) {
		focusAnimView.startAnimation(show ? showAnim : hideAnim);
	}

	/**
	 * Hands preview frames of the newly opened camera to surfaceCallback; the releases clear it
	 * again.
	 */
	void prepareCamera() {
		camera.setPreviewCallback(surfaceCallback);
	}

	/**
	 * Binds the open camera to previewSurface's holder; the camera's IOException is passed on to
	 * the caller.
	 */
	void setPreviewDisplay() throws IOException {
		camera.setPreviewDisplay(previewSurface.getHolder());
	}

	/**
	 * Called after surfaceCallback released the camera, so no later call uses it.
	 */
	void onCameraReleased() {
		camera = null;
	}

	/**
	 * Records each camera index by facing; with two of one facing the later index wins.
	 * cameraFacing becomes back when any back camera exists, otherwise front. Without both facings
	 * the switch button is disabled. Without FEATURE_CAMERA nothing is set, so cameraCount stays 0
	 * and the preview stays paused.
	 */
	private void detectCameras() {
		PackageManager packageManager = getActivity().getPackageManager();
		boolean supportsCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		if (supportsCamera) {
			cameraCount = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int index = 0; index < cameraCount; ++index) {
				Camera.getCameraInfo(index, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					backCameraId = index;
					cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
				} else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					frontCameraId = index;
					if (cameraFacing == -1) {
						cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
					}
				}
			}
			if ((frontCameraId == -1) || (backCameraId == -1)) {
				switchCameraButton.setEnabled(false);
			}
		}
	}

	/**
	 * Starts a shot: sets capturing, hides the shutter hint and runs a fresh autoFocus, whose
	 * callback takes the picture because capturing is now set. Ignored while a shot runs or no
	 * camera is open.
	 */
	private void startFocus() {
		if ((!capturing) && (camera != null)) {
			capturing = true;
			shutterHintView.setVisibility(View.GONE);
			camera.cancelAutoFocus();
			camera.autoFocus(this);
			camera.setAutoFocusMoveCallback(this);
		}
	}

	/**
	 * Returns from a shot to live preview: clears capturing, enables the controls (flash only with
	 * more than one mode), slides the focus bar in and restarts preview and focus. Without a
	 * camera it reapplies the current hint and pause state instead.
	 */
	final void resetPreview() {
		System.gc();
		capturing = false;
		captureButton.setEnabled(true);
		galleryButton.setEnabled(true);
		zoomInButton.setEnabled(true);
		zoomOutButton.setEnabled(true);
		switchCameraButton.setEnabled(true);
		captureAltButton.setEnabled(true);
		if ((flashModes != null) && (flashModes.size() > 1)) {
			flashButton.setEnabled(true);
		} else {
			flashButton.setEnabled(false);
		}
		shutterHintView.setVisibility(View.VISIBLE);
		focusAnimView.startAnimation(showAnim);
		if (camera != null) {
			camera.startPreview();
			camera.cancelAutoFocus();
			camera.autoFocus(this);
			camera.setAutoFocusMoveCallback(this);
		} else {
			updateHintState(hintShown, previewVisible);
		}
	}

	/**
	 * True while photoView is shown, see showPhotoView; onShutterClicked then plays the tooltip
	 * instead of starting a capture.
	 */
	final boolean isPreviewVisible() {
		return photoView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Accepts a null view or the capture button, and only while no shot runs and the tooltip is
	 * hidden. Every control stays disabled until resetPreview. With photoView showing the tooltip
	 * is started; otherwise focus and capture start at once.
	 */
	public final void onShutterClicked(View view) {
		if (((view == null) || (view.getId() == R.id.capture_button)) && (!capturing) && (!isTooltipVisible())) {
			captureButton.setEnabled(false);
			galleryButton.setEnabled(false);
			zoomInButton.setEnabled(false);
			zoomOutButton.setEnabled(false);
			flashButton.setEnabled(false);
			switchCameraButton.setEnabled(false);
			captureAltButton.setEnabled(false);
			focusAnimView.startAnimation(hideAnim);
			if (isPreviewVisible()) {
				tooltipView.setVisibility(View.GONE);
				tooltip.start();
			} else {
				startFocus();
			}
			actionsMenu.collapse();
		}
	}

	/**
	 * True while the captured panel is shown; onSaveInstanceState saves the pending picture only
	 * then.
	 */
	public final boolean isPreviewCaptured() {
		return (capturedPanel != null) && (capturedPanel.getVisibility() == View.VISIBLE);
	}

	/**
	 * Releases any open camera, then opens the back or front one (other facings return false) and
	 * binds it to previewSurface's holder. The size lists and flash tables are rebuilt, and the
	 * capture button is enabled only when applyCameraParameters succeeds, which needs a known
	 * location; the return value follows it. Any exception, including a failed Camera.open, is
	 * printed and yields false. cameraFacing is set even when opening fails.
	 */
	public final boolean openCamera(int facing) {
		boolean isOpen = false;
		if ((facing == Camera.CameraInfo.CAMERA_FACING_BACK) || (facing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
			if (camera != null) {
				camera.stopPreview();
				// The preview callback is cleared before release so no frame is delivered for a
				// released camera.
				camera.setPreviewCallback(null);
				camera.release();
				camera = null;
			}
			cameraFacing = facing;
			try {
				if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					camera = Camera.open(backCameraId);
				} else {
					camera = Camera.open(frontCameraId);
				}
				if (camera != null) {
					camera.setPreviewDisplay(previewSurface.getHolder());
					parameters = camera.getParameters();
					pictureSizes = parameters.getSupportedPictureSizes();
					previewSizes = parameters.getSupportedPreviewSizes();
					// Flash cycling restarts at the first listed mode for each newly opened
					// camera.
					flashIndex = 0;
					List<String> supportedFlashModes = parameters.getSupportedFlashModes();
					if (supportedFlashModes != null) {
						if (flashModes == null) {
							flashModes = new ArrayList<>();
						} else {
							flashModes.clear();
						}
						if (flashIcons == null) {
							flashIcons = new ArrayList<>();
						} else {
							flashIcons.clear();
						}
						if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
							flashModes.add(Camera.Parameters.FLASH_MODE_OFF);
							flashIcons.add(R.drawable.ic_flash_off);
						}
						if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
							flashModes.add(Camera.Parameters.FLASH_MODE_ON);
							flashIcons.add(R.drawable.ic_flash_on);
						}
						if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
							flashModes.add(Camera.Parameters.FLASH_MODE_AUTO);
							flashIcons.add(R.drawable.ic_flash_auto);
						}
					}
					// With fewer than two modes there is nothing to cycle, so the flash button
					// stays disabled.
					if ((supportedFlashModes != null) && (flashModes != null) && (flashModes.size() >= 2)) {
						flashButton.setEnabled(true);
					} else {
						flashButton.setEnabled(false);
					}
					if (!applyCameraParameters(camera)) {
						captureButton.setEnabled(false);
					} else {
						captureButton.setEnabled(true);
						isOpen = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOpen;
	}

	/**
	 * TooltipListener callback: shows the tooltip container again and starts the shot through
	 * startFocus, which ignores it if a shot is already running.
	 */
	@Override
	public final void showTooltipAndFocus() {
		tooltipView.setVisibility(View.VISIBLE);
		startFocus();
	}

	/**
	 * Flips cameraFacing and the button icon, recentres and hides the focus indicator, reopens the
	 * camera and restarts preview and autofocus with the last surface size. startPreviewWithSize
	 * stops the preview started just before it and starts it again with sizes of the new camera. A
	 * facing of -1 sets icon resource 0 and openCamera then rejects it.
	 */
	public final void onSwitchCameraClicked(View view) {
		if (view.getId() == R.id.switch_camera_button) {
			int resId = 0;
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				resId = R.drawable.ic_camera_front;
				cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
			} else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
				resId = R.drawable.ic_camera_back;
			}
			switchCameraButton.setImageResource(resId);
			if (focusIndicator != null) {
				// Recentred first so the indicator appears in the middle when it is next shown.
				moveFocusIndicator(previewSurface.getWidth() / 2, previewSurface.getHeight() / 2);
				focusIndicator.setVisibility(View.GONE);
			}
			try {
				if (openCamera(cameraFacing)) {
					camera.startPreview();
					startPreviewWithSize(lastWidth, lastHeight);
					camera.cancelAutoFocus();
					camera.autoFocus(this);
					camera.setAutoFocusMoveCallback(this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The two buttons' selected states follow the choice, and AppSettings is written only when the
	 * continuous-shot flag actually changes.
	 */
	public final void onModeClicked(View view) {
		AppSettings settings = AppSettings.getInstance(App.getContext());
		boolean continuous = settings.isContinuousShot();
		if (view.getId() == R.id.mode_one_button) {
			modeOneButton.setSelected(true);
			modeTwoButton.setSelected(false);
			if (continuous) {
				settings.setContinuousShot(false);
			}
		} else if (view.getId() == R.id.mode_two_button) {
			modeOneButton.setSelected(false);
			modeTwoButton.setSelected(true);
			if (!continuous) {
				settings.setContinuousShot(true);
			}
		}
	}

	public final boolean isCapturing() {
		return capturing;
	}

	/**
	 * The chosen image comes back to onActivityResult with request code 0 and is loaded into
	 * photoView there.
	 */
	@Override
	public final void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		intent.putExtra("return-data", true);
		startActivityForResult(Intent.createChooser(intent, null), 0);
	}

	/**
	 * Hides the captured panel, returns to live preview and then pauses it, since the screen is
	 * left either way: the activity finishes when opened from a post screen, otherwise
	 * PostPicturesActivity starts with the pending URI. The file and row are kept; only the
	 * references are cleared.
	 */
	public final void onPostClicked(View view) {
		if (view.getId() == R.id.perform_button) {
			showCaptured(false, null);
			resetPreview();
			setPreviewPaused(true);
			if (fromPost) {
				getActivity().finish();
			} else {
				Intent intent = new Intent(App.getContext(), PostPicturesActivity.class);
				intent.putExtra("PICTURE_URI", pendingUri);
				intent.putExtra("INTENT_FROM_CAMERA", true);
				startActivity(intent);
			}
			pendingRecord = null;
			pendingUri = null;
		}
	}

	/**
	 * Uses request code 0 like openGallery, so a result carrying a data URI is shown in photoView
	 * by the same onActivityResult path.
	 */
	@Override
	public final void openPictureList() {
		Intent intent = new Intent(App.getContext(), PictureListActivity.class);
		intent.putExtra("CATEGORY", 2);
		intent.putExtra("FULLSCREEN", true);
		startActivityForResult(intent, 0);
	}

	/**
	 * deleteCapturedFile reads pendingRecord and pendingUri, so it must run before they are
	 * cleared.
	 */
	public final void onDiscardClicked(View view) {
		if (view.getId() == R.id.discard_button) {
			deleteCapturedFile();
			showCaptured(false, null);
			resetPreview();
			pendingRecord = null;
			pendingUri = null;
		}
	}

	@Override
	public final void openPictureListCategory() {
		Intent intent = new Intent(App.getContext(), PictureListActivity.class);
		intent.putExtra("CATEGORY", 3);
		intent.putExtra("FULLSCREEN", true);
		startActivityForResult(intent, 0);
	}

	/**
	 * Like onDiscardClicked but keeps the file and the row; a null view is also accepted.
	 */
	public final void onBackClicked(View view) {
		if ((view == null) || (view.getId() == R.id.back_button)) {
			showCaptured(false, null);
			resetPreview();
			pendingRecord = null;
			pendingUri = null;
		}
	}

	/**
	 * The popup calls back into this fragment through its PictureSourceListener methods.
	 */
	public final void showPictureSourcePopup() {
		PictureSourcePopup popup = new PictureSourcePopup(getActivity());
		popup.setListener(this);
		popup.showAtLocation(rootView, 17, 0, 0);
	}

	/**
	 * Deletes the pending file under cacheDir and, when a URI exists, its row through
	 * PictureDaoImpl; a media scan runs only after a successful delete so the media store can drop
	 * the entry. Without a pendingRecord nothing happens, and the caller clears the fields.
	 */
	final void deleteCapturedFile() {
		if (pendingRecord != null) {
			String fileName = pendingRecord.getFile();
			String filePath = cacheDir + fileName;
			File file = new File(filePath);
			boolean deleted = file.delete();
			if (deleted) {
				MediaScannerConnection.scanFile(App.getContext(), new String[] { filePath }, null, null);
			}
			if (pendingUri != null) {
				PictureQuery record = new PictureQuery();
				record.setUri(pendingUri);
				new PictureDaoImpl(App.getContext(), record).delete();
			}
		}
	}

	/**
	 * Wires the fragment once its views exist, relying on every field found in onCreateView:
	 * animations and tooltip, click listeners, camera detection, SurfaceView setup and callback,
	 * restore of a pending capture, the initial hint state and the LocationClient.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.logDebug(TAG, "onActivityCreated");
		if (focusAreaSize < 0) {
			focusAreaSize = getResources().getDimensionPixelSize(R.dimen.focus_area_size);
		}
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			fromPost = intent.getBooleanExtra("INTENT_FROM_POST", false);
		}
		showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_in);
		hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_out);
		showPreviewAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
		hidePreviewAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
		// fillAfter keeps each view at the end state of its animation instead of snapping back.
		showAnim.setFillAfter(true);
		hideAnim.setFillAfter(true);
		showPreviewAnim.setFillAfter(true);
		hidePreviewAnim.setFillAfter(true);
		tooltip = new Tooltip(tooltipText);
		tooltip.setListener(this);
		// The tooltip's animation shrinks it to a quarter around its centre while fading it out.
		float scale = 0.25f;
		float pivotX = 0.5f;
		int pivotXType = ScaleAnimation.RELATIVE_TO_SELF;
		float pivotY = 0.5f;
		int pivotYType = ScaleAnimation.RELATIVE_TO_SELF;
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, pivotXType, pivotX, pivotYType, pivotY);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		tooltip.setAnimation(animationSet);
		tooltip.hide();
		galleryButton.setOnClickListener(new CloseClickListener(this));
		tapToggleButton.setOnClickListener(new FinishClickListener(this));
		zoomInButton.setOnClickListener(new ToggleControlsClickListener(this));
		zoomOutButton.setOnClickListener(new ToggleMenuClickListener(this));
		flashButton.setOnClickListener(new FlashModeClickListener(this));
		switchCameraButton.setOnClickListener(new TakePictureClickListener(this));
		captureButton.setOnClickListener(new CameraClickListener(this));
		captureAltButton.setOnClickListener(new PicturesOpenClickListener(this));
		performButton.setOnClickListener(new CameraOptionClickListener(this));
		shutterButton.setOnClickListener(new CameraShutterClickListener(this));
		discardButton.setOnClickListener(new CameraGalleryClickListener(this));
		modeOneButton.setOnClickListener(new CameraResetClickListener(this));
		modeTwoButton.setOnClickListener(new CameraCancelClickListener(this));
		detectCameras();
		int timerCount = timerIcons.length;
		// The timer listener gets the number of timer steps.
		timerButton.setOnClickListener(new IndicatorClickListener(this, timerCount));
		menuToggleFab.setOnClickListener(new CameraToggleClickListener(this));
		actionsMenu.setOnFloatingActionsMenuUpdateListener(new MenuChangeListener(this));
		galleryFab.setOnClickListener(new CameraCaptureClickListener(this));
		filterFab.setOnClickListener(new FlashToggleClickListener(this));
		flashFab.setOnClickListener(new CameraModeClickListener(this));
		effectFab.setOnClickListener(new CameraFocusClickListener(this));
		rotateFab.setOnClickListener(new PanelToggleClickListener(this));
		closeFab.setOnClickListener(new ShowEffectClickListener(this));
		exposureSeekArc.setOnSeekArcChangeListener(new ZoomSeekListener(this));
		photoView.setOnTouchListener(new TouchDismissListener(this));
		zoomResetView.setOnClickListener(new NoOpClickListener(this));
		// Fade for FadeController: 500 ms to transparent, not held at the end, with
		// HideViewAnimationListener called when it finishes.
		int animationDuration = 500;
		AlphaAnimation zoomAnimation = new AlphaAnimation(1f, 0f);
		zoomAnimation.setFillAfter(false);
		zoomAnimation.setDuration(animationDuration);
		zoomAnimation.setAnimationListener(new HideViewAnimationListener(this));
		progressView.setOnElasticChangeListener(new FadeController(this, zoomAnimation));
		focusingText = getString(R.string.elastic_progress_failed);
		focusSuccessText = getString(R.string.elastic_progress_cancel);
		focusFailText = getString(R.string.elastic_progress_done);
		// SURFACE_TYPE_PUSH_BUFFERS is needed for a camera preview surface on older Android
		// versions and ignored on newer ones.
		previewSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewSurface.getHolder().setKeepScreenOn(true);
		previewSurface.getHolder().setSizeFromLayout();
		previewSurface.setFocusable(true);
		previewSurface.setOnClickListener(new CameraDismissClickListener(this));
		previewSurface.setOnTouchListener(new CameraTouchListener(this));
		surfaceCallback = new CameraPreviewCallback(this);
		previewSurface.getHolder().addCallback(surfaceCallback); //状态监听
		if (savedInstanceState != null) {
			fromPost = savedInstanceState.getBoolean("INTENT_FROM_POST", fromPost);
			// Replaces the facing detectCameras chose above, so the restored camera is used.
			cameraFacing = savedInstanceState.getInt("CAMERA_FACING");
			// A shot interrupted by the restart still blocks the shutter until resetPreview runs.
			capturing = savedInstanceState.getBoolean("STATUS");
			boolean isPreview = savedInstanceState.getBoolean("PREVIEW");
			if (isPreview) {
				pendingUri = savedInstanceState.getParcelable("URI");
				ContentValues values = savedInstanceState.getParcelable("RECORD");
				pendingRecord = new PictureRecord();
				pendingRecord.setValues(values);
				String fileName = pendingRecord.getFile();
				String filePath = cacheDir + fileName;
				BitmapFactory.Options bop = new BitmapFactory.Options();
				// A bounds-only decode reads the picture size without allocating pixels.
				bop.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, bop);
				int sWidth = bop.outWidth;
				int sHeight = bop.outHeight;
				int subSample = 1;
				// Pictures with a side of 1280 px or more are decoded at a quarter of each side:
				// 4000x3000 loads as 1000x750, a sixteenth of the pixels.
				if ((sWidth >= 1280) || (sHeight >= 1280)) {
					subSample = 4;
				}
				bop.inJustDecodeBounds = false;
				// inPurgeable and inInputShareable only affect older Android versions.
				bop.inPurgeable = true;
				bop.inInputShareable = true;
				bop.inSampleSize = subSample;
				//添加字片至预览
				previewBitmap = BitmapFactory.decodeFile(filePath, bop);
				// If the file is gone, decodeFile returns null and the panel slides in without an
				// image.
				showCaptured(true, previewBitmap);
			}
		}
		// With the initial values this asks for a pause, which previewVisible already holds, so
		// the preview stays paused.
		updateHintState(hintShown, previewVisible);
		if (locationClient == null) {
			locationClient = new LocationClient(App.getContext(), this, this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Asks for the preview to run again; setPreviewPaused still keeps it paused while the
		// location hint is up or there is no camera. For request 0 with RESULT_OK the returned URI
		// is loaded into photoView after any load still running for it is cancelled; a missing
		// intent or URI shows a toast, and other results do nothing more.
		setPreviewPaused(false);
		// Instantiate photoView listener for image loading
		if (loadListener == null) {
			loadListener = new PhotoLoadListener(this);
		}
		// Display opened image or show message 'no image selected'
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					Toast.makeText(App.getContext(), R.string.none_picture_data, Toast.LENGTH_SHORT).show();
				} else {
					Uri fileUri = data.getData();
					if (fileUri == null) {
						Toast.makeText(App.getContext(), R.string.none_picture_uri, Toast.LENGTH_SHORT).show();
					} else {
						ImageLoader.getInstance().cancelDisplayTask(photoView);
						ImageLoader.getInstance().displayImage(fileUri.toString(), photoView, App.getCenterInsideOptions(), loadListener, new PhotoProgressListener(this));
					}
				}
			}
		}
	}

	/**
	 * Created once per fragment instance; onResume and setUserVisibleHint enable it, onPause and
	 * setUserVisibleHint disable it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtils.logDebug(TAG, "onAttach");
		if (orientationListener == null) {
			orientationListener = new OrientationListener(this, activity);
		}
	}

	/**
	 * This callback is sent when an auto focus action is finished.
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// The field is used rather than the callback argument, so a result arriving after the
		// field was cleared does nothing.
		if (this.camera != null) {
			this.camera.cancelAutoFocus();
			Camera.Parameters cameraParameters = this.camera.getParameters();
			LogUtils.logDebug(TAG, "onAutoFocus : " + success + " focus mode : " + cameraParameters.getFocusMode());
			// After a tap focus in auto mode, the back camera returns to continuous picture focus.
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				if (!cameraParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					try {
						this.camera.setParameters(cameraParameters);
					} catch (RuntimeException e) {
						LogUtils.logErrorMessage(TAG, "set focus mode : " + e.getMessage());
					}
				}
			}
			// capturing means the shutter started this focus; the picture is taken whether focus
			// succeeded or not.
			if (capturing && this.camera != null) {
				try {
					if (this.camera != null) {
						parameters = this.camera.getParameters();
						// Rounds the device rotation to the nearest quarter turn: 44 gives 0, 50
						// gives 90, 330 gives 360.
						int degree = (orientationListener.lastRotation + 45) / 90 * 90;
						int result = 0;
						android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
						// Sensor rotation is subtracted for the front camera and added for the
						// back: back sensor 90 at 90 gives 180, front sensor 270 at 90 gives 180.
						if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
							android.hardware.Camera.getCameraInfo(frontCameraId, info);
							result = (info.orientation - degree + 360) % 360;
						} else {
							android.hardware.Camera.getCameraInfo(backCameraId, info);
							result = (degree + info.orientation) % 360;
						}
						pictureOrientation = result;
						parameters.setRotation(pictureOrientation);
						parameters.set("rotation", pictureOrientation);
						LogUtils.logDebug(TAG, "CameraDisplayOrientation: " + displayOrientation + " CameraPictureOrientation: " + pictureOrientation);
						this.camera.setParameters(parameters);
					}
				} catch (RuntimeException ex) {
					LogUtils.logWarning(TAG, "set camera picture orientation parameters : " + ex.getMessage());
				}
				// Only the JPEG callback is passed; takePicture stops the preview, which
				// resetPreview starts again.
				this.camera.takePicture(null, null, new PhotoSaveCallback(this));
			}
			// After a failed focus the indicator stays up until onAutoFocusMoving or a later focus
			// hides it.
			if (success) {
				focusIndicator.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Callback interface used to notify on auto focus start and stop. This is
	 * only supported in continuous autofocus mode
	 */
	@Override
	public void onAutoFocusMoving(boolean start, Camera camera) {
		if (start) {
			focusIndicator.setVisibility(View.VISIBLE);
		} else {
			focusIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Only logs; it runs only when the activity handles configuration changes itself instead of
	 * being recreated.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogUtils.logDebug(TAG, "onConfigurationChanged: ORIENTATION_LANDSCAPE : " + rotation);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogUtils.logDebug(TAG, "onConfigurationChanged: ORIENTATION_PORTRAIT : " + rotation);
		} else {
			LogUtils.logDebug(TAG, "onConfigurationChanged: " + newConfig.orientation + " : " + rotation);
		}
	}

	/**
	 * Called by Location Services when the request to connect the client
	 * finishes successfully. At this point, you can request the current
	 * location or start periodic updates
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		LogUtils.logDebug(TAG, "location client connected.");
		// A known last location clears the hint and lets the preview run.
		if (locationClient.getLastLocation() != null) {
			updateHintState(false, false);
		}
		// Built once from AppSettings and reused on every reconnect.
		if (locationRequest == null) {
			AppSettings settings = AppSettings.getInstance(App.getContext());
			locationRequest = LocationRequest.create();
			locationRequest.setPriority(settings.getLocationPriority());
			locationRequest.setInterval(settings.getLocationUpdateInterval());
			locationRequest.setFastestInterval(settings.getLocationFastestInterval());
			locationRequest.setSmallestDisplacement(settings.getLocationDisplacement());
		}
		locationClient.requestLocationUpdates(locationRequest, this);
	}

	/**
	 * Called by Location Services if the attempt to Location Services fails.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		LogUtils.logWarning(TAG, "location client connect failed " + connectionResult.getErrorCode());
		// Treated like a missing location: the hint goes up and the preview pauses.
		updateHintState(true, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.logDebug(TAG, "onCreate");
	}

	/**
	 * Only inflates fragment_camera and looks up views; onActivityCreated relies on every field
	 * set here. The mode buttons are preselected from the stored continuous-shot setting.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_camera, container, false);
		rootView = view;
		previewOverlay = view.findViewById(R.id.preview_overlay);
		toggleText = (TextView) view.findViewById(R.id.preview_toggle_text);
		tapToggleButton = view.findViewById(R.id.preview_toggle_button);
		shutterHintView = view.findViewById(R.id.shutter_hint_view);
		focusAnimView = view.findViewById(R.id.focus_anim_view);
		gridOverlay = view.findViewById(R.id.grid_view_overlay);
		captureButton = view.findViewById(R.id.capture_button);
		tooltipView = view.findViewById(R.id.tooltip_view);
		tooltipText = (TextView) view.findViewById(R.id.tooltip_text);
		galleryButton = view.findViewById(R.id.gallery_button);
		captureAltButton = view.findViewById(R.id.capture_alt_button);
		zoomInButton = (ImageView) view.findViewById(R.id.zoom_in_button);
		zoomOutButton = (ImageView) view.findViewById(R.id.zoom_out_button);
		flashButton = (ImageView) view.findViewById(R.id.flash_button);
		switchCameraButton = (ImageView) view.findViewById(R.id.switch_camera_button);
		loadingView = view.findViewById(R.id.loading_view);
		orientationView = view.findViewById(R.id.arrow_view);
		modeOneButton = view.findViewById(R.id.mode_one_button);
		modeTwoButton = view.findViewById(R.id.mode_two_button);
		AppSettings settings = AppSettings.getInstance(App.getContext());
		modeTwoButton.setSelected(settings.isContinuousShot());
		modeOneButton.setSelected(!settings.isContinuousShot());
		actionsMenu = (FloatingActionsMenu) view.findViewById(R.id.fam);
		menuToggleFab = (FloatingActionButton) actionsMenu.findViewById(R.id.menu_toggle_button);
		galleryFab = (FloatingActionButton) view.findViewById(R.id.gallery_menu_button);
		flashFab = (FloatingActionButton) view.findViewById(R.id.flash_menu_button);
		filterFab = (FloatingActionButton) view.findViewById(R.id.filter_menu_button);
		effectFab = (FloatingActionButton) view.findViewById(R.id.effect_menu_button);
		rotateFab = (FloatingActionButton) view.findViewById(R.id.rotate_menu_button);
		closeFab = (FloatingActionButton) view.findViewById(R.id.close_menu_button);
		exposurePanel = view.findViewById(R.id.exposure_panel);
		exposureSeekArc = (SeekArc) view.findViewById(R.id.exposure_seekarc);
		exposureValueText = (TextView) view.findViewById(R.id.exposure_valuetext);
		zoomResetView = view.findViewById(R.id.zoom_reset_view);
		progressView = (ElasticProgressView) view.findViewById(R.id.progressview);
		timerButton = view.findViewById(R.id.timer_button);
		timerIcon = (ImageView) view.findViewById(R.id.timer_icon);
		photoView = (MultiTouchImageView) view.findViewById(R.id.photo_view);
		focusIndicator = (ImageView) view.findViewById(R.id.focus_indicator);
		capturedPanel = view.findViewById(R.id.captured_panel);
		capturedImageView = (ImageView) view.findViewById(R.id.captured_image_view);
		discardButton = view.findViewById(R.id.discard_button);
		shutterButton = view.findViewById(R.id.back_button);
		performButton = view.findViewById(R.id.perform_button);
		previewSurface = (SurfaceView) view.findViewById(R.id.surfaceview);
		return view;
	}

	/**
	 * Releases a camera still held, clearing its preview callback first; location and orientation
	 * are handled in onPause and setUserVisibleHint.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.logDebug(TAG, "onDestroy");
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.logDebug(TAG, "onDetach");
	}

	/**
	 * Called by Location Services if the connection to the location client
	 * drops because of an error.
	 */
	@Override
	public void onDisconnected() {
		LogUtils.logDebug(TAG, "location client disconnected.");
		updateHintState(true, true);
	}

	/**
	 * Called when a new location is available. A location that is better
	 * than the last stored one is saved and handed to an AsyncTask, and the
	 * camera GPS parameters are updated.
	 */
	@Override
	public void onLocationChanged(Location location) {
		LogUtils.logDebug(TAG, "location client changed.");
		if (location == null) {
			updateHintState(true, true);
		} else {
			AppSettings settings = AppSettings.getInstance();
			// Only a better fix than the stored one is kept; the stored address is reset because
			// it belonged to the previous location.
			if (LocationUtils.isBetterLocation(location, settings.getLocation())) {
				settings.setLocation(location);
				settings.setAddress((Address) null);
				// Runs on the shared thread pool instead of queueing behind other AsyncTasks on
				// the serial executor.
				new GpsLocationTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, location);
				updateHintState(false, false);
				try {
					// applyGpsParameters reads the last known location again rather than this one.
					applyGpsParameters(camera);
				} catch (RuntimeException ex) {
					LogUtils.logErrorMessage(TAG, "set camera gps parameters in onLocationChanged : " + ex.getMessage());
				}
			}
		}
	}

	/**
	 * This hook is called whenever an item in your options menu is selected.
	 * The default implementation simply returns false to have the normal
	 * processing happen (calling the item's Runnable or sending a message to
	 * its Handler as appropriate).
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Pauses the preview through updateHintState, stops location updates only while the fragment
	 * is the visible one, disables the orientation listener and cancels the hint highlight. A
	 * tooltip still running is stopped with its container left visible.
	 */
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.logDebug(TAG, "onPause");
		updateHintState(hintShown, true);
		if (getUserVisibleHint()) {
			if (locationClient.isConnected()) {
				locationClient.removeLocationUpdates(this);
			}
			locationClient.disconnect();
		}
		if (orientationListener != null) {
			orientationListener.disable();
		}
		if (activeHint != null) {
			activeHint.cancel();
			activeHint = null;
		}
		if (isTooltipVisible()) {
			tooltipView.setVisibility(View.VISIBLE);
			tooltip.stop();
		}
	}

	/**
	 * Hides the location hint but keeps the preview paused; onConnected or onLocationChanged lets
	 * it run once a location is known. Location and orientation restart only while the fragment is
	 * visible, and a LocationClient first created here is connected only by a later onResume or
	 * setUserVisibleHint(true).
	 */
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.logDebug(TAG, "onResume");
		updateHintState(false, true);
		if (getUserVisibleHint()) {
			if (locationClient == null) {
				locationClient = new LocationClient(App.getContext(), this, this);
			} else if (!locationClient.isConnected() && !locationClient.isConnecting()) {
				locationClient.connect();
			}
			if (orientationListener != null) {
				orientationListener.enable();
			}
		}
	}

	/**
	 * Saves origin, facing and capture state; the pending picture is saved only while the captured
	 * panel shows and both record and URI exist, and onActivityCreated reloads it from its file.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtils.logDebug(TAG, "onSaveInstanceState");
		if (outState != null) {
			outState.putBoolean("INTENT_FROM_POST", fromPost);
			outState.putInt("CAMERA_FACING", cameraFacing);
			outState.putBoolean("STATUS", capturing);
			if ((isPreviewCaptured()) && (pendingRecord != null) && (pendingUri != null)) {
				outState.putBoolean("PREVIEW", true);
				outState.putParcelable("URI", pendingUri);
				outState.putParcelable("RECORD", pendingRecord.getValues());
			} else {
				outState.putBoolean("PREVIEW", false);
			}
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		LogUtils.logDebug(TAG, "onViewStateRestored");
	}

	/**
	 * Becoming visible connects the location client and enables orientation; becoming hidden stops
	 * updates, disconnects and disables orientation. When no client exists yet the call only
	 * creates it, without connecting.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtils.logDebug(TAG, "setUserVisibleHint:" + isVisibleToUser);
		if (locationClient == null) {
			locationClient = new LocationClient(App.getContext(), this, this);
		} else {
			if (isVisibleToUser) {
				if (!locationClient.isConnected() && !locationClient.isConnecting()) {
					locationClient.connect();
				}
				if (orientationListener != null) {
					orientationListener.enable();
				}
			} else {
				if (locationClient.isConnected()) {
					locationClient.removeLocationUpdates(this);
				}
				locationClient.disconnect();
				if (orientationListener != null) {
					orientationListener.disable();
				}
			}
		}
	}

	/**
	 * The preview is paused if asked, while the location hint is up, or with no camera; a running
	 * preview cancels the hint highlight. Example: pause false, no hint, one camera and
	 * previewVisible true: previewVisible becomes false, the overlay goes, the surface shows and
	 * startPreview runs.
	 */
	void setPreviewPaused(boolean pause) {
		while (true) {
			boolean paused = pause || hintShown || (cameraCount == 0);
			if ((!paused) && (activeHint != null)) {
				activeHint.cancel();
				activeHint = null;
			}
			// previewVisible holds the last decision, so repeating the same state does nothing.
			if (previewVisible == paused) {
				break;
			}
			previewVisible = paused;
			// During a shot only the stored state changes; resetPreview starts the preview itself
			// afterwards.
			if (capturing) {
				break;
			}
			if ((previewOverlay != null) && (previewSurface != null)) {
				previewOverlay.setVisibility(previewVisible ? View.VISIBLE : View.GONE);
				previewSurface.setVisibility(previewVisible ? View.INVISIBLE : View.VISIBLE);
			}
			if (camera == null) {
				break;
			}
			// If stopPreview throws while pausing, the loop ends after logging, with the overlay
			// already shown.
			try {
				if (pause) {
					camera.stopPreview();
				} else {
					camera.startPreview();
				}
				break;
			} catch (RuntimeException e) {
				e.printStackTrace();
				// starting the preview failed: retry as a pause
				if (!pause) {
					pause = true;
					continue;
				}
			}
			break;
		}
	}
}
