// Stand-in for the OkGo HTTP library (not available here): common request builder that sends with OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * T is the body type the caller names (OkGo.&lt;T&gt;post); R is the concrete request type returned by
 * the chained setters. execute accepts a callback of any body type, because the body a callback
 * receives is whatever its own convertResponse produces (a StringCallback gets the text whatever T is).
 */
public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected Object tag;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds a parameter; it replaces earlier values of the key unless isReplace is given as false. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
            List<String> values = params.get(key);
            if (values == null || replace) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** Builds the OkHttp request (may throw IllegalArgumentException for a bad URL). */
    protected abstract okhttp3.Request generateRequest();

    /** Sends the request asynchronously; results reach the callback on the main thread. */
    public <C> void execute(final Callback<C> callback) {
        if (callback != null) {
            callback.onStart(this);
        }
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverError(callback, e, -1);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliverError(callback, e, -1);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(callback, new IOException("HTTP " + response.code() + " "
                                + response.message() + " for " + response.request().url()), response.code());
                        return;
                    }
                    C body = callback == null ? null : callback.convertResponse(response);
                    deliverSuccess(callback, body, response.code());
                } catch (Throwable t) {
                    deliverError(callback, t, response.code());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <C> void deliverSuccess(final Callback<C> callback, C body, int code) {
        if (callback == null) {
            return;
        }
        final Response<C> result = Response.success(body, code);
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(result);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }

    private static <C> void deliverError(final Callback<C> callback, Throwable error, int code) {
        if (callback == null) {
            return;
        }
        final Response<C> result = Response.error(error, code);
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(result);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
