/*
 * Lets a callback receive the request id and Context of its request.
 */
package com.caltano.business.request;

import android.content.Context;

public interface RequestBindable {
    void setRequestId(Integer requestId);

    void setContext(Context context);
}
