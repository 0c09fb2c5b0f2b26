/*
 * Wraps the method, url and params in an HttpRequest and runs it on an AsyncTask that also reports
 * progress. The outcome crosses threads as a plain Object: either the response or the caught
 * HttpException.
 */
package com.eltevio.dgc.util.http;

import android.os.AsyncTask;

import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.callback.RequestCallback;
import com.waychel.tools.http.client.HttpRequest;

/**
 * Sends a request off the main thread; the callback gets the upload progress, then the answer
 * or the failure, on the main thread.
 */
public class ApiClient {

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallback<String> callback) {
        // The shared thread pool lets several requests run at once instead of queuing on the
        // serial executor.
        new SendTask(new HttpRequest(method, url, params), callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    static class SendTask extends AsyncTask<Void, Long, Object> implements HttpRequest.ProgressListener {
        final HttpRequest request;
        final RequestCallback<String> callback;

        SendTask(HttpRequest request, RequestCallback<String> callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Void... v) {
            try {
                // Passing this task as the listener routes the request's progress to onProgress on
                // the worker thread.
                return request.execute(this);
            } catch (HttpException e) {
                return e;
            }
        }

        public void onProgress(long total, long current) {
            // publishProgress hands total and current to onProgressUpdate on the main thread, in
            // that order.
            publishProgress(total, current);
        }

        @Override
        protected void onProgressUpdate(Long... p) {
            if (callback != null) callback.onLoading(p[0], p[1], true);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            // With a null callback the request still runs, but its progress and outcome are
            // dropped.
            if (callback == null) return;
            if (result instanceof HttpException) {
                callback.onFailure((HttpException) result, ((HttpException) result).getMessage());
            } else {
                // Anything other than an HttpException is taken as the response.
                callback.onSuccess((ResponseInfo<String>) result);
            }
        }
    }
}
