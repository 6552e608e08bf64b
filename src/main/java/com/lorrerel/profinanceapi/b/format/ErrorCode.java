/*
 * Enumerates login, connection and request errors and identifies each one by its ordinal. Any
 * constant can also carry a text value that is set at run time.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ErrorCode {
    ERROR_CONNECTION_LOST(null, 1, null),          //0
    ERROR_TERMINAL_TYPE_ERROR(null, 1, null),      //1
    ERROR_USER_PASSWORD_NOT_VALID(null, 1, null),  //2
    ERROR_USER_PASSWORD_NOT_VALID_PLUS_ATTEMPT_VALUE(null, 1, null), //3
    ERROR_VERIFICATION_PASSWORD_NOT_VALID(null, 1, null), //4
    ERROR_SESSION_CLOSED_BY_SERVER(null, 1, null),        //5
    ERROR_CONNECTION_ABORT(null, 1, null),                //6
    ERROR_SENDING_LOGON(null, 1, null),                   //7
    ERROR_IN_SERVER_INFO(null, 1, null),                  //8
    ERROR_WRONG_ACTIVATION(null, 1, null),   //9
    ERROR_NOT_ALLOWED(null, 1, null),        //10
    ERROR_USER_NOT_FOUND(null, 1, null),     //11
    ERROR_INVALID_USER_PASSWORD_COMBINATION(null, 1, null),  //12
    ERROR_USER_BLOCKED_PLUS_MINUTES_VALUE(null, 1, null),    //13
    ERROR_USER_BLOCKED_CONTACT_SUPPORT(null, 1, null),   //14
    ERROR_USER_BLOCKED_BRUTE_FORCE(null, 1, null),      //15
    ERROR_UNRESOLVED_SERVER(null, 1, null),              //16
    ERROR_UNSUPPORTED_SERVER_VERSION(null, 1, null),     //17
    ERROR_IN_PRICE_CONNECTION(null, 1, null),            //18
    ERROR_BRANDING_KEY_NOT_ALLOWED(null, 1, null),       //19
    ERROR_ACCESS_TOKEN_INVALIDATE(null, 1, null),        //20
    ERROR_WRONG_CERTIFICATE(null, 1, null),              //21
    ERROR_UNKNOWN(null, 1, null),                        //22
    IPO_REQUEST_NOT_FOUND(null, 1, null),                //23
    DIVIDENDS_REQUEST_NOT_FOUND(null, 1, null);          //24


    /**
     * Mutable and held by an enum constant, so a value set anywhere is seen by every user of that
     * constant in the process. It stays null until setValue runs, because each constant is
     * declared with mask 1.
     */
    private String value;

    private ErrorCode(String str) {
        this.value = str;
    }

    // Default-argument constructor: bit 0 of mask means the value was omitted.
    ErrorCode(String str, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : str);
    }

    /** The code the server answers with (the ordinal). */
    public final int getErrorCode() {
        // The numbers beside the constants record these ordinals. Inserting or moving a constant
        // renumbers every later one, e.g. ERROR_UNKNOWN is 22 only while 22 constants come before
        // it.
        return ordinal();
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
