/*
 * Shows post clusters on the map as picture icons. Before a marker is added, it gets a quick icon:
 * the user avatar, or a picture decoded from the item's place data. After the marker is on the
 * map, an asynchronous load of the item's snippet image starts, and ImageLoadCallback redraws the
 * icon with the loaded picture and a count. Item markers and cluster markers each use their own
 * IconGenerator and ImageView pair, and both pairs are reused for every marker. Whether a group is
 * drawn as a cluster depends on the summed picture counts of its items, not on how many items it
 * holds.
 */
package com.caltano.fragment.explore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.business.image.BitmapLoader;
import com.caltano.business.model.GeoPlace;
import com.caltano.util.BitmapUtils;
import com.caltano.util.LogUtils;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

final class ClusterIconRenderer extends DefaultClusterRenderer<PostClusterItem> {
	/**
	 * Each generator gets its own inflated layout in the constructor, so item icons and cluster
	 * icons can look different. Both generators render with no balloon background.
	 */
	private final IconGenerator clusterIconGenerator = new IconGenerator(App.getContext());
	private final IconGenerator itemIconGenerator = new IconGenerator(App.getContext());

	private final int iconSizeSmall;
	private final int iconSizeLarge;
	/**
	 * These image views sit inside the generators' layouts. A drawable set here changes what that
	 * generator's next makeIcon call draws, so setting the image and making the icon must stay
	 * paired for each marker.
	 */
	private final ImageView clusterImageView;
	private final ImageView itemImageView;
	private Bitmap placeholderBitmap;
	private Resources resources;

	final RMapFragment mapFragment;

	public ClusterIconRenderer(RMapFragment fragment, Context context) {
		super(context, fragment.getMap(), fragment.mClusterManager);
		this.mapFragment = fragment;

		View multiProfileView = View.inflate(context, R.layout.multi_profile, null);
		View singleProfileView = View.inflate(context, R.layout.single_profile, null);
		clusterIconGenerator.setContentView(multiProfileView);
		clusterImageView = (ImageView) multiProfileView.findViewById(R.id.image);
		itemIconGenerator.setContentView(singleProfileView);
		itemImageView = (ImageView) singleProfileView.findViewById(R.id.image);

		resources = context.getResources();
		iconSizeSmall = (int) resources.getDimension(R.dimen.icon_size_small);
		iconSizeLarge = (int) resources.getDimension(R.dimen.icon_size_large);

		placeholderBitmap = null;

		// Remove balloon window
		clusterIconGenerator.setBackground(null);
		itemIconGenerator.setBackground(null);
	}

	/**
	 * Sums getCount over the items and stops once the total passes 9999. For example, counts 5000,
	 * 4000 and 2000 reach 11000 on the third item and give "9999+". Counts 3 and 4 give "7".
	 */
	private static String formatPictureCount(Cluster<PostClusterItem> cluster) {
		// limit picture count to 4 digit
		String name = null;
		int pCount = 0;

		for (PostClusterItem item : cluster.getItems()) {
			pCount += item.getCount();
			if (pCount > 9999) {
				name = "9999+";
				break;
			}

			LogUtils.logDebug("com.rn.fragment.explore.RMapFragment", "ClusterRendered : " + item.getTitle() + " count-" + pCount);

		}

		// If the cluster has no items, the loop never runs and the result is "0".
		if (name == null) name = String.valueOf(pCount);
		return name;
	}

	/**
	 * Called before the marker for a ClusterItem is added to the map.
	 */
	@Override
	protected void onBeforeClusterItemRendered(PostClusterItem item, MarkerOptions markerOptions) {
		PostClusterItem pci = (PostClusterItem) item;
		Drawable drawable = AppResources.getUserAvatarIcon();
		GeoPlace place = pci.getCategory();
		if (place != null) {
			Bitmap b = null;
			String detail = place.getPageDetail();
			// A blank or null detail skips decoding, so the avatar stays as the icon.
			if (StringUtils.isNotBlank(detail)) b = BitmapUtils.decodeBase64(detail);

			// A bitmap is used only if it decoded and has both dimensions above zero. Otherwise
			// the avatar set above is kept.
			if (b != null && b.getWidth() > 0 && b.getHeight() > 0)
					drawable = new BitmapDrawable(App.getContext().getResources(), b);
		}

		itemImageView.setImageDrawable(drawable);
		// makeIcon with no text, so the first item icon shows only the image. A count appears only
		// when ImageLoadCallback redraws the icon.
		Bitmap icon = itemIconGenerator.makeIcon();
		markerOptions
				.icon(BitmapDescriptorFactory.fromBitmap(icon));
	}

	/**
	 * Called before the marker for a Cluster is added to the map.
	 */
	@Override
	protected void onBeforeClusterRendered(Cluster<PostClusterItem> cluster, MarkerOptions markerOptions) {
		String pCount = formatPictureCount(cluster);

		LogUtils.logDebug("com.rn.fragment.explore.RMapFragment", "ClusterRendered : onBeforeClusterRendered : cluster size : " + cluster.getSize() + "pic count : " + pCount);

		// Draw user avatar or placeholder
		Drawable drawable = AppResources.getUserAvatarIcon();
		clusterImageView.setImageDrawable(drawable);
		// The text passed to makeIcon is drawn on the icon, so the cluster marker shows its capped
		// picture total from the start.
		Bitmap icon = clusterIconGenerator.makeIcon(pCount);
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
	}

	/**
	 * Runs once the item marker exists. It asks BitmapLoader for the snippet image at the small
	 * icon size, and the callback swaps the marker icon when the image arrives.
	 */
	@Override
	protected void onClusterItemRendered(PostClusterItem item, Marker marker) {
		PostClusterItem pci = (PostClusterItem) item;
		// Render picture in cluster item marker
		BitmapLoader
				.loadImage(
						pci.getSnippet(),
						new ImageLoadCallback(mapFragment,
								marker,
								String.valueOf(pci.getCount()),
								itemImageView,
								itemIconGenerator,
								placeholderBitmap,
								placeholderBitmap),
						iconSizeSmall,
						iconSizeSmall);
	}

	@Override
	protected void onClusterRendered(Cluster<PostClusterItem> cluster, Marker marker) {
		String pCount = formatPictureCount(cluster);

		// Render the first item's picture
		Iterator<PostClusterItem> items = cluster.getItems().iterator();
		PostClusterItem pci;
		// A cluster with no items returns early, so no load starts and the marker keeps the icon
		// built in onBeforeClusterRendered.
		if (items.hasNext()) pci = items.next();
		else return;

		// Render picture in cluster marker
		BitmapLoader
				.loadImage(
						pci.getSnippet(),
						new ImageLoadCallback(mapFragment,
								marker,
								pCount,
								clusterImageView,
								clusterIconGenerator,
								placeholderBitmap,
								placeholderBitmap),
						iconSizeSmall,
						iconSizeSmall);
	}

	/**
	 * Renders as a cluster when the items together hold more than one picture.
	 */
	@Override
	protected boolean shouldRenderAsCluster(Cluster cluster) {
		// Adds up the item counts and returns as soon as the sum passes 1. One item with count 2
		// becomes a cluster. Two items with count 1 each become a cluster on the second item. A
		// single item with count 1 is drawn as an item marker.
		int count = 0;

		PostClusterItem i;
		for (Object item : cluster.getItems()) {
			i = (PostClusterItem) item;
			count += i.getCount();
			if (count > 1) return true;
		}

		return count > 1;
	}
}
