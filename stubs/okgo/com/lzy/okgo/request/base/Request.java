// Stand-in for the OkGo HTTP library (not available here): common request builder that sends with OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * T is the body type the caller names (OkGo.&lt;T&gt;post); R is the concrete request type returned by
 * the chained setters. execute accepts a callback of any body type, because the body a callback
 * receives is whatever its own convertResponse produces (a StringCallback gets the text whatever T is).
 */
public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    /** Nothing cancels requests here, so the tag is not kept. */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        return (R) this;
    }

    /** Builds the OkHttp request (may throw IllegalArgumentException for a bad URL). */
    protected abstract okhttp3.Request generateRequest();

    /** Sends the request asynchronously; results reach the callback on the main thread. */
    public <C> void execute(final Callback<C> callback) {
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverError(callback, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, new IOException("HTTP " + response.code() + " "
                                + response.message() + " for " + response.request().url()));
                        return;
                    }
                    C body = callback == null ? null : callback.convertResponse(response);
                    deliverSuccess(callback, body);
                } catch (Throwable t) {
                    deliverError(callback, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <C> void deliverSuccess(final Callback<C> callback, C body) {
        if (callback == null) {
            return;
        }
        final Response<C> result = Response.success(body);
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static <C> void deliverError(final Callback<C> callback, Throwable error) {
        if (callback == null) {
            return;
        }
        final Response<C> result = Response.error(error);
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
            }
        });
    }
}
