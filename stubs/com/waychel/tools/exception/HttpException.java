// Stand-in for the com.waychel.tools library's HttpException: a failed HTTP request (no
// connection, or a status other than 2xx, kept in exceptionCode).
package com.waychel.tools.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
