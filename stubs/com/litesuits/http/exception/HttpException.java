// Stand-in for litesuits-http: a failed HTTP exchange (no connection, or an error status).
package com.litesuits.http.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
