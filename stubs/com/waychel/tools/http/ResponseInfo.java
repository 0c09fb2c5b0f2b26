// Stand-in for the com.waychel.tools library's ResponseInfo: the answer of a request (status
// code and body).
package com.waychel.tools.http;

public class ResponseInfo<T> {
    public final int statusCode;
    public T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
