/*
 * Wraps the key, payload and message of a JSON object, created only when its "vd" flag equals 1.
 * Otherwise fromJson returns null, and after creation the fields can only be read through getters.
 */
package com.caltano.business.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.json.JSONObject;

/**
 * 带校验标记的数据对象
 */
public final class ValidatedPayload implements Serializable {

    /**
     * 从JSON数据创建对象，仅当vd为1时有效
     *
     * @param data JSON数据
     * @return 数据对象，无效时为null
     */
    public static ValidatedPayload fromJson(final JSONObject data){
        ValidatedPayload validatedPayload = null;
        // A missing or non-numeric "vd" falls back to 0, so only an explicit 1 produces an object;
        // for example {"vd":2} returns null.
        if(data != null && 1 == data.optInt("vd", 0)) {
            validatedPayload = new ValidatedPayload();
            // Missing keys become empty strings, so an object built here holds no null fields.
            validatedPayload.key = data.optString("vk");
            validatedPayload.payload = data.optString("vp");
            validatedPayload.message = data.optString("vm");
        }
        return validatedPayload;
    }

    /**
     * 获取：秘钥
     *
     * @return 秘钥
     */
    public final String getKey() {
        return key;
    }

    /**
     * 获取：数据
     *
     * @return 数据
     */
    public final String getPayload() {
        return payload;
    }

    /**
     * 获取：提示信息
     *
     * @return 提示信息
     */
    public final String getMessage() {
        return message;
    }

    @Override
    public final String toString(){
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * 秘钥
     */
    private String key = null;

    /**
     * 数据
     */
    private String payload = null;

    /**
     * 提示信息
     */
    private String message = null;
}
