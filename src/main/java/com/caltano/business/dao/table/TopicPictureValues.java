/*
 * Sets the topic_id and picture_id columns that TopicPictureSelection filters on.
 */
package com.caltano.business.dao.table;

public final class TopicPictureValues extends ValuesBase {
    public final void setTopicId(String topicId) {
        values.put("topic_id", topicId);
    }

    public final void setPictureId(String pictureId) {
        values.put("picture_id", pictureId);
    }
}
