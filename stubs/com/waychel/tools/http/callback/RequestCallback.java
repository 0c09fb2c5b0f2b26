// Stand-in for the com.waychel.tools library's RequestCallback: receives a request's progress
// and its answer or failure, on the main thread.
package com.waychel.tools.http.callback;

import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;

public abstract class RequestCallback<T> {
    /** Upload (isUploading) or download progress; a hook that callbacks may override. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
