/*
 * Stand-in for the Facebook SDK's HTTP method enum (com.facebook.HttpMethod). It is not the real
 * Facebook SDK: it only names the method a Request logs.
 */
package com.facebook;

public enum HttpMethod {
    GET
}
