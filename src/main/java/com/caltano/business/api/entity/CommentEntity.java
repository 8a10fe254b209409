package com.caltano.business.api.entity;

import java.io.Serializable;

/**
 * A comment on one picture of a series: its text and the picture's id.
 */
public final class CommentEntity implements Serializable {

    private String content;
    private String pictureId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }
}
