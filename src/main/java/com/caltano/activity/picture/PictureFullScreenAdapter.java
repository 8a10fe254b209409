/*
 * Supplies the pages of PictureFullScreenActivity's pager, one PhotoView per entry of the
 * activity's pictures list. Each page first shows a placeholder: a bitmap decoded from the entry's
 * base64 page detail, or else the default avatar icon. ImageLoader then replaces it with the image
 * fetched from a URL built from the picture id and point type. destroyItem cancels that load when
 * the page leaves the pager.
 */
package com.caltano.activity.picture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.business.model.GeoPlace;
import com.caltano.util.BitmapUtils;

import org.apache.commons.lang.StringUtils;

import uk.co.senab.photoview.PhotoView;

final class PictureFullScreenAdapter extends PagerAdapter {
    final PictureFullScreenActivity activity;

    PictureFullScreenAdapter(PictureFullScreenActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView photo = (PhotoView) object;
        // Cancelling here stops a download still in flight from writing into a view that is being
        // removed.
        ImageLoader.getInstance().cancelDisplayTask(photo);

        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return activity.pictures.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();

        PhotoView photo = new PhotoView(context);
        // Taps on the photo go to the activity, which toggles full-screen mode.
        photo.setOnViewTapListener(this.activity);

        GeoPlace geoPlace = activity.pictures.get(position);

        Bitmap bitmap = null;
        String base64 = geoPlace.getPageDetail();
        if (StringUtils.isNotBlank(base64)) {
            bitmap = BitmapUtils.decodeBase64(base64);
        }

        Drawable placeholder = null;
        // A decoded bitmap with zero width or height is treated like a failed decode, and the
        // avatar icon is used instead.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            Resources resources = App.getContext().getResources();
            placeholder = new BitmapDrawable(resources, bitmap);
        } else {
            placeholder = AppResources.getUserAvatarIcon();
        }

        ImageLoader.getInstance().cancelDisplayTask(photo);
        photo.setImageDrawable(placeholder);

        String picId = geoPlace.getId();
        Integer pointType = geoPlace.getPointType();
        if (StringUtils.isNotBlank(picId)) {
            ImageLoader.getInstance().displayImage(PictureUrls.buildPicUrl(picId, pointType.intValue()), photo, App.getDefaultOptions());
        }

        container.addView(photo, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

        return photo;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The object returned from instantiateItem is the page view itself, so identity is the
        // match.
        return view == object;
    }
}
