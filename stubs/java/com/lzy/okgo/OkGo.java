// Stand-in for the OkGo HTTP library (not served by any registry): hands requests to the okhttp
// client that the app sets (MyApp hands it the shared one).
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /**
     * Null until setOkHttpClient; OkGo itself starts with a default client.
     */
    private OkHttpClient client;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public void setOkHttpClient(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
