/*
 * Holds route records with the same JSON mapping as RouteRecord, under its own type. fromCursor
 * passes the current row's "json" column to fromJson, fromJsonObject maps an already parsed
 * object, and toJson writes the fields back under matching short keys. Content comes from flat
 * "cp", "cpd" and "cpt" keys or from a nested "cv" object, a missing tag is derived through
 * TopicSpecParser, and the "lc" string carries latitude and longitude joined by a colon. The two
 * readers differ only in whether they parse the text themselves.
 */
package com.caltano.business.model;

import android.database.Cursor;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;
import com.caltano.util.TopicSpecParser;

/**
 * 业务记录对象
 */
public class RouteRecordCopy extends GeoRecord {

    /**
     * 将业务记录对象实例化
     *
     * @param cursor 源数据
     * @return 业务记录
     */
    public static RouteRecordCopy fromCursor(final Cursor cursor) {
        // Delegates to fromJson, so a null or closed cursor, a missing "json" column, a null cell
        // or unparsable text each give null. The cursor's position is left unchanged.
        RouteRecordCopy record = null;
        if (cursor != null && !cursor.isClosed()) {
            int columnIndex = cursor.getColumnIndex("json");
            if (columnIndex >= 0) {
                record = RouteRecordCopy.fromJson(cursor.getString(columnIndex));
            }
        }
        return record;
    }

    /**
     * 将业务记录对象实例化
     *
     * @param source 源数据
     * @return 业务记录
     */
    public static RouteRecordCopy fromJsonObject(final JSONObject source) {
        // A null source gives null. Otherwise every value is read with opt methods, which return
        // defaults rather than throw, so there is no catch block.
        RouteRecordCopy record = null;
        if (source != null) {
            record = new RouteRecordCopy();
            record.setId(source.optString("id"));
            // optInt turns an absent count into 0, so these Integer fields are not left null after
            // parsing.
            record.pendingCount = source.optInt("pa");
            record.waitCount = source.optInt("wa");
            record.cancelCount = source.optInt("ca");
            record.setSummary(source.optString("su"));
            record.contentTag = source.optString("ctp");
            // The key check wins even if "cp" holds an empty value; "cv" is consulted only when
            // "cp" is missing and "cv" is a JSON object.
            if (source.has("cp")) {
                record.contentId = source.optString("cp");
                record.contentDetail = source.optString("cpd");
                record.contentType = source.optInt("cpt");
            } else if (source.optJSONObject("cv") != null) {
                JSONObject content = source.optJSONObject("cv");
                record.contentId = content.optString("id");
                record.contentDetail = content.optString("pd");
                record.contentType = content.optInt("pt");
            }
            // A topic tag is built only when none was stored and a non-blank content ID exists.
            // For example, a "cv" object {"id":"7","pt":1,"pd":"x"} without "ctp" builds a
            // GeoPlace with ID 7, type 1 and detail x.
            if (StringUtils.isBlank(record.contentTag) && StringUtils.isNotBlank(record.contentId)) {
                GeoPlace place = new GeoPlace();
                place.setId(record.contentId);
                place.setPointType(record.contentType);
                place.setPageDetail(record.contentDetail);
                record.contentTag = TopicSpecParser.formatTopicSpec(place);
            }
            record.setState(source.optInt("ss"));
            record.setDescription(source.optString("de"));
            record.setTime(source.optLong("tm"));
            record.setLastModified(source.optLong("lm"));
            // "lc" is "latitude:longitude", so "31.2:121.5" gives 31.2 and 121.5. Any other shape,
            // or a part that is not a number, gives 0, 0.
            String[] latitudeAndLongitude = source.optString("lc").split(":");
            if (latitudeAndLongitude.length == 2) {
                try {
                    record.setLatitude(Double.valueOf(latitudeAndLongitude[0]));
                    record.setLongitude(Double.valueOf(latitudeAndLongitude[1]));
                } catch (NumberFormatException ex) {
                    record.setLatitude(0D);
                    record.setLongitude(0D);
                }
            } else {
                record.setLatitude(0D);
                record.setLongitude(0D);
            }
            record.setArea(source.optString("ar"));
            record.setOwner(source.optString("ow"));
            record.setOperator(source.optString("op"));
            record.flag = source.optInt("ff");
            record.setDisplay(source.optInt("ds"));
        }
        return record;
    }

