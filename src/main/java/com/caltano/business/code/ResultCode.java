/*
 * Lists the result codes the business layer can report, each tied to a string read through getX.
 * SUCCESS carries "200", and every other constant carries its own name, so a code can be found by
 * comparing getX with a status string.
 */
package com.caltano.business.code;

public enum ResultCode {
    SUCCESS("200"),

    InternalError("InternalError"),
    RedisError("RedisError"),
    RedisNotFound("RedisNotFound"),
    IdempotentParameterMismatch("IdempotentParameterMismatch"),
    NotFound("NotFound"),
    MethodNotAllowed("MethodNotAllowed"),
    AccessDenied("AccessDenied"),

    MissingArgument("MissingArgument"),
    InvalidArgument("InvalidArgument"),
    PicturesCountExceeded("PicturesCountExceeded"),
    InvalidBody("InvalidBody"),
    UserExists("UserExists"),
    UserNotExists("UserNotExists"),
    SignatureDoesNotMatch("SignatureDoesNotMatch"),
    UserOrPasswordWrong("UserOrPasswordWrong"),
    UserNotConfirmed("UserNotConfirmed"),
    UserNotPermitted("UserNotPermitted"),
    LocationsCountExceeded("LocationsCountExceeded"),
    PinCodeTimeLimited("PinCodeTimeLimited"),
    PinCodeTimeoutOrNotExists("PinCodeTimeoutOrNotExists"),
    ContentItemsNotEmpty("ContentItemsNotEmpty"),
    LoginRequired("LoginRequired")
    ;

    /**
     * Each constant's string is fixed here at construction, and no setter exists to change it
     * afterwards.
     */
    ResultCode(String x) {
        this.x = x;
    }

    private String x;

    public final String getX() {
        return x;
    }
}
