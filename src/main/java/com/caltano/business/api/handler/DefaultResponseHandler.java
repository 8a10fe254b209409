package com.caltano.business.api.handler;

import com.caltano.business.request.listener.EmptyResultListener;

/**
 * Success listener for requests whose reply needs no handling (votes).
 */
public class DefaultResponseHandler extends EmptyResultListener {
}
