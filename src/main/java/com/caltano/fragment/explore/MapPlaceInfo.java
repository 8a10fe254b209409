/*
 * Holds a saved map place: a key, a title, a subtitle, an image URI, and a GeoBounds that holds
 * the viewport and related text. Most setters and getters read or write the GeoBounds, not fields
 * of this class. getBounds and getZoomLevel turn it back into map camera values.
 */
package com.caltano.fragment.explore;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.caltano.business.model.GeoBounds;

/**
 * Addressing information associated with photo location
 */
public final class MapPlaceInfo {
	private String key;
	private String title;
	private String subtitle;
	private Uri imageUri;
	private GeoBounds info;

	public MapPlaceInfo() {

	}

	/**
	 * Only this constructor creates info, with its summary set to the key. After the no-arg
	 * constructor, setInfo must be called before any accessor that reads or writes info.
	 */
	public MapPlaceInfo(String key, String title) {
		this.key = key;
		this.title = title;

		this.info = new GeoBounds();
		this.info.setSummary(key);
	}

	public final String getKey() {
		return key;
	}

	public final void setZoomLevel(float level) {
		// The zoom is stored as an int, so 14.7 comes back from getZoomLevel as 14.0.
		info.setZoom((int) level);
	}

	public final void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	/**
	 * Each corner's longitude goes into a Lat field and its latitude into a Lng field. getBounds
	 * reads the fields the same way, so bounds stored here come back unchanged.
	 */
	public final void setBounds(LatLngBounds bounds) {
		info.setMinLat(bounds.southwest.longitude);
		info.setMinLng(bounds.southwest.latitude);
		info.setMaxLat(bounds.northeast.longitude);
		info.setMaxLng(bounds.northeast.latitude);
	}

	public final void setInfo(GeoBounds place) {
		this.info = place;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getTitle() {
		return title;
	}

	public final void setDescription(String description) {
		info.setId(description);
	}

	/**
	 * getDescription and getInfoKey both return info's id, which setDescription sets.
	 */
	public final String getDescription() {
		return info.getId();
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setCategory(String category) {
		info.setParentId(category);
	}

	public final GeoBounds getInfo() {
		return info;
	}

	public final void setLocationName(String name) {
		info.setRemark(name);
	}

	public final String getInfoKey() {
		return info.getId();
	}

	public final void setContact(String code) {
		info.setUrl(code);
	}

	public final String getInfoName() {
		return info.getRemark();
	}

	/**
	 * Returns the value set by setContact, not the summary that the key constructor wrote.
	 */
	public final String getInfoSummary() {
		return info.getUrl();
	}

	public final float getZoomLevel() {
		return info.getZoom();
	}

	public final LatLngBounds getBounds() {
		// LatLng takes latitude first, and that value comes from the Lng fields, matching what
		// setBounds stored.
		LatLng southwest = new LatLng(info.getMinLng(), info.getMinLat());
		LatLng northeast = new LatLng(info.getMaxLng(), info.getMaxLat());
		LatLngBounds bounds = new LatLngBounds(southwest, northeast);
		return bounds;
	}
}
