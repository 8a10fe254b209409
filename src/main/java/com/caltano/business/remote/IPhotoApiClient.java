/*
 * Turns typed ApiRequest objects into calls to one web service, each addressed by baseUrl()
 * followed by the request's API path. Most handlers take one path: check the request, obtain the
 * Volley RequestQueue through RequestQueueManager, build a JSON body from the payload, wrap it in
 * a DeviceJsonRequest with the request's headers, listeners, app version, device token and user
 * agent, and add it to the queue. Login, registration, password, pin-code, first-open and one
 * plain fetch go instead to AccountRequest, FirstOpenRequest or ApiGetRequest, whose boolean is
 * returned as is. Queued handlers return true once the request is added, and false when a caught
 * exception stops the build; that exception is logged. initialize cancels queued requests picked
 * out by a tag filter.
 */
package com.caltano.business.remote;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.caltano.AppSettings;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.request.signer.Encryptor;
import com.caltano.business.request.signer.RequestException;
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
import com.caltano.business.account.AccountRequest;
import com.caltano.business.account.ApiGetRequest;
import com.caltano.business.account.FirstOpenRequest;
import com.caltano.business.request.volley.CacheEntryFactory;
import com.caltano.business.request.volley.DeviceJsonRequest;
import com.caltano.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the API requests to the web service.
 */
public final class IPhotoApiClient extends RequestValidator implements ApiEventHandler {

    /** The service's base URL; the system property api.host (e.g. http://127.0.0.1:8090) points it at another host. */
    private static String baseUrl() {
        // The property is read on every call rather than cached, so setting or clearing api.host
        // affects the next request built, while requests already queued keep the URL they were
        // given.
        String host = System.getProperty("api.host");
        // The base has no trailing slash and callers add the API path with no separator: host H
        // with path /list gives H/iphoto-web/list, but a path of list would give H/iphoto-weblist.
        // With the property unset, the fixed default base is used.
        return host == null ? "http://biz.photohost.example/iphoto-web" : host + "/iphoto-web";
    }

    /**
     * Rejects a null context with a RuntimeException, runs the inherited tag check, and hands the
     * context to RequestQueueManager. It then asks the queue to cancel every request accepted by a
     * TagFilter built from this client and the tag. There is no false path: it returns true unless
     * one of these steps throws.
     */
    @Override
	public final boolean initialize(final Context context, final String tag) {
		
		// The context is checked here because it goes straight to RequestQueueManager.getInstance
		// below, with no ApiRequest to validate it through.
		if (context == null) {
			
			throw new RuntimeException("Context is null.");
		}
		
		validateCancelTag(tag);
		
		// getInstance receives the context before the static getRequestQueue accessor is used;
		// every method here that touches the queue directly keeps this order.
		RequestQueueManager.getInstance(context);
		
		// Volley's cancelAll(RequestFilter) cancels each request whose filter test passes, and a
		// cancelled request does not deliver its response to the listeners.
		RequestQueueManager.getRequestQueue().cancelAll(new TagFilter(this, tag));
		
		return true;
	}

	/**
	 * Sends a body-less call through ApiGetRequest.fetch instead of building a DeviceJsonRequest,
	 * passing only the full URL and the two listeners. The request's headers, app version, device
	 * token and user agent are not forwarded on this path. The returned boolean is whatever fetch
	 * reports.
	 */
	@Override
	public final boolean handleVoidRequest(ApiRequest<Void, 
	        JSONObject, JSONObject> apiRequest) {
		
		validateContext(apiRequest);
		
		apiRequest.getContext();
		
		return ApiGetRequest.fetch(baseUrl() + apiRequest.getApiPath(),	        
				apiRequest.getSuccessListener(), apiRequest.getErrorListener());
		
	}	
		
