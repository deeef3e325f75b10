/*
 * Stand-in for the Facebook SDK's cancel exception (com.facebook.FacebookOperationCanceledException).
 * It is not the real Facebook SDK: it marks an operation the user canceled.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
