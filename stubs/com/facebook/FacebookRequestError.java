/*
 * Stand-in for the Facebook SDK's request error (com.facebook.FacebookRequestError). It is not the
 * real Facebook SDK: it only carries the message of a failed Request.
 */
package com.facebook;

public class FacebookRequestError {

    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError{message=" + errorMessage + "}";
    }
}
