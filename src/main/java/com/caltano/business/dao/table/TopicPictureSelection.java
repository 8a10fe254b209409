/*
 * Filters on topic_id alone or on topic_id together with picture_id; each constructor's argument
 * order matches its placeholders.
 */
package com.caltano.business.dao.table;

public final class TopicPictureSelection extends QueryOptions {

    public TopicPictureSelection(String topicId) {
        super("topic_id=?", new String[]{topicId});
    }

    /**
     * Narrows the match to one picture within the topic.
     */
    public TopicPictureSelection(String topicId, String pictureId) {
        super("topic_id=? AND picture_id=?", new String[]{topicId, pictureId});
    }

}
