/*
 * Adapts a MapItem to the map clustering library's ClusterItem so posts can be grouped on the map.
 * The position is fixed at construction from the item's coordinates, while the other getters read
 * the item's fields on each call.
 */
package com.caltano.fragment.explore;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.MapItem;
import com.caltano.business.request.signer.PictureUrls;

public final class PostClusterItem implements ClusterItem {
    private MapItem post;
    private LatLng position;

    public PostClusterItem(MapItem post) {
        // The coordinates are read once, so later changes to the item do not move its cluster
        // position.
        this.position = new LatLng(post.getLatitude(), post.getLongitude());
        this.post = post;
    }

    public final String getTitle() {
        return post.getId();
    }

    public final String getSnippet() {
        // The snippet carries a picture URL built from the parent id, not descriptive text.
        return PictureUrls.buildPicUrl(post.getParentId(), 1);
    }

    public final GeoPlace getCategory() {
        return post.getPageStatus();
    }
    
    public final int getCount() {
        return post.getDataFlag();
    }
    
    @Override
    public final LatLng getPosition() {
        return position;
    }

}
