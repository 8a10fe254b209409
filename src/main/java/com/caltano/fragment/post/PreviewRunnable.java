/*
 * Runnable that PhotoSaveCallback posts to the UI thread to reset the fragment's camera preview.
 */
package com.caltano.fragment.post;

final class PreviewRunnable implements Runnable {
    final PhotoSaveCallback owner;

    PreviewRunnable(PhotoSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.resetPreview();
    }
}
