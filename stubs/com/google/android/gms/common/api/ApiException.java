package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' ApiException: a failed call, with a message that says why.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
