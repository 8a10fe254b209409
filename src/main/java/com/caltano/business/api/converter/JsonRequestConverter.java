package com.caltano.business.api.converter;

import java.io.Serializable;

/**
 * Marks a request whose body goes out as JSON, the only form the client sends; ApiRequest keeps it.
 */
public final class JsonRequestConverter implements Serializable {
}
