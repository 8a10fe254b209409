package com.caltano.business.request;

import com.a.a.x;

/**
 * Adds no methods; ApiRequest.getSuccessListener binds context and request id first.
 */
public interface SuccessCallback<T extends Object> extends x<T>, RequestBindable {
}
