/*
 * Collects a playlist's id, description, places or song ids and optional cover, and toJson turns
 * them into a JSON body. The body has top-level su, de and pt, a ps array listing place objects
 * before song-id objects, and a cv cover object only for cover types 1 and 2. asPlaylist fixes the
 * type at 4; otherwise it stays 0. The setters only store references, so changes made to a list
 * after it is set appear in the next toJson call.
 */
package com.caltano.business.payload;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.signer.PairFormatter;

@SuppressWarnings("unused")
public final class Playlist implements Serializable {

    private String id;
    private String description;
    /**
     * Only the values 1 and 2 make toJson write a cover object.
     */
    private int coverType;
    private String coverId;
    /**
     * Stays 0 unless asPlaylist sets it to 4; written as pt.
     */
    private int type;
    
    private List<GeoPlace> items;
    private List<String> songIds;

    public final void asPlaylist() {
        this.type = 4;
    }

    public final void setCoverType( int coverType ) {
        this.coverType = coverType;
    }

    public final void setDescription( String description ) {
        this.description = description;
    }

    public final void setItems( List<GeoPlace> items ) {
        this.items = items;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put( "su", this.id );
        jsonObj.put( "de", this.description );
        jsonObj.put( "pt", this.type );

        JSONArray jsonArray = new JSONArray();
        // A null or empty list adds nothing, so with neither list set, ps is written as an empty
        // array rather than left out.
        if ( CollectionUtils.isNotEmpty( this.items ) ) {
            for ( GeoPlace p : this.items ) {
                JSONObject jsonPlace = new JSONObject();
                jsonPlace.put( "sq", p.getExtra() );
                // Latitude and longitude are joined into one string by PairFormatter.formatPair.
                jsonPlace.put( "lc", PairFormatter.formatPair( p.getCenterLat(), p.getCenterLng() ) );
                jsonPlace.put( "ar", p.getArea2() );
                jsonPlace.put( "tm", p.getCreateTime() );
                jsonPlace.put( "de", p.getDescription() );

                jsonArray.put( jsonPlace );
            }
        }

        // Each song id becomes its own object holding only an id key, appended after all place
        // objects in the same array.
        if ( CollectionUtils.isNotEmpty( this.songIds ) ) {
            for ( String sId : this.songIds ) {
                JSONObject jsonSong = new JSONObject();
                jsonSong.put( "id", sId );

                jsonArray.put( jsonSong );
            }
        }

        jsonObj.put( "ps", jsonArray );

        // For any other cover type, including the default 0, no cv key is written and coverId is
        // ignored.
        if ( 2 == this.coverType || 1 == this.coverType ) {
            JSONObject coverJson = new JSONObject();
            coverJson.put( "tp", this.coverType );
            // A null, empty or whitespace-only id fails the whole toJson call with a JSONException
            // instead of producing a cover without an id.
            if ( StringUtils.isBlank( this.coverId ) ) {
                throw new JSONException( "missing cover id." );
            }
            coverJson.put( "id", this.coverId );

            jsonObj.put( "cv", coverJson );
        }

        return jsonObj;
    }

    public final void setSongIds( List<String> songIds ) {
        this.songIds = songIds;
    }

    public final void setId( String id ) {
        this.id = id;
    }

    public final void setCoverId( String coverId ) {
        this.coverId = coverId;
    }

}
