/*
 * Serializable client configuration record that toJson writes as one flat JSONObject with short
 * keys.
 */
package com.caltano.business.payload;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public final class ClientConfig implements Serializable {
    private String userId;
    private String description;
    private String config;

    private String versionCode;
    private String versionName;
    private String newFeatures;
    private String downloadFlag;

    /**
     * Only description and config have setters here, so on a newly constructed instance the other
     * five fields are null. JSONObject.put removes a key whose value is null, so such output holds
     * at most de and cf.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonParent = new JSONObject();

        jsonParent.put( "su", this.userId );
        jsonParent.put( "de", this.description );
        jsonParent.put( "cf", this.config );
        jsonParent.put( "vc", this.versionCode );
        jsonParent.put( "vn", this.versionName );
        jsonParent.put( "nf", this.newFeatures );
        jsonParent.put( "df", this.downloadFlag );

        return jsonParent;
    }

    public final void setDescription( String description ) {
        this.description = description;
    }

    public final void setConfig( String config ) {
        this.config = config;
    }

}
