package com.caltano.business.api.model;

import java.io.Serializable;

/**
 * The user's feedback: its text and how to reach the user.
 */
public final class FeedbackInfo implements Serializable {

    private String content;
    private String contact;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
