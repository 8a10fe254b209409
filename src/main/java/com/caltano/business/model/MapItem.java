/*
 * Holds a map marker parsed from short-key JSON: its id, type, a data flag, coordinates and parent
 * id. When the data flag is 1, the marker also carries a nested place, parsed from its "ps" object
 * by GeoPlace.fromJsonObject; otherwise pageStatus stays null.
 */
package com.caltano.business.model;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;

public class MapItem implements Serializable
{
	/** 标记的ID */
	private String              id;
	/** 类型 */
	private int 					type;
	/** 数据标志,1表示详细数据 */
	private Integer              dataFlag;
	/** 标记的纬度 */
	private Double 				latitude;
	/** 标记的经度 */
	private Double 				longitude;
	/**  所属页面id */
	private String               parentId;
	/** 状态 */
	private GeoPlace             pageStatus;		
	/**
	 * @param jsonString json string
	 * @return MapItem object
	 */
	public static MapItem fromJson(String jsonString)
	{
		if (StringUtils.isEmpty(jsonString))
		{
			return null;
		}

		try
		{
			final MapItem result = new MapItem();
			final JSONObject jsonObj = new JSONObject(jsonString);
			
			result.id = jsonObj.optString("id");
			// type falls back to 1 when "tp" is missing, while dataFlag falls back to 0.
			result.type = jsonObj.optInt("tp", 1);
			result.dataFlag = jsonObj.optInt("da");
			// A missing, malformed or non-two-part "lc" gives 0.0, 0.0, the same rule GeoPlace
			// uses for its centre.
			String[] latlngObj = jsonObj.optString("lc").split(":");
			if (latlngObj.length == 2)
			{
				try
				{
					result.latitude = Double.valueOf(latlngObj[0]);
					result.longitude = Double.valueOf(latlngObj[1]);
				}
				catch (NumberFormatException e)
				{
					result.latitude = 0.0;
					result.longitude = 0.0;
				}
			}
			else
			{
				result.latitude = 0.0;
				result.longitude = 0.0;
			}

			result.parentId = jsonObj.optString("pi");
			// dataFlag was just set from optInt, so it is non-null when unboxed for this test. A
			// missing or non-object "ps" makes optJSONObject give null, which fromJsonObject turns
			// into a null pageStatus even with flag 1.
			if (result.dataFlag == 1)
			{
				result.pageStatus = GeoPlace.fromJsonObject(jsonObj
						.optJSONObject("ps"));
			}
			return result;
		}
		catch (JSONException e)
		{
			LogUtils.logErrorWithException(MapItem.class.getSimpleName(),
					"JSONException", e);
		}

		return null;
	}
	
	public final String getId()
	{
		return id;
	}

	public final Integer getDataFlag()
	{
		return dataFlag;
	}
	
	public final Double getLatitude() {
		return latitude;
	}
	
	public final Double getLongitude(){
		return longitude;
	}

	public final String getParentId()
	{
		return parentId;
	}
	
	public final GeoPlace getPageStatus()
	{
		return pageStatus;
	}
	
	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
