/*
 * View and model helpers. setupItemView fills optional children of an item view. toItemSummary and
 * toItemDetail copy the same thirteen TaskRecord fields into a RouteRecord or a RouteRecordCopy.
 * ensureNoMediaDir creates a directory and adds or removes its .nomedia marker file.
 */
package com.caltano.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.model.RouteRecordCopy;
import com.caltano.business.model.TaskRecord;

import java.io.File;
import java.io.IOException;

public final class ViewUtils {

    /**
     * Each child view is looked up by id and skipped when absent, so layouts that lack any of them
     * are accepted. The item image becomes VISIBLE or GONE according to visible, and the label is
     * set only when labelResId is above 0. The same view is returned.
     */
    public static View setupItemView(View view, boolean visible, int labelResId) {
        ImageView imageView = (ImageView) view
                .findViewById(R.id.span_image_view);
        if (null != imageView) {
            imageView.setImageDrawable(AppResources.getUserPhotoIcon());
        }

        ImageView item = (ImageView) view.findViewById(R.id.item_image);
        if (null != item) {
            item.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        TextView labelView = null;
        if (labelResId > 0) {
            labelView = (TextView) view.findViewById(R.id.label_text_view);
            if (null != labelView) {
                labelView.setText(labelResId);
            }
        }
        return view;
    }

    /**
     * Copies field for field in the same order as toItemDetail, so a field added to one belongs in
     * the other too; a null item throws on the first getter.
     */
    public static RouteRecord toItemSummary(TaskRecord item) {
        RouteRecord summary = new RouteRecord();
        summary.setId(item.getId());
        summary.setState(item.getState());
        summary.setContentId(item.getContentId());
        summary.setWaitCount(item.getWaitCount());
        summary.setCancelCount(item.getCancelCount());
        summary.setPendingCount(item.getPendingCount());
        summary.setLastModified(item.getLastModified());

        summary.setOwner(item.getOwner());
        summary.setOperator(item.getOperator());
        summary.setContentDetail(item.getContentDetail());
        summary.setContentType(item.getContentType());
        summary.setContentTag(item.getContentTag());
        summary.setFlag(item.getFlag());

        return summary;
    }

    /**
     * Adds no separator before ".nomedia", so path must end with one: "/x/pics/" gives
     * "/x/pics/.nomedia", but "/x/pics" gives "/x/pics.nomedia". The results of mkdirs,
     * createNewFile and delete are not checked, and path is returned unchanged.
     */
    public static String ensureNoMediaDir(String path, boolean noMedia) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File noMediaFile = new File(path + ".nomedia");

        if (noMedia) {
            // Create .nomedia file
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        } else {
            // Delete .nomedia file
            if (noMediaFile.exists()) {
                noMediaFile.delete();
            }
        }
        return path;
    }

    /**
     * The same thirteen fields as toItemSummary, written into a RouteRecordCopy.
     */
    public static RouteRecordCopy toItemDetail(TaskRecord item) {
        RouteRecordCopy detail = new RouteRecordCopy();
        detail.setId(item.getId());
        detail.setState(item.getState());
        detail.setContentId(item.getContentId());
        detail.setWaitCount(item.getWaitCount());
        detail.setCancelCount(item.getCancelCount());
        detail.setPendingCount(item.getPendingCount());
        detail.setLastModified(item.getLastModified());

        detail.setOwner(item.getOwner());
        detail.setOperator(item.getOperator());
        detail.setContentDetail(item.getContentDetail());
        detail.setContentType(item.getContentType());
        detail.setContentTag(item.getContentTag());
        detail.setFlag(item.getFlag());

        return detail;
    }
}
