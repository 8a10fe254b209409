/*
 * Holds a place with its centre point, counters, page layout values and display flags, and
 * converts it to and from a short-key JSON form. fromJson takes text, for example from fromCursor,
 * while fromJsonObject takes an already parsed object such as the nested place inside a map item.
 * Both fill the same fields from the same keys, so a key change must be made in both and in
 * toJson. The centre is kept in centerLat and centerLng rather than the inherited latitude and
 * longitude, and the "ar" area goes to area2 rather than the inherited area.
 */
package com.caltano.business.model;

import android.database.Cursor;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;

public class GeoPlace extends GeoRecord implements Serializable
{
	private Integer				visitCount;

	private Integer				commentCount;

	private Integer				photoCount;

	private Integer				goodCount;

	private Integer				badCount;

	/**
	 * 中心纬度
	 */
	private Double				centerLat;

	private Double				centerLng;

	/**
	 * Set from "cm"; when the key is missing the parsers put in the current clock time, so it is
	 * non-null after parsing.
	 */
	private Long				createTime;

	/**
	 * Read from "pt", with 3 when the key is missing or not a number.
	 */
	private Integer				pointType;

	private String				area2;

	private String				extra;

	private String				pageDetail;

	private Integer				pageWidth;

	private Integer				pageHeight;

	private Boolean				selected			= false;

	private String				subPageDetail;

	private Integer				orderNo;

	private Integer				memberCount;

	private Integer				followCount;

	/**
	 * Returns null for a null or closed cursor, a row without a "json" column, or text that
	 * fromJson rejects.
	 */
	public static GeoPlace fromCursor(Cursor cursor)
	{
		if (null == cursor || cursor.isClosed())
			return null;

		int index = cursor.getColumnIndex("json");
		GeoPlace place = null;
		if (index >= 0)
			place = fromJson(cursor.getString(index));

		return place;
	}

	/**
	 * Needs no exception handling because it reads only through opt getters, which fall back to
	 * defaults; a null object gives null, so a caller may pass an optJSONObject result straight
	 * in.
	 */
	public static GeoPlace fromJsonObject(JSONObject jsonObj)
	{
		if (null == jsonObj)
		{
			return null;
		}
		final GeoPlace place = new GeoPlace();
		place.setId(jsonObj.optString("id"));
		place.setState(jsonObj.optInt("ss"));
		place.goodCount = jsonObj.optInt("gd");
		place.badCount = jsonObj.optInt("bd");
		place.visitCount = jsonObj.optInt("va");
		place.commentCount = jsonObj.optInt("ca");
		place.photoCount = jsonObj.optInt("pca");
		place.setDescription(jsonObj.optString("de"));
		// Missing "cm" or "tm" take System.currentTimeMillis(), so parsing the same text twice can
		// give different times.
		place.createTime = jsonObj.optLong("cm",
				System.currentTimeMillis());
		place.setTime(jsonObj.optLong("tm",
				System.currentTimeMillis()));

		// A value that does not split into exactly two numeric parts, including a missing key,
		// gives a 0.0, 0.0 centre.
		final String[] latlng = jsonObj.optString("lc")
				.split(":");
		if (latlng.length == 2)
		{
			try
			{
				place.centerLat = Double.valueOf(latlng[0]);
				place.centerLng = Double.valueOf(latlng[1]);
			}
			catch (NumberFormatException e)
			{
				place.centerLat = 0.0;
				place.centerLng = 0.0;
			}
		}
		else
		{
			place.centerLat = 0.0;
			place.centerLng = 0.0;
		}

		place.area2 = jsonObj.optString("ar");
		place.setOwner(jsonObj.optString("ow"));
		place.setOperator(jsonObj.optString("op"));
		place.pointType = jsonObj.optInt("pt",
				3);
		place.subPageDetail = jsonObj
				.optString("spde");
		place.orderNo = jsonObj.optInt("od");
		place.followCount = jsonObj.optInt("ff");
		place.pageDetail = jsonObj.optString("pd");
		place.pageHeight = jsonObj.optInt("ph");
		place.pageWidth = jsonObj.optInt("pw");
		// State, description, time, owner, operator and display go to the inherited GeoRecord
		// fields; the rest are this class's own.
		place.setDisplay(jsonObj.optInt("ds"));
		place.memberCount = jsonObj.optInt("me");
		return place;
	}