    /**
     * 将业务记录对象实例化
     *
     * @param value JSON数据
     * @return 业务记录
     */
    public static RouteRecordCopy fromJson(final String value) {
        // Null or empty text returns null without parsing.
        RouteRecordCopy result = null;
        if (!StringUtils.isEmpty(value)) {
            try {
                // The record is created before parsing, but only the JSONObject constructor below
                // can throw, so a parse failure returns null and the unfilled record is dropped.
                RouteRecordCopy record = new RouteRecordCopy();
                JSONObject object = new JSONObject(value);
                record.setId(object.optString("id"));
                record.pendingCount = object.optInt("pa");
                record.waitCount = object.optInt("wa");
                record.cancelCount = object.optInt("ca");
                record.setSummary(object.optString("su"));
                record.contentTag = object.optString("ctp");
                if (object.has("cp")) {
                    record.contentId = object.optString("cp");
                    record.contentDetail = object.optString("cpd");
                    record.contentType = object.optInt("cpt");
                } else if (object.optJSONObject("cv") != null) {
                    JSONObject content = object.optJSONObject("cv");
                    record.contentId = content.optString("id");
                    record.contentDetail = content.optString("pd");
                    record.contentType = content.optInt("pt");
                }
                if (StringUtils.isBlank(record.contentTag) && StringUtils.isNotBlank(record.contentId)) {
                    GeoPlace place = new GeoPlace();
                    place.setId(record.contentId);
                    place.setPointType(record.contentType);
                    place.setPageDetail(record.contentDetail);
                    record.contentTag = TopicSpecParser.formatTopicSpec(place);
                }
                record.setState(object.optInt("ss"));
                record.setDescription(object.optString("de"));
                record.setTime(object.optLong("tm"));
                record.setLastModified(object.optLong("lm"));
                // Text written by toJson without coordinates has no "lc" key, so this split yields
                // one part and both values fall back to 0.
                String[] latitudeAndLongitude = object.optString("lc").split(":");
                if (latitudeAndLongitude.length == 2) {
                    try {
                        record.setLatitude(Double.valueOf(latitudeAndLongitude[0]));
                        record.setLongitude(Double.valueOf(latitudeAndLongitude[1]));
                    } catch (NumberFormatException ex) {
                        record.setLatitude(0D);
                        record.setLongitude(0D);
                    }
                } else {
                    record.setLatitude(0D);
                    record.setLongitude(0D);
                }
                record.setArea(object.optString("ar"));
                record.setOwner(object.optString("ow"));
                record.setOperator(object.optString("op"));
                record.flag = object.optInt("ff");
                record.setDisplay(object.optInt("ds"));
                result = record;
            } catch (JSONException ex) {
                LogUtils.logErrorWithException(RouteRecordCopy.class.getSimpleName(), "JSONException", ex);
            }
        }
        return result;
    }

    /**
     * 设置：处理中的任务
     *
     * @param value 数值
     */
    public final void setPendingCount(final Integer value) {
        this.pendingCount = value;
    }

    /**
     * 设置：等待中的任务
     *
     * @param value 数值
     */
    public final void setWaitCount(final Integer value) {
        this.waitCount = value;
    }

    /**
     * 设置：取消中任务
     *
     * @param value 数值
     */
    public final void setCancelCount(final Integer value) {
        this.cancelCount = value;
    }

    /**
     * 设置：内容类型
     *
     * @param value 内容类型
     */
    public final void setContentType(final Integer value) {
        this.contentType = value;
    }

    /**
     * 设置：业务标记
     *
     * @param value 业务标记
     */
    public final void setFlag(final Integer value) {
        this.flag = value;
    }

    /**
     * 设置：内容ID
     *
     * @param value 内容ID
     */
    public final void setContentId(final String value) {
        this.contentId = value;
    }

