// Stand-in for the OkGo HTTP library (not available here): the callback a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Results of one request. onStart runs on the calling thread inside execute; convertResponse runs on
 * a background thread; onSuccess/onError and then onFinish run on the main thread.
 */
public interface Callback<T> {

    void onStart(Request<?, ?> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Turns the HTTP response (status 2xx) into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
