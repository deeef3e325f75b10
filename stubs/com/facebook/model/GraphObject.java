/*
 * Stand-in for the Facebook SDK's graph object (com.facebook.model.GraphObject). It is not the
 * real Facebook SDK: it is a small wrapper around a JSONObject holding a response's properties.
 */
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {

    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** The value stored under the name (a JSONArray, JSONObject, String, ...), or null if absent. */
    public Object getProperty(String name) {
        return json.opt(name);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
