package com.caltano.business.api.converter;

import java.io.Serializable;

/**
 * Marks a request whose reply is read as a JSON object, the only form the client reads; ApiRequest
 * keeps it.
 */
public final class JsonResponseConverter implements Serializable {
}
