/*
 * Stand-in for the Facebook SDK's graph response (com.facebook.Response). It is not the real
 * Facebook SDK: a Request builds it with either an error or a graph object.
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

    private final String request;
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(String request, GraphObject graphObject, FacebookRequestError error) {
        this.request = request;
        this.graphObject = graphObject;
        this.error = error;
    }

    /** The graph object of a successful request, else null. */
    public GraphObject getGraphObject() {
        return graphObject;
    }

    /** The error of a failed request, else null. */
    public FacebookRequestError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "Response{request=" + request
                + (error != null ? ", error=" + error : ", graphObject=" + graphObject) + "}";
    }
}
