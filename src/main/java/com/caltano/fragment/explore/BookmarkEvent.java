/*
 * Carries one bookmark-related event over the event bus. It holds a type code, tested through the
 * is...Event predicates, and optional payload fields that stay null until a setter fills them.
 * Publishers create it with one of the constants and add only what that event needs:
 * SaveClickListener adds one bookmark to a SAVE_EVENT, and BookmarkPopup posts a bare
 * SNAPSHOT_EVENT.
 */
package com.caltano.fragment.explore;

import android.location.Address;
import android.location.Location;

import com.caltano.business.model.MapViewport;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkEvent 
{
	/**
	 * The type codes are distinct integers, and the predicates below only test a code for
	 * equality.
	 */
	public static final int LOCATE_EVENT			= 0x09;
	public static final int SNAPSHOT_EVENT			= 0x07;
	public static final int UPDATE_EVENT			= 0x04;
	public static final int DELETE_EVENT			= 0x02;
	public static final int SAVE_EVENT				= 0x01;
	public static final int LOAD_EVENT				= 0x05;
	public static final int ERROR_EVENT				= 0x06;
	public static final int SEARCH_EVENT			= 0x08;
	
	private Address address;
	private int eventType;
	/**
	 * Boxed, so an unset coordinate reads as null rather than 0.0.
	 */
	private Double latitude;
	private Double longitude;
	private Location location;
	private MapViewport place;
	/**
	 * Starts empty and only grows through addBookmark, and only its first entry can be read.
	 */
	private List<MapPlaceInfo> bookmarks;
	
	public BookmarkEvent(int type)
	{
		eventType = type;
		bookmarks = new ArrayList<MapPlaceInfo>();
		location = null;
		place = null;
		address = null;
		latitude = null;
		longitude = null;
	}
	
	public final void setAddress(Address address)
	{
		this.address = address;
	}
	
	public final void setLocation(Location location)
	{
		this.location = location;
	}
	
	public final void setPlace(MapViewport place)
	{
		this.place = place;
	}
	
	public final void addBookmark(MapPlaceInfo bookmark)
	{
		bookmarks.add(bookmark);
	}
	
	public final void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}
	
	public final boolean isSaveEvent()
	{
		return eventType == SAVE_EVENT;
	}
	
	public final void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}
	
	public final boolean isDeleteEvent()
	{
		return eventType == DELETE_EVENT;
	}
	
	public final boolean isUpdateEvent()
	{
		return eventType == UPDATE_EVENT;
	}
	
	public final boolean isLoadEvent()
	{
		return eventType == LOAD_EVENT;
	}
	
	public final boolean isErrorEvent()
	{
		return eventType == ERROR_EVENT;
	}
	
	public final boolean isSnapshotEvent()
	{
		return eventType == SNAPSHOT_EVENT;
	}
	
	public final boolean isSearchEvent()
	{
		return eventType == SEARCH_EVENT;
	}
	
	public final boolean isLocateEvent()
	{
		return eventType == LOCATE_EVENT;
	}
	
	public final Double getLatitude()
	{
		return latitude;
	}
	
	public final Double getLongitude()
	{
		return longitude;
	}
	
	public final Address getAddress()
	{
		return address;
	}
	
	public final MapViewport getPlace()
	{
		return place;
	}
	
	public final Location getLocation()
	{
		return location;
	}
	
	/**
	 * Throws IndexOutOfBoundsException if no bookmark was added, so call it only on events built
	 * with addBookmark, such as the SAVE_EVENT from SaveClickListener.
	 */
	public final MapPlaceInfo getFirstBookmark()
	{
		return bookmarks.get(0);
	}
}
