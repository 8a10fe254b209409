/*
 * Declares one operation per API endpoint, each taking an ApiRequest whose first type argument is
 * the body it carries and whose success and error types are both JSONObject. initialize takes a
 * Context and an API prefix. Every other method takes a request that the caller has already filled
 * with its path, body, headers and callbacks. The methods are grouped by body type: numeric,
 * search, playlist, profile, account and user payloads, then plain strings, then requests with no
 * body. Each method reports its outcome only as a boolean, and this interface does not define what
 * true means.
 */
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

public interface ApiEventHandler {
    /**
     * Receives the Context and API prefix as separate arguments. The request methods take no
     * prefix of their own, so this is the only place the interface carries one.
     */
    boolean initialize(Context context, String apiPrefix);

    /**
     * Each method from here through putUserAvatarConfirm fixes its body class in the first type
     * argument. A request built with the wrong body type is therefore rejected at compile time
     * rather than at run time.
     */
    boolean handleIntegerRequest(ApiRequest<Integer, JSONObject, JSONObject> request);
	boolean postSearchKey(ApiRequest<SearchKey, JSONObject, JSONObject> request);
    boolean postPlaylist(ApiRequest<Playlist, JSONObject, JSONObject> request);
    boolean postFirstOpenSync(ApiRequest<Profile, JSONObject, JSONObject> request);
    boolean postResourceRef(ApiRequest<ResourceRef, JSONObject, JSONObject> request);
    boolean postSongsPayload(ApiRequest<SongsPayload, JSONObject, JSONObject> request);
    boolean postRegisterSync(ApiRequest<DeviceInfo, JSONObject, JSONObject> request);
    boolean postClientConfig(ApiRequest<ClientConfig, JSONObject, JSONObject> request);
    boolean putChangePasswordSync(ApiRequest<Account, JSONObject, JSONObject> request);
    boolean putLoginSync(ApiRequest<Credential, JSONObject, JSONObject> request);
	boolean putContentRequest(ApiRequest<ContentRequest, JSONObject, JSONObject> request);
	boolean putSongListUpdate(ApiRequest<SongListUpdate, JSONObject, JSONObject> request);
	boolean putContentEdit(ApiRequest<ContentEdit, JSONObject, JSONObject> request);
	boolean putResetPasswordSync(ApiRequest<Contact, JSONObject, JSONObject> request);
	boolean putUserAccount(ApiRequest<UserDetail, JSONObject, JSONObject> request);
	boolean putUserNickname(ApiRequest<UserDetail, JSONObject, JSONObject> request);
	boolean putUserEmailBinding(ApiRequest<UserDetail, JSONObject, JSONObject> request);
	boolean putUserAvatarUpload(ApiRequest<UserDetail, JSONObject, JSONObject> request);
	boolean putUserAvatarConfirm(ApiRequest<UserDetail, JSONObject, JSONObject> request);
    /**
     * These methods all take String bodies, so the compiler cannot tell them apart by argument
     * type; the caller selects the endpoint only by which method it calls.
     */
    boolean handleStringArrayRequest(ApiRequest<String, JSONObject, JSONObject> request);
    boolean postFakeRegisterSync(ApiRequest<String, JSONObject, JSONObject> request);
    boolean putPictureComment(ApiRequest<String, JSONObject, JSONObject> request);
    boolean putConfirmId(ApiRequest<String, JSONObject, JSONObject> request);
    boolean putPictureUploadToken(ApiRequest<String, JSONObject, JSONObject> request);
    boolean putSeriesComment(ApiRequest<String, JSONObject, JSONObject> request);
    boolean putLocationUploadToken(ApiRequest<String, JSONObject, JSONObject> request);
    /**
     * Void-typed requests carry no body, so only their path, headers and callbacks matter.
     */
    boolean handleVoidRequest(ApiRequest<Void, JSONObject, JSONObject> request);
    /**
     * Takes the same request type as handleVoidRequest, plus a tag string passed alongside the
     * request rather than inside it.
     */
    boolean handleVoidTagged(ApiRequest<Void, JSONObject, JSONObject> request, String tag);
    boolean getPinCodeSync(ApiRequest<Void, JSONObject, JSONObject> request);
    boolean getWithoutBody(ApiRequest<Void, JSONObject, JSONObject> request);
    boolean deleteWithoutBody(ApiRequest<Void, JSONObject, JSONObject> request);
}
