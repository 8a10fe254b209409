/*
 * Converts task records between JSON and objects. fromCursor takes the "json" column of the
 * current row, fromJson maps short keys onto the type, counts, owner, operator, flag and content
 * fields, and toJson writes those fields back under the same keys. Content comes from flat "cp",
 * "cpd" and "cpt" keys or from a nested "cv" object, and a missing tag is derived through
 * TopicSpecParser. Unlike the route readers, no coordinates, summary, description, time, area or
 * display value are read or written here.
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
 * 任务记录对象
 */
public class TaskRecord extends GeoRecord implements Serializable {

    /**
     * 将任务记录对象实例化
     *
     * @param cursor 源数据
     * @return 任务记录
     */
    public static TaskRecord fromCursor(final Cursor cursor) {
        // Returns null for a null or closed cursor, a missing "json" column or text fromJson
        // rejects. The cursor must already be on a row, since it is not moved.
        TaskRecord record = null;
        if (cursor != null && !cursor.isClosed()) {
            int columnIndex = cursor.getColumnIndex("json");
            if (columnIndex >= 0) {
                record = TaskRecord.fromJson(cursor.getString(columnIndex));
            }
        }
        return record;
    }

    /**
     * 将任务记录对象实例化
     *
     * @param value JSON数据
     * @return 任务记录
     */
    public static TaskRecord fromJson(final String value) {
        TaskRecord result = null;
        // Null or empty text skips parsing and returns null.
        if (!StringUtils.isEmpty(value)) {
            try {
                TaskRecord record = new TaskRecord();
                // Only this constructor throws JSONException, so malformed text is logged and null
                // is returned.
                JSONObject object = new JSONObject(value);
                record.setId(object.optString("id"));
                record.setState(object.optInt("ss"));
                // "tp" falls back to 3, not 0, when it is absent or not a number, so a task parsed
                // without a type still carries 3.
                record.type = object.optInt("tp", 3);
                // contentId is read from "cp" here, before the branch below. So with neither "cp"
                // nor "cv" it keeps this value, an empty string, instead of staying null as in the
                // route readers.
                record.contentId = object.optString("cp");
                record.waitCount = object.optInt("wa");
                record.cancelCount = object.optInt("ca");
                // Missing counts become 0 through optInt rather than null.
                record.pendingCount = object.optInt("pa");
                record.setLastModified(object.optLong("lm"));
                record.setOwner(object.optString("ow"));
                record.setOperator(object.optString("op"));
                record.flag = object.optInt("ff");
                record.contentTag = object.optString("ctp");
                // When "cp" exists it sets the content fields, even if empty. Otherwise a nested
                // "cv" object overwrites contentId with its "id".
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
                // The tag is derived only when "ctp" was blank and the content ID is non-blank; an
                // empty contentId from the line above skips this step.
                if (StringUtils.isBlank(record.contentTag) && StringUtils.isNotBlank(record.contentId)) {
                    GeoPlace place = new GeoPlace();
                    place.setId(record.contentId);
                    place.setPointType(record.contentType);
                    place.setPageDetail(record.contentDetail);
                    record.contentTag = TopicSpecParser.formatTopicSpec(place);
                }
                result = record;
            } catch (JSONException ex) {
                LogUtils.logErrorWithException(TaskRecord.class.getSimpleName(), "JSONException", ex);
            }
        }
        return result;
    }

    /**
     * 设置：任务类型
     *
     * @param value 任务类型
     */
    public final void setType(final Integer value) {
        this.type = value;
    }

    /**
     * 设置：处理中的任务/响应任务
     *
     * @param value 数值
     */
    public final void setPendingCount(final Integer value) {
        this.pendingCount = value;
    }

    /**
     * 设置：等待中的任务/新任务
     *
     * @param value 数值
     */
    public final void setWaitCount(final Integer value) {
        this.waitCount = value;
    }

    /**
     * 设置：取消中任务/已处理的任务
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
     * 设置：内容ID
     *
     * @param value 内容ID
     */
    public final void setContentId(final String value) {
        this.contentId = value;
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
     * 获取：任务类型
     *
     * @return 任务类型
     */
    public final Integer getType() {
        return type;
    }

    /**
     * 获取：处理中的任务/响应任务
     *
     * @return 数值
     */
    public final Integer getPendingCount() {
        return pendingCount;
    }

    /**
     * 获取：等待中的任务/新任务
     *
     * @return 数值
     */
    public final Integer getWaitCount() {
        return waitCount;
    }

    /**
     * 获取：取消中任务/已处理的任务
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

    @Override
    public String toString() {
        // Reflection lists every field, including ones added later.
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * 获取：内容的Topic
     *
     * @return 内容的Topic
     */
    public final String getContentTag() {
        return contentTag;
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
        // Returns null if the JSON library rejects a value. The keys match those fromJson reads,
        // so the content fields, counts, type and flag survive a round trip.
        String json = null;
        try {
            JSONObject object = new JSONObject();
            object.putOpt("id", this.getId());
            object.putOpt("ss", this.getState());
            // A null type is omitted by putOpt and reads back as 3 through the fromJson default,
            // while null counts read back as 0.
            object.putOpt("tp", type);
            object.putOpt("cp", contentId);
            object.putOpt("wa", waitCount);
            object.putOpt("ca", cancelCount);
            object.putOpt("pa", pendingCount);
            object.putOpt("lm", this.getLastModified());
            object.putOpt("ow", this.getOwner());
            object.putOpt("op", this.getOperator());
            object.putOpt("cpd", contentDetail);
            object.putOpt("cpt", contentType);
            object.putOpt("ctp", contentTag);
            object.putOpt("ff", flag);
            // Runs only after every key has been put, so a rejected value leaves json null.
            json = object.toString();
        } catch (JSONException ex) {
            LogUtils.logErrorWithException(RouteRecord.class.getSimpleName(), "JSONException", ex);
        }
        return json;
    }

    /**
     * 类型
     */
    private Integer type = null;

    /**
     * 处理中的任务/响应任务
     */
    private Integer pendingCount = null;

    /**
     * 等待中的任务/新任务
     */
    private Integer waitCount = null;

    /**
     * 取消中任务/已处理的任务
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
