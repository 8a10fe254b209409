/*
 * A Volley error listener that also accepts a typed error and request binding.
 */
package com.caltano.business.request;

import com.android.volley.Response;

public interface ErrorCallback<T extends Object> extends Response.ErrorListener, RequestBindable {
    void onError(T error);
}
