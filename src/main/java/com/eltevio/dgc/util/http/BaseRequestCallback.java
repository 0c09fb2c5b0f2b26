package com.eltevio.dgc.util.http;

import android.util.Log;

import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.callback.RequestCallback;

/**
 * Base of the app's request callbacks: logs each answer; subclasses parse it after calling
 * super.onSuccess.
 */
public abstract class BaseRequestCallback<T> extends RequestCallback<T> {
    public static final String TAG = "ApiClient";

    @Override
    public void onSuccess(ResponseInfo<T> response) {
        Log.d(TAG, "answer " + response.statusCode + ": " + response.result);
    }
}
