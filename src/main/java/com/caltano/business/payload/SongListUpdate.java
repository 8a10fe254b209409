/*
 * Holds a list-update type, a list of places and a list of song ids. toJson writes the type as pt
 * and both lists into one ps array, places first. Unlike Playlist, it sends no id, description or
 * cover, and it never throws on its own checks.
 */
package com.caltano.business.payload;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.signer.PairFormatter;

@SuppressWarnings("unused")
public final class SongListUpdate implements Serializable {
    private int type;
    private List<GeoPlace> songs;
    private List<String> songIds;

    /**
     * Otherwise the type stays 0; 4 is the only other value this class can set.
     */
    public final void asPlaylist() {
        this.type = 4;
    }

    public final void setSongs( List<GeoPlace> songs ) {
        this.songs = songs;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put( "pt", this.type );

        JSONArray jsonArray = new JSONArray();
        // Null or empty lists are skipped, so ps is empty rather than missing when neither list is
        // set. With two places and three ids, ps holds five objects, with the places at indices 0
        // and 1.
        if ( CollectionUtils.isNotEmpty( this.songs ) ) {
            for ( GeoPlace place : this.songs ) {
                JSONObject jsonPlace = new JSONObject();
                jsonPlace.put( "sq", place.getExtra() );
                jsonPlace.put( "lc", PairFormatter.formatPair( place.getCenterLat(), place.getCenterLng() ) );
                // Unlike SongsPayload, a blank area is sent unchanged, and a null area leaves the
                // ar key out.
                jsonPlace.put( "ar", place.getArea2() );
                jsonPlace.put( "tm", place.getCreateTime() );
                jsonPlace.put( "de", place.getDescription() );

                jsonArray.put( jsonPlace );
            }
        }

        if ( CollectionUtils.isNotEmpty( this.songIds ) ) {
            for ( String id : this.songIds ) {
                // Each id becomes its own object with only an id key.
                JSONObject jsonPlace = new JSONObject();
                jsonPlace.put( "id", id );

                jsonArray.put( jsonPlace );
            }
        }

        jsonObj.put( "ps", jsonArray );

        return jsonObj;
    }

    public final void setSongIds( List<String> songIds ) {
        this.songIds = songIds;
    }
}
