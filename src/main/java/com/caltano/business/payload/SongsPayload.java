/*
 * Turns a list of places into a JSON body: the type goes under pt, and ps holds one object per
 * place with the keys sq, lc, ar, tm and de. asPlaylist sets the type to 4; otherwise it is 0.
 */
package com.caltano.business.payload;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.signer.PairFormatter;

@SuppressWarnings("unused")
public final class SongsPayload implements Serializable {

    private List<GeoPlace> songs;
    private int type;

    public final void asPlaylist() {
        this.type = 4;
    }

    public final void setSongs( List<GeoPlace> songs ) {
        this.songs = songs;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonParent = new JSONObject();

        jsonParent.put( "pt", this.type );

        JSONArray songList = new JSONArray();

        // setSongs must be called before toJson, because iterating a null list throws
        // NullPointerException; an empty list gives an empty ps array.
        for ( GeoPlace place : songs ) {
            JSONObject jsonPlace = new JSONObject();
            jsonPlace.put( "sq", place.getExtra() );
            jsonPlace.put( "lc", PairFormatter.formatPair( place.getCenterLat(), place.getCenterLng() ) );
            // A null, empty or whitespace-only area is replaced with "unknown" on the GeoPlace
            // itself, so the caller's objects keep that value after serialization.
            if ( StringUtils.isBlank( place.getArea2() ) ) {
                place.setArea2( "unknown" );
            }
            jsonPlace.put( "ar", place.getArea2() );
            jsonPlace.put( "tm", place.getCreateTime() );
            jsonPlace.put( "de", place.getDescription() );

            songList.put( jsonPlace );
        }

        jsonParent.put( "ps", songList );

        return jsonParent;
    }

}
