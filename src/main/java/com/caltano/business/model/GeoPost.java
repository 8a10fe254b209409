/*
 * Holds a read-only post record, with title, ranking, counters and cover data, built from the
 * short-key JSON text in a cursor's "json" column. fromCursor is the only public way in: it checks
 * the cursor and column and passes the text to the private fromJson, and no method here writes the
 * record back to JSON. Id, summary, state, last-modified time, owner and operator are stored in
 * the inherited GeoRecord fields.
 */
package com.caltano.business.model;

import android.database.Cursor;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;

public final class GeoPost extends GeoRecord implements Serializable
{
	/**
	 * 类型
	 */
	private Integer				type;

	/**
	 * 名称
	 */
	private String				title;

	/**
	 * 分类
	 */
	private Integer				category;

	/**
	 * 实体类型
	 */
	private Integer				entityType;

	/**
	 * 名次
	 */
	private Integer				rank;

	/**
	 * 收藏数
	 */
	private Integer				collectCount;

	/**
	 * 浏览次数
	 */
	private Integer				watchCount;

	/**
	 * 评论数
	 */
	private Integer				commentCount;

	/**
	 * 赞的行为
	 */
	private Integer				praiseCount;

	/**
	 * 封面数据
	 */
	private String				coverData;

	/**
	 * 封面类型
	 */
	private Integer				coverType;

	/**
	 * Reads the row the cursor is on, so the caller positions it first; returns null for a null or
	 * closed cursor, a row without a "json" column, or text that fromJson rejects.
	 */
	public static GeoPost fromCursor(Cursor cursor)
	{
		if (null == cursor || cursor.isClosed())
			return null;

		int index = cursor.getColumnIndex("json");
		GeoPost geoPost = null;
		if (index >= 0)
			geoPost = fromJson(cursor.getString(index));

		return geoPost;
	}

	private static GeoPost fromJson(String jsonPlace)
	{
		// Empty text gives null, and text that is not a JSON object is logged and gives null.
		// Missing keys give 0 for numbers and empty text for strings.
		if (StringUtils.isEmpty(jsonPlace))
			return null;

		try
		{
			GeoPost geoPost = new GeoPost();
			JSONObject jsonObj = new JSONObject(jsonPlace);
			geoPost.setId(jsonObj.optString("id"));
			geoPost.setSummary(jsonObj.optString("su"));
			geoPost.setState(jsonObj.optInt("ss"));

			geoPost.type = jsonObj.optInt("tp");
			geoPost.title = jsonObj.optString("ti");
			geoPost.category = jsonObj.optInt("cg");
			geoPost.entityType = jsonObj.optInt("et");
			geoPost.rank = jsonObj.optInt("rk");
			geoPost.collectCount = jsonObj.optInt("co");
			geoPost.watchCount = jsonObj.optInt("wa");
			geoPost.commentCount = jsonObj.optInt("ca");
			geoPost.praiseCount = jsonObj.optInt("pa");
			// A missing "lm" gives a last-modified time of 0 rather than null.
			geoPost.setLastModified(jsonObj
					.optLong("lm"));
			geoPost.setOwner(jsonObj.optString("ow"));
			geoPost.setOperator(jsonObj
					.optString("op"));

			geoPost.coverData = jsonObj
					.optString("cpd");
			geoPost.coverType = jsonObj
					.optInt("cpt");
			return geoPost;
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException(GeoPlace.class.getSimpleName(),
					"JSONException", e);
		}

		return null;
	}

	public final String getTitle()
	{
		return title;
	}

	public final Integer getPraiseCount()
	{
		return praiseCount;
	}

	public final Integer getWatchCount()
	{
		return watchCount;
	}

	public final Integer getCommentCount()
	{
		return commentCount;
	}

	public final Integer getRank()
	{
		return rank;
	}

	public final String getCoverData()
	{
		return coverData;
	}

	public final Integer getCoverType()
	{
		return coverType;
	}

	@Override
	public final String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
