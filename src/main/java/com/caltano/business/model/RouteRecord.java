/*
 * Converts route records between JSON text and objects. fromCursor reads the "json" column of the
 * current row and passes it to fromJson, fromJsonObject applies the same mapping to an already
 * parsed object, and toJson writes the fields back under the same short keys. Both readers take
 * content either from flat "cp", "cpd" and "cpt" keys or from a nested "cv" object, derive a
 * content tag through TopicSpecParser when none is stored, and split "lc" into latitude and
 * longitude. toJson writes only the flat form, so its output is read back through the "cp" branch
 * whenever contentId is set.
 */
package com.caltano.business.model;

import android.database.Cursor;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.util.LogUtils;
import com.caltano.util.TopicSpecParser;

/**
 * 业务记录对象
 */
public class RouteRecord extends GeoRecord implements Serializable {

    /**
     * 将业务记录对象实例化
     *
     * @param cursor 源数据
     * @return 业务记录
     */
    public static RouteRecord fromCursor(final Cursor cursor) {
        // Returns null for a null or closed cursor, a missing "json" column, or any text fromJson
        // rejects. The cursor is not moved, so it must already sit on a row.
        RouteRecord record = null;
        if (cursor != null && !cursor.isClosed()) {
            int columnIndex = cursor.getColumnIndex("json");
            if (columnIndex >= 0) {
                record = RouteRecord.fromJson(cursor.getString(columnIndex));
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
    public static RouteRecord fromJsonObject(final JSONObject source) {
        // This path uses only opt readers, which fall back to 0 or an empty string for a missing
        // key instead of throwing, so no JSONException is caught here.
        RouteRecord record = null;
        if (source != null) {
            record = new RouteRecord();
            record.setId(source.optString("id"));
            // The counts are boxed from optInt, so an absent "pa", "wa" or "ca" becomes 0 rather
            // than null.
            record.pendingCount = source.optInt("pa");
            record.waitCount = source.optInt("wa");
            record.cancelCount = source.optInt("ca");
            record.setSummary(source.optString("su"));
            record.contentTag = source.optString("ctp");
            // The presence of "cp" picks this branch even when its value is empty, and a "cv"
            // object next to it is then ignored. The nested form is used only when "cp" is absent
            // and "cv" holds a JSON object.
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
            // A tag is derived only when "ctp" gave nothing usable and a content ID was found.
            // With neither "cp" nor "cv", contentId stays null and no GeoPlace is built. For
            // example, {"cp":"12","cpt":2} without "ctp" passes ID 12, type 2 and the detail read
            // for the absent "cpd" to TopicSpecParser.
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
            // "lc" holds "latitude:longitude". For example, "31.2:121.5" gives latitude 31.2 and
            // longitude 121.5. Any other shape, or a part that is not a number, gives 0, 0.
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
    public static RouteRecord fromJson(final String value) {
        // Only the JSONObject constructor can throw, so malformed text is logged and null is
        // returned. result is set only after every field has been copied.
        RouteRecord result = null;
        if (!StringUtils.isEmpty(value)) {
            try {
                RouteRecord record = new RouteRecord();
                JSONObject object = new JSONObject(value);
                record.setId(object.optString("id"));
                record.pendingCount = object.optInt("pa");
                record.waitCount = object.optInt("wa");
                record.cancelCount = object.optInt("ca");
                record.setSummary(object.optString("su"));
                record.contentTag = object.optString("ctp");
                // The content rule matches fromJsonObject: "cp" wins over "cv" whenever the key is
                // present.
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
                // When "lc" is missing, as when toJson skipped it, the split has one part and the
                // record comes back as 0, 0 rather than null. A three-part value such as "1:2:3"
                // also gives 0, 0.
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
                LogUtils.logErrorWithException(RouteRecord.class.getSimpleName(), "JSONException", ex);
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
        // Lists all fields by reflection, so added fields appear without editing this method.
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
        // Returns null instead of throwing when the JSON library rejects a value. The keys written
        // are the same set fromJson reads, so a record survives a round trip, except that null
        // fields come back as 0 or empty strings.
        String json = null;
        try {
            JSONObject object = new JSONObject();
            // putOpt skips null values, so an unset field is left out and reads back as 0 or an
            // empty string, not null.
            object.putOpt("id", this.getId());
            object.putOpt("pa", pendingCount);
            object.putOpt("wa", waitCount);
            object.putOpt("ca", cancelCount);
            object.putOpt("su", this.getSummary());
            // Content is written flat under "cp", "cpd" and "cpt", never as a nested "cv" object,
            // so fromJson takes its "cp" branch on re-reading whenever contentId is not null.
            object.putOpt("cp", contentId);
            object.putOpt("ss", this.getState());
            object.putOpt("de", this.getDescription());
            object.putOpt("tm", this.getTime());
            object.putOpt("lm", this.getLastModified());
            // Both parts are required; if either is null the "lc" key is omitted and fromJson
            // later restores 0, 0. A latitude of 31.2 and longitude of 121.5 are written as
            // "31.2:121.5".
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
            // Serializes the object only after every key has been put, so a rejected value stops
            // the whole conversion and leaves json null.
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
