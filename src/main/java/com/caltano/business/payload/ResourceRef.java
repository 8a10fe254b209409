/*
 * toJson writes the pair under the keys id and tp. The type defaults to 0, and a null id leaves
 * the id key out.
 */
package com.caltano.business.payload;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public final class ResourceRef implements Serializable {
    private String id;
    private int type;

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put( "id", this.id );
        jsonObj.put( "tp", this.type );

        return jsonObj;
    }

    public final void setType( int type ) {
        this.type = type;
    }

    public final void setId( String id ) {
        this.id = id;
    }
}