	/**
	 * Posts a ResourceRef whose own toJson supplies the whole body, using method code 1.
	 * postClientConfig, postSearchKey, postSongsPayload and postPlaylist use the same code and the
	 * same steps.
	 */
	@Override
	public final boolean postResourceRef(ApiRequest<ResourceRef, JSONObject, JSONObject> 
	    request) {
	    
		// Stays false unless control reaches the end of the try block, so a false result means
		// nothing was added to the queue.
		boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            
            JSONObject jsonBody = request.getBody().toJson();
            
            CacheEntryFactory.createCacheEntry();
            
            // The first argument is the method code handed to DeviceJsonRequest. The URL is
            // rebuilt from baseUrl() for this request, and the headers and both listeners come
            // unchanged from the ApiRequest.
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(1,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            // These three setters copy request-level values onto the request before it is queued.
            // Once add returns, Volley's dispatcher threads may pick the request up at any time,
            // so the setters must stay ahead of add.
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            // add only enqueues; the response or error arrives later through the ApiRequest's
            // listeners, not through this method's return value.
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        	// The exception is logged and swallowed here, so the error listener is not called for
        	// this failure; the caller learns of it only from the false return.
        	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
		
	}
	
    /**
     * Wraps the single String body in a one-element array under key pi and queues it with method
     * code 1. A body of abc is sent as {"pi":["abc"]}.
     */
    @Override
    public final boolean handleStringArrayRequest(ApiRequest<String, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            JSONArray items = new JSONArray();
            // put on a fresh JSONArray appends at index 0, so the array holds exactly one element
            // whatever the string contains.
            items.put(request.getBody());
            
            // The object is new, so pi is its only key and the body carries nothing else.
            jsonBody.put("pi", items);
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(1,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            // The same three request-level values are attached here as in every handler that
            // queues a DeviceJsonRequest: app version, device token and user agent.
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
            LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        // False only when building the body or request threw a JSONException, which was logged
        // above.
        return isHttpRequestFired;
        
    }
    
    /**
     * Same flow as postResourceRef with a ClientConfig body: its toJson result is sent unchanged
     * with method code 1.
     */
    @Override
    public final boolean postClientConfig(ApiRequest<ClientConfig, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        // validateContext runs before the context is read from the request and given to
        // RequestQueueManager, so it sees the request first.
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            
            JSONObject jsonBody = request.getBody().toJson();
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(1,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
            // A failure while the body or request is built leaves nothing queued, and the method
            // returns false.
            LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }
	
    /**
     * Delegates to FirstOpenRequest.sendFirstOpen with the context, the Profile body, the full URL
     * and the listeners. Headers, app version, device token and user agent are not passed on this
     * path, and the return value is sendFirstOpen's own.
     */
    @Override
    public final boolean postFirstOpenSync(ApiRequest<Profile, JSONObject, JSONObject> request) {
        
        validateContext(request);
        
        return FirstOpenRequest.sendFirstOpen(request.getContext(),
                request.getBody(), baseUrl() + request.getApiPath(),
                request.getSuccessListener(), request.getErrorListener());
        
    }
	
    /**
     * Posts a SearchKey serialised by its own toJson with method code 1; apart from the body type
     * it matches postClientConfig step for step.
     */
    @Override
    public final boolean postSearchKey(ApiRequest<SearchKey, JSONObject, JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            
            JSONObject jsonBody = request.getBody().toJson();
            
            CacheEntryFactory.createCacheEntry();
            
            // The URL is built at this moment, so a change to api.host between two calls sends the
            // later search to the new host.
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(1,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        // True once the search request is queued; the search results reach the caller only through
        // the success listener.
        return isHttpRequestFired;
        
    }
    
	/**
	 * Passes the Account's name, email and token to AccountRequest.changePassword in that
	 * positional order, so any reordering of changePassword's parameters must be mirrored here.
	 * getBody must return a non-null Account, or the first getName call throws
	 * NullPointerException before anything is sent.
	 */
	@Override
	public final boolean putChangePasswordSync(ApiRequest<Account, JSONObject, 
	        JSONObject> request) {
	    
	    validateContext(request);
	    
		return AccountRequest.changePassword(request.getContext(), 
		        baseUrl() + request.getApiPath(),
		        request.getSuccessListener(), request.getErrorListener(),
		        request.getBody().getName(), request.getBody().getEmail(),
		        request.getBody().getToken());
		
	}

	/**
	 * Passes the Credential's key and secret, in that order, with the context, full URL and
	 * listeners to AccountRequest.login. A null body throws NullPointerException while the
	 * arguments are evaluated, after validateContext has run.
	 */
	@Override
	public final boolean putLoginSync(ApiRequest<Credential, JSONObject, 
	        JSONObject> request) {
	    
	    validateContext(request);
	    
		return AccountRequest.login(request.getContext(), 
		        baseUrl() + request.getApiPath(),
		        request.getSuccessListener(), request.getErrorListener(),
		        request.getBody().getKey(), request.getBody().getSecret());
		
	}
	
	/**
	 * Spreads the DeviceInfo over four positional arguments in the order osVersion, brand, imei,
	 * model. If these share a type, swapping two here would still compile but would send the
	 * values in the wrong slots.
	 */
	@Override
	public final boolean postRegisterSync(ApiRequest<DeviceInfo, JSONObject, 
	        JSONObject> request) {
	    
	    validateContext(request);
	    
		return AccountRequest.register(request.getContext(), 
		        baseUrl() + request.getApiPath(),
		        request.getSuccessListener(), request.getErrorListener(),
		        request.getBody().getOsVersion(),
		        request.getBody().getBrand(),
		        request.getBody().getImei(),
		        request.getBody().getModel());
		
	}

	/**
	 * The String body goes straight to AccountRequest.fakeRegister with no JSON wrapping in this
	 * class; how it is sent is up to that method.
	 */
	@Override
	public final boolean postFakeRegisterSync(ApiRequest<String, JSONObject, 
	        JSONObject> request) {
	    
	    validateContext(request);
	    
	    return AccountRequest.fakeRegister(request.getContext(), 
		        baseUrl() + request.getApiPath(),
		        request.getSuccessListener(), request.getErrorListener(),
		        request.getBody());
		
	}
	
	/**
	 * Queues a body-less request with method code 0, as getWithoutBody does, but first runs the
	 * inherited tag check and labels the request with the tag. No checked exception is caught, so
	 * the method either returns true or throws.
	 */
	@Override
	public final boolean handleVoidTagged(ApiRequest<Void, JSONObject, 
	        JSONObject> request, String tag) {
	    
	    validateContext(request);
	    
	    validateCancelTag(tag);
	    
	    RequestQueueManager.getInstance(request.getContext());
	    
	    RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
	    
	    CacheEntryFactory.createCacheEntry();
	    
        // null is given as the JSON body, so nothing is serialised for this call.
        DeviceJsonRequest jsonRequest = new DeviceJsonRequest(0,
                baseUrl() + request.getApiPath(),
                null, 
                request.getHeaders(),
                request.getSuccessListener(),
                request.getErrorListener());
        
        jsonRequest.setAccessKey(request.getAppVersion());
        
        jsonRequest.setSecret(request.getDeviceToken());
        
        jsonRequest.setPayload(request.getUserAgent());
        
        // Volley's setTag stores the tag on the request, and RequestQueue's cancelAll can later
        // select requests by it, so this fetch can be dropped before its listener fires.
        jsonRequest.setTag(tag);
    	
    	requestQueue.add(jsonRequest);
    	
    	// Unlike the try-based handlers, this method has no false return; any failure before add
    	// surfaces as an exception.
    	return true;
    	
	}

	/**
	 * Forwards the Contact's phone, name and address, in that order, to
	 * AccountRequest.resetPassword. As with the other account calls, only the context, the URL and
	 * the listeners go with them.
	 */
	@Override
	public final boolean putResetPasswordSync(ApiRequest<Contact, JSONObject, 
	        JSONObject> request) {
	    
	    validateContext(request);
	    
		return AccountRequest.resetPassword(request.getContext(), 
		        baseUrl() + request.getApiPath(),
		        request.getSuccessListener(), request.getErrorListener(),
		        request.getBody().getPhone(), request.getBody().getName(),
		        request.getBody().getAddress());
		
	}

	/**
	 * Sends no body data: only the context, the full URL and the listeners reach
	 * AccountRequest.acquirePinCode, whose boolean is returned.
	 */
	@Override
	public final boolean getPinCodeSync(ApiRequest<Void, JSONObject, 
	        JSONObject> request) {
	    
	    validateContext(request);
	    
		return AccountRequest.acquirePinCode(request.getContext(), 
		        baseUrl() + request.getApiPath(),
		        request.getSuccessListener(), request.getErrorListener());
		
	}

	/**
	 * Builds a four-key body from the UserDetail, runs the avatar value through Encryptor.encrypt
	 * before storing it under np, and queues it with method code 2. Two exception types are
	 * caught, a JSONException from put and a RequestException from encryption; either one is
	 * logged, nothing is queued and the method returns false.
	 */
	@Override
	public final boolean putUserAccount(ApiRequest<UserDetail, JSONObject, 
	        JSONObject> request) {
	    
	    boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            // If a getter here returns a null object, JSONObject.put removes that key rather than
            // storing a JSON null, so the key is missing from the body.
            jsonBody.put("ou", request.getBody().getNickname());
            jsonBody.put("nn", request.getBody().getBio());
            // Encryption runs before the request object exists, so a RequestException here stops
            // the whole update, and the keys already put are discarded along with jsonBody.
            jsonBody.put("np", Encryptor.encrypt(request.getBody().getAvatar()));
            jsonBody.put("ii", request.getBody().getAge());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        
        } catch (RequestException re) {
        	
        	// The log label differs from the JSON case, so the two causes can be told apart in the
        	// log; both leave isHttpRequestFired false.
        	LogUtils.logErrorWithException(this.getClass().getName(), "EncryptionException", re);
        }
        
        return isHttpRequestFired;	
		
	}
	
    /**
     * Sends a one-key body holding the UserDetail's bio under key nn, with method code 2; no other
     * UserDetail field is read.
     */
    @Override
    public final boolean putUserNickname(ApiRequest<UserDetail, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            // If getBio returns null, put removes nn and the body goes out as an empty object {}.
            jsonBody.put("nn", request.getBody().getBio());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
            LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        
        }
        
        return isHttpRequestFired;  
        
    }
    
    /**
     * Sends level under ueb and the lower-cased city under em, queued with method code 2.
     */
    @Override
    public final boolean putUserEmailBinding(ApiRequest<UserDetail, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            jsonBody.put("ueb", request.getBody().getLevel());
            // toLowerCase() without arguments uses the JVM's default locale. A null city throws
            // NullPointerException here, which is not among the caught exceptions and so leaves
            // the method.
            jsonBody.put("em", request.getBody().getCity().toLowerCase());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
            LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        
        }
        
        return isHttpRequestFired;  
        
    }
    
    /**
     * Packs points, signature and website into up, op and sq and queues them with method code 2.
     * The keys are the only labels sent, so renaming one changes what the service receives.
     */
    @Override
    public final boolean putUserAvatarUpload(ApiRequest<UserDetail, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            jsonBody.put("up", request.getBody().getPoints());
            jsonBody.put("op", request.getBody().getSignature());
            jsonBody.put("sq", request.getBody().getWebsite());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
            LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        
        }
        
        return isHttpRequestFired;  
        
    }
    
