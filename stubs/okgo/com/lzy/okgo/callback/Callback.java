// Stand-in for the OkGo HTTP library (not available here): the callback a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Results of one request. convertResponse runs on a background thread; onSuccess/onError run on the
 * main thread.
 */
public interface Callback<T> {

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** Turns the HTTP response (status 2xx) into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
