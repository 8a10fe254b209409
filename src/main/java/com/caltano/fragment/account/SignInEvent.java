/*
 * Declares a final class with no fields, so its instances hold no data.
 */
package com.caltano.fragment.account;

public final class SignInEvent { }
