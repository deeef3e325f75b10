/*
 * Stand-in for the Facebook SDK's base exception (com.facebook.FacebookException). It is not the
 * real Facebook SDK: it is a plain RuntimeException carrying a message.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
