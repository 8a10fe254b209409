/*
 * Serializable key and secret pair with plain getters and setters. It has no JSON conversion, and
 * fields that are never set stay null.
 */
package com.caltano.business.payload;

import java.io.Serializable;

@SuppressWarnings("unused")
public final class Credential implements Serializable {

    private String key;
    private String secret;

    public final String getKey() {
        return key;
    }

    public final void setKey( String key ) {
        this.key = key;
    }

    public final String getSecret() {
        return secret;
    }

    public final void setSecret( String secret ) {
        this.secret = secret;
    }

}
