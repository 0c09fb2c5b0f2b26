/*
 * Turns each successful answer into a ResponseData built from its result and passes it to the
 * overload that subclasses override; the default overload only logs the body.
 */
package com.eltevio.dgc.util.callback;

import android.util.Log;

import com.waychel.tools.http.ResponseData;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.callback.RequestCallback;

/**
 * A request callback that receives the answer's body as ResponseData.
 */
public abstract class ResponseCallback<T> extends RequestCallback<T> {

    @Override
    public final void onSuccess(ResponseInfo<T> responseInfo) {
        onSuccess(new ResponseData<T>(responseInfo.result));
    }

    public void onSuccess(ResponseData<T> response) {
        Log.d("ApiClient", "answer: " + response.result);
    }
}
