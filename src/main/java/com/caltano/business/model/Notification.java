/*
 * Holds one notification entry, with its source, page, count, time, name, operator and detail
 * reference, read from the short-key JSON text kept in a cursor's "json" column. fromCursor checks
 * the cursor and column and passes the text to fromJson. Nothing in the class writes the entry
 * back to JSON and it has no setters, so its fields are fixed once parsed.
 */
package com.caltano.business.model;

import android.database.Cursor;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;

public final class Notification implements Serializable
{

	/**
	 * 通知来源ID
	 */
	private String				notifySourceId;

	/**
	 * 所在页面ID
	 */
	private String				snPageId;

	/**
	 * 通知来源类型
	 */
	private Integer				notifySourceType;

	/**
	 * 通知条数
	 */
	private Integer				number;

	/**
	 * 通知生成时间
	 */
	private Long				notifyTime;

	/**
	 * 通知名称
	 */
	private String				notifyName;

	/**
	 * 操作者
	 */
	private String				notifyOperator;

	/**
	 * 通知所属评论ID或者其他ID
	 */
	private String				notifyDetailId;

	/**
	 * 通知详细类型
	 */
	private Integer				notifyDetailType;

	/**
	 * Reads the row the cursor currently points at; returns null for a null or closed cursor or a
	 * row without a "json" column.
	 */
	public static Notification fromCursor(Cursor cursor)
	{
		if (null == cursor || cursor.isClosed())
			return null;

		int index = cursor.getColumnIndex("json");
		Notification notify = null;
		if (index >= 0)
			notify = fromJson(cursor.getString(index));

		return notify;
	}

	public static Notification fromJson(String jsonPlace)
	{
		// Null or empty text gives null before any parsing is tried.
		if (StringUtils.isEmpty(jsonPlace))
			return null;

		try
		{
			// Only this constructor can throw, on text that is not a JSON object. Each opt getter
			// after it falls back to 0 or empty text for an absent key, so a parsed entry has no
			// null fields.
			JSONObject jsonObj = new JSONObject(jsonPlace);
			Notification notify = new Notification();

			notify.notifySourceId = jsonObj
					.optString("nsi");
			notify.snPageId = jsonObj
					.optString("snpi");
			notify.notifySourceType = jsonObj
					.optInt("nst");
			notify.number = jsonObj.optInt("no");
			notify.notifyTime = jsonObj
					.optLong("not");
			notify.notifyName = jsonObj
					.optString("non");
			notify.notifyOperator = jsonObj
					.optString("nop");
			notify.notifyDetailId = jsonObj
					.optString("ndi");
			notify.notifyDetailType = jsonObj
					.optInt("ndt");

			return notify;
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException(GeoPlace.class.getSimpleName(),
					"JSONException", e);
		}

		return null;
	}

	public final String getSnPageId()
	{
		return snPageId;
	}

	public final String getNotifySourceId()
	{
		return notifySourceId;
	}

	public final Integer getNotifySourceType()
	{
		return notifySourceType;
	}

	public final Integer getNumber()
	{
		return number;
	}

	public final Long getNotifyTime()
	{
		return notifyTime;
	}

	public final String getNotifyDetailId()
	{
		return notifyDetailId;
	}

	public final Integer getNotifyDetailType()
	{
		return notifyDetailType;
	}

	public final String getNotifyName()
	{
		return notifyName;
	}

	public final String getNotifyOperator()
	{
		return notifyOperator;
	}

	@Override
	public final String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}

}
