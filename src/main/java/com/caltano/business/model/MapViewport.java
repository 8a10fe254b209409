/*
 * Builds a map viewport from a stored JSON string. fromCursor takes the "json" column of the
 * cursor's current row and hands it to fromJson, which maps short keys onto the corner points,
 * centre, zoom, panel size and place fields. These fields are private and are set only in
 * fromJson, so after parsing the object is read through its getters. A null or closed cursor, a
 * missing column or malformed text yields null instead of an exception.
 */
package com.caltano.business.model;

import android.database.Cursor;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;

/**
 * 地图可视区域对象
 */
public final class MapViewport extends GeoRecord implements Serializable {

    /**
     * 将地图可视区域对象实例化
     *
     * @param cursor 源数据
     * @return 地图可视区域
     */
    public static MapViewport fromCursor(final Cursor cursor) {
        // The cursor is read at its current position and never moved, so the caller must move it
        // onto a row first. A null or closed cursor, or the absence of a "json" column (index -1),
        // returns null.
        MapViewport viewport = null;
        if (cursor != null && !cursor.isClosed()) {
            int columnIndex = cursor.getColumnIndex("json");
            if (columnIndex >= 0) {
                viewport = MapViewport.fromJson(cursor.getString(columnIndex));
            }
        }
        return viewport;
    }

    /**
     * 将地图可视区域对象实例化
     *
     * @param value JSON数据
     * @return 地图可视区域
     */
    public static MapViewport fromJson(final String value) {
        MapViewport viewport = null;
        // StringUtils.isEmpty treats null and empty alike, so both skip parsing and return null; a
        // null column value from the cursor lands here too.
        if (!StringUtils.isEmpty(value)) {
            try {
                // Only this constructor can throw JSONException, so malformed text leaves viewport
                // null. The opt readers after it fall back to defaults instead of throwing.
                JSONObject object = new JSONObject(value);
                viewport = new MapViewport();
                viewport.setId(object.optString("id"));
                viewport.setSummary(object.optString("su"));
                viewport.setDescription(object.optString("de"));
                // optDouble gives NaN, not null, for a missing or non-numeric key, so each
                // coordinate is a non-null Double after parsing. For example, text without "wsx"
                // makes getStartX() return NaN.
                viewport.startX = object.optDouble("wsx");
                viewport.startY = object.optDouble("wsy");
                viewport.endX = object.optDouble("enx");
                viewport.endY = object.optDouble("eny");
                // A missing integer key becomes 0 and a missing string key becomes an empty
                // string, so none of these fields stays null once a parse succeeds.
                viewport.zoomLevel = object.optInt("zl");
                viewport.centerX = object.optDouble("cx");
                viewport.centerY = object.optDouble("cy");
                viewport.placeId = object.optString("pi");
                viewport.city = object.optString("cc");
                viewport.area3 = object.optString("ar");
                viewport.panelHeight = object.optInt("ph");
                viewport.panelWidth = object.optInt("pw");
                viewport.placeDetail = object.optString("pd");
            } catch (JSONException ex) {
                LogUtils.logErrorWithException(GeoPage.class.getSimpleName(), "JSONException", ex);
            }
        }
        return viewport;
    }

    /**
     * 获取：最西北的点x
     *
     * @return 最西北的点x
     */
    public final Double getStartX() {
        return startX;
    }

    /**
     * 获取：最西北的点y
     *
     * @return 最西北的点y
     */
    public final Double getStartY() {
        return startY;
    }

    /**
     * 获取：东南的点x
     *
     * @return 东南的点x
     */
    public final Double getEndX() {
        return endX;
    }

    /**
     * 获取：东南的点y
     *
     * @return 东南的点y
     */
    public final Double getEndY() {
        return endY;
    }

    /**
     * 获取：地点ID
     *
     * @return 地点ID
     */
    public final String getPlaceId() {
        return placeId;
    }

    /**
     * 获取：所在辖区
     *
     * @return 所在辖区
     */
    public final String getArea3() {
        return area3;
    }

    /**
     * 获取：地点详细信息
     *
     * @return 地点详细信息
     */
    public final String getPlaceDetail() {
        return placeDetail;
    }

    @Override
    public final String toString() {
        // Lists every field by reflection, so a newly added field shows up here without any edit.
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * 西北的点x
     */
    private Double startX = null;

    /**
     * 西北的点y
     */
    private Double startY = null;

    /**
     * 东南的点x
     */
    private Double endX = null;

    /**
     * 东南的点y
     */
    private Double endY = null;

    /**
     * 地图缩放系数
     */
    private Integer zoomLevel = null;

    /**
     * 中心点x
     */
    private Double centerX = null;

    /**
     * 中心点y
     */
    private Double centerY = null;

    /**
     * 地点ID
     */
    private String placeId = null;

    /**
     * 所在城市
     */
    private String city = null;

    /**
     * 所在辖区
     */
    private String area3 = null;

    /**
     * 地点面板高度
     */
    private Integer panelHeight = null;

    /**
     * 地点面板宽度
     */
    private Integer panelWidth = null;

    /**
     * 地点详细信息
     */
    private String placeDetail = null;
}
