/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.caltano.fragment.account;

public final class EmptyStubTwo {}
