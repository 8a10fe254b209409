/*
 * Serializable search key of song id, locale and square id that toJson writes flat under su, lc
 * and sq. Fields left null are omitted because JSONObject.put drops null values, so an instance
 * with nothing set gives an empty object.
 */
package com.caltano.business.payload;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public final class SearchKey implements Serializable {

    private String songId;
    private String locale;
    private String squareId;

    public final JSONObject toJson() throws JSONException {
        JSONObject localeObj = new JSONObject();
        localeObj.put( "su", this.songId );
        localeObj.put( "lc", this.locale );
        localeObj.put( "sq", this.squareId );

        return localeObj;
    }

    public final void setSongId( String songId ) {
        this.songId = songId;
    }

    public final void setLocale( String locale ) {
        this.locale = locale;
    }

    public final void setSquareId( String squareId ) {
        this.squareId = squareId;
    }

}