    /**
     * Sends hobby under ut and signature under pi, with method code 2. putUserAvatarUpload also
     * sends signature, but under op.
     */
    @Override
    public final boolean putUserAvatarConfirm(ApiRequest<UserDetail, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            jsonBody.put("ut", request.getBody().getHobby());
            jsonBody.put("pi", request.getBody().getSignature());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
            LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        
        }
        
        return isHttpRequestFired;  
        
    }
    
    /**
     * Mirrors handleVoidTagged without the tag check or setTag: method code 0, a null body, and
     * the request's headers and three request-level values.
     */
    @Override
    public final boolean getWithoutBody(ApiRequest<Void, JSONObject, JSONObject> 
            request) {
        
        boolean isHttpRequestFired = false;
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        CacheEntryFactory.createCacheEntry();
        
        DeviceJsonRequest jsonRequest = new DeviceJsonRequest(0,
                baseUrl() + request.getApiPath(),
                null,
                request.getHeaders(),
                request.getSuccessListener(),
                request.getErrorListener());
        
        jsonRequest.setAccessKey(request.getAppVersion());
        
        jsonRequest.setSecret(request.getDeviceToken());
        
        jsonRequest.setPayload(request.getUserAgent());
        
        requestQueue.add(jsonRequest);
        
        // Set only after add returns; with no try block the method either returns true or throws.
        isHttpRequestFired = true;  
        
        return isHttpRequestFired;
        
    }
    
    /**
     * The only handler here that uses method code 3. Otherwise it matches getWithoutBody: a null
     * body with the request's headers, listeners and three request-level values.
     */
    @Override
    public final boolean deleteWithoutBody(ApiRequest<Void, JSONObject, JSONObject> 
            request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        CacheEntryFactory.createCacheEntry();
        
        DeviceJsonRequest jsonRequest = new DeviceJsonRequest(3,
                baseUrl() + request.getApiPath(),
                null,
                request.getHeaders(),
                request.getSuccessListener(),
                request.getErrorListener());
        
        jsonRequest.setAccessKey(request.getAppVersion());
        
        jsonRequest.setSecret(request.getDeviceToken());
        
        jsonRequest.setPayload(request.getUserAgent());
        
        requestQueue.add(jsonRequest);
        
        isHttpRequestFired = true;
        
        return isHttpRequestFired;
        
    }

    /**
     * Posts a SongsPayload serialised by its own toJson with method code 1, following the same
     * steps as postPlaylist.
     */
    @Override
    public final boolean postSongsPayload(ApiRequest<SongsPayload, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            
            JSONObject jsonBody = request.getBody().toJson();
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(1,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
        
            jsonRequest.setAccessKey(request.getAppVersion());
        
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }

    /**
     * Wraps the Integer body under key sr and queues it with method code 2; a body of 5 is sent as
     * {"sr":5}.
     */
    @Override
    public final boolean handleIntegerRequest(ApiRequest<Integer, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            // getBody is typed Integer, so Java picks put(String, Object) without unboxing. A null
            // body therefore removes sr instead of throwing NullPointerException, and the body
            // goes out as {}.
            jsonBody.put("sr", request.getBody());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }

    /**
     * Sends the String body as the only value, under key de, with method code 2; putSeriesComment
     * sends the same key nested one level deeper under ct.
     */
    @Override
    public final boolean putPictureComment(ApiRequest<String, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            jsonBody.put("de", request.getBody());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }

    /**
     * Sends the String body under ut with method code 2. putLocationUploadToken is the same line
     * for line, so the two differ only in what the caller puts in the ApiRequest, such as the API
     * path.
     */
    @Override
    public final boolean putPictureUploadToken(ApiRequest<String, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            jsonBody.put("ut", request.getBody());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
    	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }

    /**
     * Posts a Playlist serialised by its own toJson with method code 1; the result and the error
     * path match postSongsPayload.
     */
    @Override
    public final boolean postPlaylist(ApiRequest<Playlist, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            
            JSONObject jsonBody = request.getBody().toJson();
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(1,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
        
            jsonRequest.setAccessKey(request.getAppVersion());
        
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }

    /**
     * Like postPlaylist but with a SongListUpdate body and method code 2; the payload's toJson
     * supplies the entire body.
     */
    @Override
    public final boolean putSongListUpdate(ApiRequest<SongListUpdate, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            
            JSONObject jsonBody = request.getBody().toJson();
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
        
            jsonRequest.setAccessKey(request.getAppVersion());
        
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }
    
    /**
     * Sends a ContentRequest serialised by its own toJson with method code 2, the same steps as
     * putContentEdit.
     */
    @Override
    public final boolean putContentRequest(ApiRequest<ContentRequest, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            
            JSONObject jsonBody = request.getBody().toJson();
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
        
            jsonRequest.setAccessKey(request.getAppVersion());
        
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }
    
    /**
     * Nests the String body one level deep: a comment hi is sent as {"ct":{"de":"hi"}}, with
     * method code 2.
     */
    @Override
    public final boolean putSeriesComment(ApiRequest<String, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            
            JSONObject contentParam = new JSONObject();
            // The inner object is filled first and then placed under ct; a null comment removes
            // de, so the body becomes {"ct":{}}.
            contentParam.put("de", request.getBody());
            
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("ct", contentParam);
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
        
            jsonRequest.setAccessKey(request.getAppVersion());
        
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        // False only when one of the two put calls or the request build threw a JSONException,
        // which was logged.
        return isHttpRequestFired;
        
    }
    
    /**
     * Sends the String body under ci with method code 2; a null body removes the key and sends {}.
     */
    @Override
    public final boolean putConfirmId(ApiRequest<String, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            jsonBody.put("ci", request.getBody());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }
    
    /**
     * Sends a ContentEdit serialised by its own toJson with method code 2, the same steps as
     * putContentRequest.
     */
    @Override
    public final boolean putContentEdit(ApiRequest<ContentEdit, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            
            JSONObject jsonBody = request.getBody().toJson();
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
        
            jsonRequest.setAccessKey(request.getAppVersion());
        
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        	LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }
    
    /**
     * Builds the same {"ut": body} object and uses the same method code 2 as
     * putPictureUploadToken; only the values the caller puts in the ApiRequest tell the two apart.
     */
    @Override
    public final boolean putLocationUploadToken(ApiRequest<String, JSONObject, 
            JSONObject> request) {
        
        boolean isHttpRequestFired = false;
        
        AppSettings.isTestBuild();
        
        validateContext(request);
        
        RequestQueueManager.getInstance(request.getContext());
        
        RequestQueue requestQueue = RequestQueueManager.getRequestQueue();
        
        try {
            JSONObject jsonBody = new JSONObject();
            
            jsonBody.put("ut", request.getBody());
            
            CacheEntryFactory.createCacheEntry();
            
            DeviceJsonRequest jsonRequest = new DeviceJsonRequest(2,
                    baseUrl() + request.getApiPath(),
                    jsonBody,
                    request.getHeaders(),
                    request.getSuccessListener(),
                    request.getErrorListener());
            
            jsonRequest.setAccessKey(request.getAppVersion());
            
            jsonRequest.setSecret(request.getDeviceToken());
            
            jsonRequest.setPayload(request.getUserAgent());
            
            // Like every queued handler here, this only enqueues; the upload-token response
            // reaches the caller through the success or error listener.
            requestQueue.add(jsonRequest);
            
            isHttpRequestFired = true;
            
        } catch (JSONException jsone) {
            
        LogUtils.logErrorWithException(this.getClass().getName(), "JSONException", jsone);
        }
        
        return isHttpRequestFired;
        
    }

}
