/*
 * Holds a rectangular map area with a zoom level and converts it to and from a short-key JSON
 * text. fromCursor reads the text from the current row's "json" column and hands it to fromJson,
 * which logs and returns null on malformed JSON or a malformed "lc" value, while toJsonString
 * writes the same keys back.
 */
package com.caltano.business.model;

import android.database.Cursor;

import com.google.gson.JsonObject;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;

public final class GeoBounds extends GeoRecord implements Serializable
{

	private String				parentId;

	private String				url;

	/**
	 * Not part of the JSON form: fromJson leaves it null and toJsonString does not write it.
	 */
	private String				remark;

	private Double				maxLat;

	private Double				minLat;

	private Double				minLng;

	private Double				maxLng;

	private Integer				zoom;

	public static GeoBounds fromCursor(Cursor cursor)
	{
		// Returns null for a null or closed cursor, or when the row has no "json" column, for
		// which getColumnIndex gives -1.
		if (null == cursor || cursor.isClosed())
			return null;

		int index = cursor.getColumnIndex("json");
		GeoBounds geoBounds = null;
		if (index >= 0)
			geoBounds = fromJson(cursor.getString(index));

		return geoBounds;
	}

	public static GeoBounds fromJson(String jsonBounds)
	{
		if (StringUtils.isEmpty(jsonBounds))
		{
			return null;
		}

		try
		{
			GeoBounds bounds = new GeoBounds();
			JSONObject jsonObj = new JSONObject(jsonBounds);
			bounds.setId(jsonObj.optString("id"));
			bounds.parentId = jsonObj
					.optString("pi");
			bounds.url = jsonObj.optString("ur");
			bounds.setSummary(jsonObj.optString("su"));

			// The parts are read by position as minLat:minLng:maxLat:maxLng:zoom, the order
			// toJsonString writes, and parts beyond the fifth are ignored.
			// "30.1:120.2:30.5:120.8:12" gives minLat 30.1 and zoom 12. A missing "lc" splits to
			// one empty part, so Double.valueOf throws NumberFormatException, and four parts throw
			// ArrayIndexOutOfBoundsException at zoom.
			String[] strBounds = jsonObj.optString(
					"lc").split(":");
			bounds.minLat = Double.valueOf(strBounds[0]);
			bounds.minLng = Double.valueOf(strBounds[1]);
			bounds.maxLat = Double.valueOf(strBounds[2]);
			bounds.maxLng = Double.valueOf(strBounds[3]);
			bounds.zoom = Integer.valueOf(strBounds[4]);

			return bounds;
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException("Location", "JSONException", e);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			LogUtils.logErrorWithException("Location", "ArrayIndexOutOfBoundsException", e);
		}
		catch (NumberFormatException e)
		{
			LogUtils.logErrorWithException("Location", "NumberFormatException", e);
		}

		return null;
	}

	public final void setMinLat(Double minLat)
	{
		this.minLat = minLat;
	}

	public final void setZoom(Integer zoom)
	{
		this.zoom = zoom;
	}

	public final void setMinLng(Double minLng)
	{
		this.minLng = minLng;
	}

	public final void setMaxLat(Double maxLat)
	{
		this.maxLat = maxLat;
	}

	public final void setMaxLng(Double maxLng)
	{
		this.maxLng = maxLng;
	}

	public final void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}

	public final void setRemark(String remark)
	{
		this.remark = remark;
	}

	public final Double getMinLat()
	{
		return minLat;
	}

	public final Double getMinLng()
	{
		return minLng;
	}

	public final Double getMaxLat()
	{
		return maxLat;
	}

	public final Double getMaxLng()
	{
		return maxLng;
	}

	public final Integer getZoom()
	{
		return zoom;
	}

	public final String getParentId()
	{
		return parentId;
	}

	public final String getUrl()
	{
		return url;
	}

	@Override
	public final String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}

	public final String getRemark()
	{
		return remark;
	}

	public final String toJsonString()
	{
		final JsonObject jo = new JsonObject();
		jo.addProperty("id", getId());
		jo.addProperty("pi", parentId);
		jo.addProperty("ur", url);
		jo.addProperty("su", getSummary());
		// A null bound or zoom is written as the text "null", which fromJson cannot parse, so the
		// area reads back only when all five values are set.
		jo.addProperty(
				"lc",
				minLat + ":" + minLng + ":" + maxLat + ":" + maxLng + ":"
						+ zoom);

		return jo.toString();
	}
}
