/*
 * Resolves an address for one picture in the background through AddressTask, keyed by the picture
 * id, and writes the first result into PictureFullViewActivity's name view. The stored pager
 * position lets the result be dropped if the user has swiped to another page in the meantime.
 */
package com.caltano.activity.picture;

import com.caltano.business.service.address.AddressResult;
import com.caltano.business.service.address.AddressTask;

import java.util.List;

final class PictureDetailTask extends AddressTask {
    final PictureFullViewActivity activity;
    private int position = -1;

    public PictureDetailTask(PictureFullViewActivity activity, Long pictureId, int position) {
        super(pictureId);

        this.activity = activity;
        this.position = position;
    }

    @Override
    protected final void logAddresses(List<AddressResult> results) {
        super.logAddresses(results);

        // only show the address if the user is still on the page it was loaded for
        if (results != null && !results.isEmpty() && this.activity.galleryPager.getCurrentItem() == this.position) {
            AddressResult address = results.get(0);
            activity.nameView.setText(address.getAddressLine());
        }
    }
}