    /**
     * 设置：内容详细信息
     *
     * @param value 内容详细信息
     */
    public final void setContentDetail(final String value) {
        this.contentDetail = value;
    }

    /**
     * 设置：内容的Topic
     *
     * @param value 内容的Topic
     */
    public final void setContentTag(final String value) {
        this.contentTag = value;
    }

    /**
     * 获取：处理中的任务
     *
     * @return 数值
     */
    public final Integer getPendingCount() {
        return pendingCount;
    }

    /**
     * 获取：等待中的任务
     *
     * @return 数值
     */
    public final Integer getWaitCount() {
        return waitCount;
    }

    /**
     * 获取：取消中任务
     *
     * @return 数值
     */
    public final Integer getCancelCount() {
        return cancelCount;
    }

    /**
     * 获取：内容ID
     *
     * @return 内容ID
     */
    public final String getContentId() {
        return contentId;
    }

    /**
     * 获取：内容详细信息
     *
     * @return 内容详细信息
     */
    public final String getContentDetail() {
        return contentDetail;
    }

    /**
     * 获取：内容类型
     *
     * @return 内容类型
     */
    public final Integer getContentType() {
        return contentType;
    }

    /**
     * 获取：内容的Topic
     *
     * @return 内容的Topic
     */
    public final String getContentTag() {
        return contentTag;
    }

    @Override
    public String toString() {
        // Reflection covers every field, so this stays current as fields change.
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * 获取：业务标记
     *
     * @return 业务标记
     */
    public final Integer getFlag() {
        return flag;
    }

    /**
     * 转换为JSON
     *
     * @return JSON
     */
    public final String toJson() {
        // Returns null if the JSON library rejects a value. Otherwise it writes the same keys the
        // readers take, with content in the flat form.
        String json = null;
        try {
            JSONObject object = new JSONObject();
            // putOpt leaves out keys whose value is null, and the readers turn those missing keys
            // into 0 or empty strings.
            object.putOpt("id", this.getId());
            object.putOpt("pa", pendingCount);
            object.putOpt("wa", waitCount);
            object.putOpt("ca", cancelCount);
            object.putOpt("su", this.getSummary());
            // Written flat, so re-reading goes through the "cp" branch; a null contentId omits
            // "cp", and with no "cv" present the ID then stays null.
            object.putOpt("cp", contentId);
            object.putOpt("ss", this.getState());
            object.putOpt("de", this.getDescription());
            object.putOpt("tm", this.getTime());
            object.putOpt("lm", this.getLastModified());
            // Written only when both parts are non-null, as latitude, a colon and longitude; for
            // example 30.5 and 114.3 give "30.5:114.3".
            if (this.getLatitude() != null && this.getLongitude() != null) {
                object.putOpt("lc", new StringBuilder().append(this.getLatitude()).append(":").append(this.getLongitude()).toString());
            }
            object.putOpt("ar", this.getArea());
            object.putOpt("ow", this.getOwner());
            object.putOpt("op", this.getOperator());
            object.putOpt("cpd", contentDetail);
            object.putOpt("cpt", contentType);
            object.putOpt("ctp", contentTag);
            object.putOpt("ff", flag);
            object.putOpt("ds", this.getDisplay());
            // Reached only after all keys are put; any rejection skips it and leaves json null.
            json = object.toString();
        } catch (JSONException ex) {
            LogUtils.logErrorWithException(RouteRecord.class.getSimpleName(), "JSONException", ex);
        }
        return json;
    }

    /**
     * 处理中的任务
     */
    private Integer pendingCount = null;

    /**
     * 等待中的任务
     */
    private Integer waitCount = null;

    /**
     * 取消中任务
     */
    private Integer cancelCount = null;

    /**
     * 内容ID
     */
    private String contentId = null;

    /**
     * 内容详细
     */
    private String contentDetail = null;

    /**
     * 内容类型
     */
    private Integer contentType = null;

    /**
     * 内容Tag
     */
    private String contentTag = null;

    /**
     * 业务标记
     */
    private Integer flag = null;
}
