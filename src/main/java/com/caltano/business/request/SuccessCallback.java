/*
 * A Volley response listener for T that can be bound to its request.
 */
package com.caltano.business.request;

import com.android.volley.Response;

public interface SuccessCallback<T extends Object> extends Response.Listener<T>, RequestBindable {
}
