/*
 * Builds a request body that nests the id and description one level down, under the key ct.
 */
package com.caltano.business.payload;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public final class ContentRequest implements Serializable {

    private String id;
    private String description;

    public final JSONObject toJson() throws JSONException {
        // For example, id "42" and description "x" give a top-level object whose ct entry holds de
        // "x" and id "42"; a null field is omitted from the child.
        JSONObject jsonChild = new JSONObject();
        jsonChild.put( "de", this.description );
        jsonChild.put( "id", this.id );

        JSONObject jsonParent = new JSONObject();
        jsonParent.put( "ct", jsonChild );

        return jsonParent;
    }

    public final void setId( String id ) {
        this.id = id;
    }

    public final void setDescription( String description ) {
        this.description = description;
    }
}
