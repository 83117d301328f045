/*
 * Stand-in for the HttpError of the HTTP library org.fans.http.frame (not served by any registry; Volley has no
 * such class): why a request failed.
 */
package com.android.volley;

public class HttpError extends Exception {

    public static final int SERVER_ERROR = -28676;
    public static final int PARSE_ERROR = -28675;
    public static final int IO_ERROR = -28678;
    public static final int TIME_OUT = -28674;

    private final int errorCode;
    private final int httpStatusCode;
    private final String causeMessage;

    public HttpError(int errorCode, int httpStatusCode, String message, String causeMessage) {
        super(message);
        this.errorCode = errorCode;
        this.httpStatusCode = httpStatusCode;
        this.causeMessage = causeMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The HTTP status of the reply, 0 when none came. */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /** The server's text for a non-2xx reply, else the cause's message. */
    public String getCauseMessage() {
        return causeMessage;
    }

    public boolean isServerRespondedError() {
        return errorCode == SERVER_ERROR;
    }
}
