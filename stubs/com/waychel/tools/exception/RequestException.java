// Stand-in for the com.waychel.tools library's RequestException: the failure of a request as
// the app's RequestCallback reports it (wraps the HttpException).
package com.waychel.tools.exception;

public class RequestException extends Exception {
    public RequestException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
