package com.caltano.business.request.signer;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * Encodes a password before it is sent (/R and /FR Signature, "np" of /D0, /D1 and /U). The service
 * must get the plain text back, since /I later signs with the plain password, so the encoding is
 * reversible: Base64 of the UTF-8 text.
 */
public final class Encryptor {

    private Encryptor() {
    }

    public static String encrypt(String text) throws RequestException {
        try {
            return new String(Base64.encodeBase64(text.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RequestException(e.getMessage(), e);
        }
    }
}
