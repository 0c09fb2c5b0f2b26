/*
 * Wraps every failure in a RequestException built from the message and the original error, so
 * subclasses implement only the RequestException overload.
 */
package com.eltevio.dgc.util.http;

import com.waychel.tools.exception.HttpException;
import com.waychel.tools.exception.RequestException;

/**
 * A request callback that reports failures as RequestException.
 */
public abstract class RequestCallback<T> extends BaseRequestCallback<T> {

    @Override
    public final void onFailure(HttpException error, String msg) {
        onFailure(new RequestException(msg, error), msg);
    }

    public abstract void onFailure(RequestException error, String msg);
}
