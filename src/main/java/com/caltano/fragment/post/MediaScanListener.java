/*
 * After the media scanner indexes a saved photo, writes the scanned file's media store id into the
 * app's photo table row that the constructor's Uri identifies.
 */
package com.caltano.fragment.post;

import android.content.ContentUris;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.util.LogUtils;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * This is the app's own record Uri, which is different from the scanner's Uri passed to
     * onScanCompleted.
     */
    private Uri uri;

    public MediaScanListener(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        LogUtils.logInfo(CameraFragment.TAG,
                "MediaScannerConnection - path: " + path + " , uri: "
                        + uri);
        // A null scanner Uri means the file was not indexed, so the record is left unchanged.
        if (uri == null) {
            return;
        }

        PhotoTable pt = new PhotoTable();
        pt.setCustomUri(this.uri);
        TableDao dao = new TableDao(App.getContext(), pt);
        // parseId reads the trailing numeric segment of the scanner Uri, and the value is narrowed
        // to int when it is stored.
        long longId = ContentUris.parseId(uri);

        PictureRecord pr = new PictureRecord();
        pr.setOrigId((int) longId);

        dao.update(pr, new QueryOptions());
    }
}
