package com.caltano.business.request;

import com.a.a.w;

/**
 * ApiRequest.getErrorListener binds context and request id before handing it out.
 */
public interface ErrorCallback<T extends Object> extends w, RequestBindable {
    void onError(T error);
}
