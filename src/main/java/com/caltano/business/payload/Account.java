/*
 * Serializable holder for an account's name, email and token, with plain getters and setters and
 * no validation. The public no-argument constructor leaves all three fields null until a setter is
 * called.
 */
package com.caltano.business.payload;

import java.io.Serializable;

@SuppressWarnings("unused")
public final class Account implements Serializable {

    private String name;
    private String email;
    private String token;

    public Account() { }

    public final String getName() {
        return name;
    }

    public final void setName( String name ) {
        this.name = name;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail( String email ) {
        this.email = email;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken( String token ) {
        this.token = token;
    }
}
