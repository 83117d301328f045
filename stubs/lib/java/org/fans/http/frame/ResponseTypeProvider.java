/*
 * Stand-in for the HTTP library org.fans.http.frame (not served by any registry): the Type each reply is
 * decoded into, by the request's method path.
 */
package org.fans.http.frame;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ResponseTypeProvider {

    private static final ResponseTypeProvider INSTANCE = new ResponseTypeProvider();

    private final Map<String, Type> types = new HashMap<String, Type>();
    private Type defaultType;

    public static ResponseTypeProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void setDefaultType(Type type) {
        defaultType = type;
    }

    public synchronized void registerResponseType(String method, Type type) {
        types.put(method, type);
    }

    /** The registered Type of that method, else the default one. */
    public synchronized Type getResponseType(String method) {
        Type type = types.get(method);
        return type != null ? type : defaultType;
    }
}
