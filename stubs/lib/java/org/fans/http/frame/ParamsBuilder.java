/*
 * Stand-in for the HTTP library org.fans.http.frame (not served by any registry): how a request goes on the
 * wire. Written from the app's callers; only the members they use.
 */
package org.fans.http.frame;

import org.fans.http.frame.packet.ApiRequest;

import java.util.HashMap;

public abstract class ParamsBuilder {

    private final String url;
    private final ApiRequest request;

    public ParamsBuilder(String url, ApiRequest request) {
        this.url = url;
        this.request = request;
    }

    /** Where the request goes; the base URL unless a subclass adds to it. */
    public String getRequestUrl() {
        return url;
    }

    public ApiRequest getRequest() {
        return request;
    }

    /** Form fields of a POST, or null. */
    public abstract HashMap<String, String> getPostParams();

    /** Extra request headers, or null. */
    public abstract HashMap<String, String> getHeaders();

    /** The whole URL of a GET, or null. */
    public abstract String toHttpGetUrl();

    /** Raw body of a POST, or null. */
    public abstract byte[] getPostBody();

    public abstract String getContentType();
}
