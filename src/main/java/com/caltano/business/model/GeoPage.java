/*
 * Holds a page record with a parent id, hit count, size, detail text and cache timing, and
 * converts it to and from a short-key JSON text. fromCursor reads that text from the current row's
 * "json" column and passes it to fromJson, and toJson writes back the same keys that fromJson
 * reads.
 */
package com.caltano.business.model;

import android.database.Cursor;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;

public class GeoPage extends GeoRecord implements Serializable
{
	/**
	 * 所属地点ID
	 */
	private String				parentId;

	/**
	 * 次数
	 */
	private Integer				hitCount;

	/**
	 * 高
	 */
	private Integer				height;

	/**
	 * 宽
	 */
	private Integer				width;

	private String				pageDetail;

	private Integer				cacheDuration;

	private Long				lastModifiedTime;

	/**
	 * Returns null for a null or closed cursor, a row without a "json" column, or text that
	 * fromJson rejects.
	 */
	public static GeoPage fromCursor(Cursor cursor)
	{
		if (null == cursor || cursor.isClosed())
			return null;

		int index = cursor.getColumnIndex("json");
		GeoPage geoPage = null;
		if (index >= 0)
			geoPage = fromJson(cursor.getString(index));

		return geoPage;
	}

	public static GeoPage fromJson(String strPage)
	{
		// Returns null for null or empty text and, after logging, for text that is not a JSON
		// object. Any absent key takes the opt default, 0 for numbers and empty text for strings,
		// so each field this method sets is non-null.
		if (StringUtils.isEmpty(strPage))
			return null;

		try
		{
			JSONObject jsonObj = new JSONObject(strPage);
			GeoPage page = new GeoPage();
			page.setId(jsonObj.optString("id"));
			page.setSummary(jsonObj.optString("su"));

			page.parentId = jsonObj
					.optString("pi");
			page.hitCount = jsonObj
					.optInt("hc");
			page.height = jsonObj.optInt("ph");
			page.width = jsonObj.optInt("pw");
			page.pageDetail = jsonObj
					.optString("pd");

			page.cacheDuration = jsonObj
					.optInt("cda");
			page.lastModifiedTime = jsonObj
					.optLong("lm");
			return page;
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException(GeoPage.class.getSimpleName(),
					"JSONException", e);
		}
		return null;
	}

	public final String getParentId()
	{
		return parentId;
	}

	public final Integer getHitCount()
	{
		return hitCount;
	}

	public final String getPageDetail()
	{
		return pageDetail;
	}

	public final Integer getCacheDuration()
	{
		return cacheDuration;
	}

	public final Long getLastModifiedTime()
	{
		return lastModifiedTime;
	}

	public final String toJson()
	{
		String json = null;
		try
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.putOpt("id", getId());
			jsonObj.putOpt("su", getSummary());

			// Fields still null, as on a page not built by fromJson, are skipped by putOpt, while
			// after a fromJson round trip every key here is present.
			jsonObj.putOpt("pi", parentId);
			jsonObj.putOpt("hc", hitCount);
			jsonObj.putOpt("ph", height);
			jsonObj.putOpt("pw", width);
			jsonObj.putOpt("pd", pageDetail);

			jsonObj.putOpt("cda",
					cacheDuration);
			jsonObj.putOpt("lm", lastModifiedTime);
			json = jsonObj.toString();
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException(GeoPage.class.getSimpleName(),
					"JSONException", e);
		}
		return json;
	}

	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}

}