	public static GeoPlace fromJson(String jsonPlace)
	{
		// Repeats fromJsonObject step by step instead of calling it, so the two must be kept in
		// step. It adds only the empty-text check and the handling of text that is not a JSON
		// object, which is logged and gives null.
		if (StringUtils.isEmpty(jsonPlace))
			return null;

		try
		{
			GeoPlace place = new GeoPlace();
			JSONObject jsonObj = new JSONObject(jsonPlace);
			place.setId(jsonObj.optString("id"));
			place.setState(jsonObj.optInt("ss"));
			place.goodCount = jsonObj
					.optInt("gd");
			place.badCount = jsonObj.optInt("bd");
			place.visitCount = jsonObj.optInt("va");
			place.commentCount = jsonObj
					.optInt("ca");
			place.photoCount = jsonObj.optInt("pca");

			place.setDescription(jsonObj.optString("de"));
			place.createTime = jsonObj.optLong("cm",
					System.currentTimeMillis());
			place.setTime(jsonObj.optLong("tm",
					System.currentTimeMillis()));

			// Same rule as fromJsonObject: "31.23:121.47" gives that centre, while "31.23", "a:b"
			// or a missing key gives 0.0, 0.0.
			String[] latlng = jsonObj
					.optString("lc").split(":");
			if (latlng.length == 2)
			{
				try
				{
					place.centerLat = Double.valueOf(latlng[0]);
					place.centerLng = Double.valueOf(latlng[1]);
				}
				catch (NumberFormatException e)
				{
					place.centerLat = 0.0;
					place.centerLng = 0.0;
				}
			}
			else
			{
				place.centerLat = 0.0;
				place.centerLng = 0.0;
			}

			place.area2 = jsonObj.optString("ar");

			place.setOwner(jsonObj.optString("ow"));
			place.setOperator(jsonObj
					.optString("op"));
			place.pointType = jsonObj.optInt("pt",
					3);

			place.subPageDetail = jsonObj
					.optString("spde");
			place.orderNo = jsonObj.optInt("od");
			place.followCount = jsonObj.optInt("ff");
			place.pageDetail = jsonObj
					.optString("pd");
			place.pageHeight = jsonObj
					.optInt("ph");
			place.pageWidth = jsonObj
					.optInt("pw");
			
			place.setDisplay(jsonObj.optInt("ds"));
			place.memberCount = jsonObj
					.optInt("me");

			return place;
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException(GeoPlace.class.getSimpleName(),
					"JSONException", e);
		}

		return null;
	}

	public final Integer getPageHeight()
	{
		return pageHeight;
	}

	public final String toJson()
	{
		try
		{
			// putOpt leaves out null fields, so a place whose createTime or pointType was never
			// set reads back with the current time and type 3.
			JSONObject jsonObj = new JSONObject();
			jsonObj.putOpt("id", getId());
			jsonObj.putOpt("ss", getState());
			jsonObj.putOpt("gd", goodCount);
			jsonObj.putOpt("bd", badCount);
			jsonObj.putOpt("va", visitCount);
			jsonObj.putOpt("ca", commentCount);
			jsonObj.putOpt("pca", photoCount);
			jsonObj.putOpt("de", getDescription());
			jsonObj.putOpt("cm", createTime);
			jsonObj.putOpt("tm", getTime());
			// "lc" is written only when both centre coordinates are set.
			if (centerLat != null && centerLng != null)
			{
				// Centre values 31.23 and 121.47 give "31.23:121.47", the form both parsers split
				// back into two numbers.
				jsonObj.putOpt("lc",
						String.valueOf(centerLat) + ":" + centerLng);
			}
			jsonObj.putOpt("ar", area2);
			jsonObj.putOpt("ow", getOwner());
			jsonObj.putOpt("op", getOperator());
			jsonObj.putOpt("pt", pointType);

			jsonObj.putOpt("spde",
					subPageDetail);
			jsonObj.putOpt("ff", followCount);
			jsonObj.putOpt("od", orderNo);
			jsonObj.putOpt("ph", pageHeight);

			jsonObj.putOpt("pd", pageDetail);
			jsonObj.putOpt("pw", pageWidth);
			jsonObj.putOpt("ds", getDisplay());
			jsonObj.putOpt("me", memberCount);

			return jsonObj.toString();
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException(RouteRecord.class.getSimpleName(),
					"JSONException", e);
		}

		return null;
	}

	/**
	 * Setting only one of the two centre coordinates makes toJson leave out "lc".
	 */
	public final void setCenterLat(Double centerLat)
	{
		this.centerLat = centerLat;
	}

	public final void setVisitCount(Integer visitCount)
	{
		this.visitCount = visitCount;
	}

	public final void setCenterLng(Double centerLng)
	{
		this.centerLng = centerLng;
	}

	public final void setCommentCount(Integer commentCount)
	{
		this.commentCount = commentCount;
	}

	public final void setCreateTime(Long createTime)
	{
		this.createTime = createTime;
	}

	public final void setGoodCount(Integer goodCount)
	{
		this.goodCount = goodCount;
	}

	public final void setBadCount(Integer badCount)
	{
		this.badCount = badCount;
	}

	public final void setPointType(Integer pointType)
	{
		this.pointType = pointType;
	}

	public final void setArea2(String area2)
	{
		this.area2 = area2;
	}

	public final void setPageWidth(Integer pageWidth)
	{
		this.pageWidth = pageWidth;
	}

	public final void setExtra(String extra)
	{
		this.extra = extra;
	}

	public final void setPageHeight(Integer pageHeight)
	{
		this.pageHeight = pageHeight;
	}

	public final void setPageDetail(String pageDetail)
	{
		this.pageDetail = pageDetail;
	}

	public final Integer getVisitCount()
	{
		return visitCount;
	}

	public final Integer getCommentCount()
	{
		return commentCount;
	}

	public final Integer getPhotoCount()
	{
		return photoCount;
	}

	public final Integer getGoodCount()
	{
		return goodCount;
	}

	public final Integer getBadCount()
	{
		return badCount;
	}

	public final Long getCreateTime()
	{
		return createTime;
	}

	public final String getArea2()
	{
		return area2;
	}

	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}

	public final Double getCenterLat()
	{
		return centerLat;
	}

	public final Double getCenterLng()
	{
		return centerLng;
	}

	public final Integer getPointType()
	{
		return pointType;
	}

	public final String getExtra()
	{
		return extra;
	}

	public final String getPageDetail()
	{
		return pageDetail;
	}

	public final Integer getPageWidth()
	{
		return pageWidth;
	}

}
