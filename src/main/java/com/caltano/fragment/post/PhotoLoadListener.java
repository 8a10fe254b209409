/*
 * Drives the camera fragment through one image load. Start shows zoomResetView and a 1% progress.
 * A non-null bitmap pauses the preview, becomes originalBitmap and is shown unfiltered while
 * BitmapProcessTask runs the edge filter on it. A null bitmap or a failure shows a toast, resumes
 * the preview and draws the fail state, and cancellation resumes and draws it with
 * focusSuccessText.
 */
package com.caltano.fragment.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.image.edge.SobelEdgeFilter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PhotoLoadListener implements ImageLoadingListener {

    final CameraFragment fragment;

    PhotoLoadListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.zoomResetView.setVisibility(View.VISIBLE);
        // A small nonzero start so the bar shows before PhotoProgressListener reports real
        // percentages on the 0–100 scale.
        fragment.progressView.setPercentage(1);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (null != bitmap) {
            AppSettings settings = AppSettings.getInstance();
            // The timer button shows after a load only while isGuideCameraMiao is on (see showTimer).
            if(settings.isGuideCameraMiao()) {
                fragment.showTimer(true);
            }
            fragment.setPreviewPaused(true);

            // The Sobel filter is created on the first successful load and reused for later ones.
            if (null == fragment.imageFilter) {
                fragment.imageFilter = new SobelEdgeFilter();
            }
            fragment.originalBitmap = bitmap;
            // Clears any filtered result left from an earlier picture before the new one is
            // processed.
            fragment.filteredBitmap = null;

            fragment.showFiltered(false);
            new BitmapProcessTask(fragment, fragment.imageFilter, bitmap).execute();
        } else {
            Context context = fragment.getActivity();
            Toast.makeText(context, R.string.picture_capture_failure, Toast.LENGTH_SHORT).show();

            fragment.setPreviewPaused(false);
            fragment.progressView.drawFail(fragment.focusingText);
        }
    }

    /**
     * Same handling as the null-bitmap case, with actionsMenu.collapseImmediately() called as well.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Context context = fragment.getActivity();
        Toast.makeText(context, R.string.picture_capture_failure, Toast.LENGTH_SHORT).show();

        fragment.actionsMenu.collapseImmediately();
        fragment.setPreviewPaused(false);
        fragment.progressView.drawFail(fragment.focusingText);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        fragment.setPreviewPaused(false);
        fragment.progressView.drawFail(fragment.focusSuccessText);
    }
}
