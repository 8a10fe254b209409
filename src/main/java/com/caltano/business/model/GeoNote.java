/*
 * Holds a note placed at a point, with good and bad counts, and converts it to and from the
 * short-key JSON text kept in a cursor's "json" column. fromCursor hands that text to fromJson,
 * and toJson writes the same keys, so the two key lists must stay matched. The point's coordinates
 * live in the inherited GeoRecord fields and travel as one "lc" value of the form
 * latitude:longitude.
 */
package com.caltano.business.model;

import android.database.Cursor;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;

public class GeoNote extends GeoRecord implements Serializable
{
	private Integer				goodCount;

	private Integer				badCount;

	public GeoNote()
	{
	}

	public static GeoNote fromCursor(Cursor cursor)
	{
		if (null == cursor || cursor.isClosed())
			return null;

		int index = cursor.getColumnIndex("json");
		GeoNote note = null;
		if (index >= 0)
			note = fromJson(cursor.getString(index));

		return note;
	}

	public static GeoNote fromJson(String jsonPlace)
	{
		if (StringUtils.isEmpty(jsonPlace))
			return null;

		try
		{
			GeoNote note = new GeoNote();
			// Only this constructor throws, on text that is not a JSON object; the opt getters
			// below fall back to 0 or empty text for absent keys.
			JSONObject jsonObj = new JSONObject(jsonPlace);
			note.setId(jsonObj.optString("id"));
			note.setDescription(jsonObj.optString("de"));
			note.setTimestamp(jsonObj.optLong("tm"));
			note.goodCount = jsonObj
					.optInt("gd");
			note.badCount = jsonObj.optInt("bd");

			// A missing, malformed or non-two-part "lc" does not fail the parse: the note gets
			// latitude 0.0 and longitude 1.0 instead. For example "39.9:116.4" gives 39.9 and
			// 116.4, while "39.9" splits into one part and takes the default.
			String[] latlng = jsonObj.optString("lc")
					.split(":");
			if (latlng.length == 2)
			{
				try
				{
					note.setLatitude(Double.valueOf(latlng[0]));
					note.setLongitude(Double.valueOf(latlng[1]));
				}
				catch (NumberFormatException e)
				{
					note.setLatitude(0.0);
					note.setLongitude(1.0);
				}
			}
			else
			{
				note.setLatitude(0.0);
				note.setLongitude(1.0);// default latlng.
			}
			note.setArea(jsonObj.optString("ar"));

			note.setOwner(jsonObj.optString("ow"));
			note.setOperator(jsonObj
					.optString("op"));
			return note;
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException(GeoNote.class.getSimpleName(),
					"JSONException", e);
		}

		return null;
	}

	public final void setGoodCount(Integer goodCount)
	{
		this.goodCount = goodCount;
	}

	public final void setBadCount(Integer badCount)
	{
		this.badCount = badCount;
	}

	public final String toJson()
	{
		try
		{
			JSONObject jsonObj = new JSONObject();
			// putOpt skips null values, so unset fields are left out and read back by fromJson as
			// 0 or empty text.
			jsonObj.putOpt("id", getId());
			jsonObj.putOpt("de", getDescription());
			jsonObj.putOpt("tm", getTimestamp());
			jsonObj.putOpt("gd", goodCount);
			jsonObj.putOpt("bd", badCount);
			if (getLatitude() != null && getLongitude() != null)
			{
				jsonObj.putOpt("lc",
						String.valueOf(getLatitude()) + ":" + getLongitude());
			}
			jsonObj.putOpt("ar", getArea());
			jsonObj.putOpt("ow", getOwner());
			jsonObj.putOpt("op", getOperator());

			return jsonObj.toString();
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException(RouteRecord.class.getSimpleName(),
					"JSONException", e);
		}

		return null;
	}

	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
