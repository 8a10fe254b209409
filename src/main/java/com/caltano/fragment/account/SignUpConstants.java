/*
 * Declares no members; it is an empty final class in this package.
 */
package com.caltano.fragment.account;

public final class SignUpConstants {
}
