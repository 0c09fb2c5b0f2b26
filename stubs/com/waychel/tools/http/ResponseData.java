// Stand-in for the com.waychel.tools library's ResponseData: the body of an answer, as handed
// to the app's ResponseCallback.
package com.waychel.tools.http;

public class ResponseData<T> {
    public T result;

    public ResponseData(T result) {
        this.result = result;
    }
}
