/*
 * Holds the fields shared by the place, note, page, bounds and post records, with final accessors
 * that the subclasses call from their JSON parsers and that cannot be overridden. Each subclass
 * fills only the fields its keys map to, and the rest stay null. The same short key can land in
 * different fields: "tm" goes to timestamp in a note but to time in a place.
 */
package com.caltano.business.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class GeoRecord implements Serializable
{
	/**
	 * 地点ID，地点的唯一ID号
	 */
	private String				id;

	/**
	 * 创建者ID
	 */
	private String				owner;

	/**
	 * 操作者ID
	 */
	private String				operator;

	/**
	 * 摘要信息
	 */
	private String				summary;

	/**
	 * 描述信息
	 */
	private String				description;

	/**
	 * 状态
	 */
	private Integer				state;

	/**
	 * Filled from "tm" by the note parser and written back by its toJson.
	 */
	private Long				timestamp;

	/**
	 * 区域
	 */
	private String				area;

	/**
	 * 纬度
	 */
	private Double				latitude;

	/**
	 * 经度
	 */
	private Double				longitude;

	/**
	 * 地点在地图上是否显示的标识
	 */
	private Integer				display;

	/**
	 * Filled from "tm" by the place parsers, defaulting to the current time when the key is
	 * missing.
	 */
	private Long				time;

	/**
	 * 最后操作时间
	 */
	private Long				lastModified;

	public final String getId()
	{
		return id;
	}

	/**
	 * Called by the note parser; GeoPlace keeps its centre in its own centerLat and centerLng and
	 * does not set this.
	 */
	public final void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	public final void setState(Integer state)
	{
		this.state = state;
	}

	public final void setTimestamp(Long timestamp)
	{
		this.timestamp = timestamp;
	}

	public final void setId(String id)
	{
		this.id = id;

	}

	public final String getOwner()
	{
		return owner;
	}

	public final void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}

	public final void setDisplay(Integer display)
	{
		this.display = display;
	}

	public final void setTime(Long time)
	{
		this.time = time;
	}

	public final void setOwner(String owner)
	{
		this.owner = owner;
	}

	public final String getOperator()
	{
		return operator;
	}

	/**
	 * Set by the post parser from "lm".
	 */
	public final void setLastModified(Long lastModified)
	{
		this.lastModified = lastModified;
	}

	public final void setOperator(String operator)
	{
		this.operator = operator;
	}

	public final String getSummary()
	{
		return summary;
	}

	public final void setSummary(String summary)
	{
		this.summary = summary;
	}

	public final String getDescription()
	{
		return description;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}

	public final Integer getState()
	{
		return state;
	}

	public final void setArea(String area)
	{
		this.area = area;
	}

	public final Long getTimestamp()
	{
		return timestamp;
	}

	public final String getArea()
	{
		return area;
	}

	public final Double getLatitude()
	{
		return latitude;
	}

	public final Double getLongitude()
	{
		return longitude;
	}

	public final Integer getDisplay()
	{
		return display;
	}

	public final Long getTime()
	{
		return time;
	}

	public final Long getLastModified()
	{
		return lastModified;
	}

	@Override
	public String toString()
	{
		// reflectionToString lists the fields of the runtime class together with those inherited
		// from here, so each subclass's override prints these as well.
		return ToStringBuilder.reflectionToString(this);
	}

}
