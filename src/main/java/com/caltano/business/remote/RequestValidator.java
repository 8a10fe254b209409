/*
 * Guards request setup by throwing a RuntimeException when a request, its context or its API path
 * is missing, or when a cancel tag is blank.
 */
package com.caltano.business.remote;

import com.caltano.business.request.ApiRequest;

import org.apache.commons.lang.StringUtils;

public class RequestValidator {

    protected static void validateContext(final ApiRequest<?, ?, ?> request) {
        if (request == null) {
            throw new RuntimeException("BasContext is null.");
        }
        if (request.getContext() == null) {
            throw new RuntimeException("Context is null.");
        }
        // isBlank rejects empty and whitespace-only paths as well as null.
        if (StringUtils.isBlank(request.getApiPath())) {
            throw new RuntimeException("Url is null.");
        }
    }

    protected static void validateCancelTag(final String cancelTag) {
        if (StringUtils.isBlank(cancelTag)) {
            throw new RuntimeException("cancelTag is null.");
        }
    }

}
