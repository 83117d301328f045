/*
 * Stand-in for the HTTP library org.fans.http.frame (not served by any registry): JSON of an object's fields,
 * through Gson.
 */
package org.fans.http.frame.toolbox;

import com.google.gson.Gson;

public class JsonSerializer {

    public static final JsonSerializer DEFAULT = new JsonSerializer();

    private final Gson gson = new Gson();

    public String serialize(Object object) {
        return gson.toJson(object);
    }
}
