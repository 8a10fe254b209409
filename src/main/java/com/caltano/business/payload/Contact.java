/*
 * Serializable contact record made of name, phone and address strings with plain accessors.
 * Nothing is checked or formatted, and unset fields stay null.
 */
package com.caltano.business.payload;

import java.io.Serializable;

@SuppressWarnings("unused")
public final class Contact implements Serializable {

    private String name;
    private String phone;
    private String address;

    public final String getName() {
        return name;
    }

    public final void setName( String name ) {
        this.name = name;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone( String phone ) {
        this.phone = phone;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress( String address ) {
        this.address = address;
    }
}
