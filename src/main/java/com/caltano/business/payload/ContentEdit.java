/*
 * Collects a user id, a description and a content type through setters and turns them into a flat
 * JSONObject under the keys su, de and ctp.
 */
package com.caltano.business.payload;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public final class ContentEdit implements Serializable {

    private String userId;
    private String description;
    private String contentType;

    /**
     * A field that is still null when this runs is left out of the object, because JSONObject.put
     * drops the key for a null value.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonParent = new JSONObject();

        jsonParent.put( "su", this.userId );
        jsonParent.put( "de", this.description );
        jsonParent.put( "ctp", this.contentType );

        return jsonParent;
    }

    public final void setUserId( String userId ) {
        this.userId = userId;
    }

    public final void setDescription( String description ) {
        this.description = description;
    }

    public final void setContentType( String contentType ) {
        this.contentType = contentType;
    }

}
