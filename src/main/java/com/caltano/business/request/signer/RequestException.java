/*
 * A checked exception; the no-argument form carries neither a message nor a cause.
 */
package com.caltano.business.request.signer;

@SuppressWarnings("serial")
public final class RequestException extends Exception {
    public RequestException() {
    }
    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
