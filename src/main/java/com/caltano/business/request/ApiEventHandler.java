package com.caltano.business.request;

import android.content.Context;

import com.caltano.business.payload.Account;
import com.caltano.business.payload.ClientConfig;
import com.caltano.business.payload.Contact;
import com.caltano.business.payload.ContentEdit;
import com.caltano.business.payload.ContentRequest;
import com.caltano.business.payload.Credential;
import com.caltano.business.payload.DeviceInfo;
import com.caltano.business.payload.Playlist;
import com.caltano.business.payload.Profile;
import com.caltano.business.payload.ResourceRef;
import com.caltano.business.payload.SearchKey;
import com.caltano.business.payload.SongListUpdate;
import com.caltano.business.payload.SongsPayload;
import com.caltano.business.payload.UserDetail;

import org.json.JSONObject;

/**
 * Each method takes one ApiRequest whose body type names the payload. Success and error both
 * arrive as JSONObject.
 */
public interface ApiEventHandler {
    /**
     * Receives the Context and an API prefix; each request carries only its own apiPath.
     */
    boolean initialize(Context context, String apiPrefix);

    /**
     * The body is a bare Integer rather than a payload object.
     */
    boolean handleIntegerRequest(ApiRequest<Integer, JSONObject, JSONObject> request);
	boolean handleCRequest(ApiRequest<SearchKey, JSONObject, JSONObject> request);
    boolean handleDRequest(ApiRequest<Playlist, JSONObject, JSONObject> request);
    boolean handleARequest(ApiRequest<Profile, JSONObject, JSONObject> request);
    boolean handleBRequest(ApiRequest<ResourceRef, JSONObject, JSONObject> request);
    boolean handleERequest(ApiRequest<SongsPayload, JSONObject, JSONObject> request);
    boolean handleFRequest(ApiRequest<DeviceInfo, JSONObject, JSONObject> request);
    boolean handleGRequest(ApiRequest<ClientConfig, JSONObject, JSONObject> request);
    boolean handleHRequest(ApiRequest<Account, JSONObject, JSONObject> request);
    boolean handleIRequest(ApiRequest<Credential, JSONObject, JSONObject> request);
	boolean handleJRequest(ApiRequest<ContentRequest, JSONObject, JSONObject> request);
	boolean handleKRequest(ApiRequest<SongListUpdate, JSONObject, JSONObject> request);
	boolean handleLRequest(ApiRequest<ContentEdit, JSONObject, JSONObject> request);
	boolean handleMRequest(ApiRequest<Contact, JSONObject, JSONObject> request);
	/**
	 * Five methods share the UserDetail body type, so only the method chosen tells these requests
	 * apart. The same holds for the String and Void groups below.
	 */
	boolean handleNRequestH(ApiRequest<UserDetail, JSONObject, JSONObject> request);
	boolean handleNRequestI(ApiRequest<UserDetail, JSONObject, JSONObject> request);
	boolean handleNRequestJ(ApiRequest<UserDetail, JSONObject, JSONObject> request);
	boolean handleNRequestK(ApiRequest<UserDetail, JSONObject, JSONObject> request);
	boolean handleNRequestL(ApiRequest<UserDetail, JSONObject, JSONObject> request);
    boolean handleStringArrayRequest(ApiRequest<String, JSONObject, JSONObject> request);
    boolean handleStringB(ApiRequest<String, JSONObject, JSONObject> request);
    boolean handleStringQ(ApiRequest<String, JSONObject, JSONObject> request);
    boolean handleStringW(ApiRequest<String, JSONObject, JSONObject> request);
    boolean handleStringR(ApiRequest<String, JSONObject, JSONObject> request);
    boolean handleStringV(ApiRequest<String, JSONObject, JSONObject> request);
    boolean handleStringZ(ApiRequest<String, JSONObject, JSONObject> request);
    boolean handleVoidRequest(ApiRequest<Void, JSONObject, JSONObject> request);
    /**
     * Same body type as handleVoidRequest, plus a tag string passed alongside.
     */
    boolean handleVoidTagged(ApiRequest<Void, JSONObject, JSONObject> request, String tag);
    boolean handleVoidF(ApiRequest<Void, JSONObject, JSONObject> request);
    boolean handleVoidM(ApiRequest<Void, JSONObject, JSONObject> request);
    boolean handleVoidN(ApiRequest<Void, JSONObject, JSONObject> request);
}
