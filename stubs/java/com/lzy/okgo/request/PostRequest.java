// Stand-in for OkGo's POST request (not served by any registry): runs it on the shared okhttp
// client and calls back on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest {
    private final Request.Builder builder;
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public PostRequest tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public PostRequest headers(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public PostRequest upString(String content, MediaType mediaType) {
        body = RequestBody.create(mediaType, content);
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(builder.post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String text = null;
                IOException error = null;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    error = e;
                }
                final String page = text;
                // Any status outside 200–299 becomes an IOException for onError, but OkGo itself
                // fails only on 404 and 5xx statuses, so a 4xx page that OkGo would hand to
                // onSuccess goes to onError here.
                final Exception failure = error != null ? error
                        : response.isSuccessful() ? null : new IOException("HTTP " + response.code());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(page, call, response);
                        } else {
                            callback.onError(call, response, failure);
                        }
                    }
                });
            }
        });
    }
}
