/*
 * Creates the shared OkHttpClient lazily under a lock and offers two blocking helpers on it. One
 * posts a form and returns the page; the other fetches and decodes a picture. The cookie jar is
 * keyed by host name alone, ignoring cookie path and domain, and keeps cookies in memory only.
 * Both helpers log an IOException and turn it into an empty string or null.
 */
package cn.edu.sytenix.jlnujwchelper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds the app's one OkHttp client. Its cookie jar keeps each host's cookies in memory, so the
 * session made at login goes with every later request to that host. The calls here block: run
 * them off the main thread.
 */
public class OkHttpManager {
    /**
     * Created once by getClient; MyApp hands this same instance to OkGo.
     */
    private static OkHttpClient client;

    public OkHttpManager(Context context) {
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Maps a host name to its current cookies; it is only touched inside the jar's
            // synchronized methods.
            final Map<String, List<Cookie>> store = new HashMap<>();
            client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Starts from a copy of the host's cookies, and a cookie with a name already
                    // held replaces the old one. E.g. holding a=1 and b=2, a response setting a=3
                    // leaves b=2 and a=3.
                    List<Cookie> kept = loadForRequest(url);
                    for (Cookie cookie : cookies) {
                        for (Iterator<Cookie> it = kept.iterator(); it.hasNext(); ) {
                            if (it.next().name().equals(cookie.name())) it.remove();
                        }
                        kept.add(cookie);
                    }
                    store.put(url.host(), kept);
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = store.get(url.host());
                    // Returns a fresh list each time, so callers and saveFromResponse can change
                    // it without touching the store.
                    return cookies == null ? new ArrayList<Cookie>() : new ArrayList<>(cookies);
                }
            }).build();
        }
        return client;
    }

    /**
     * Posts the form text to url and returns the page; an empty page where the request fails.
     */
    public String getScore(String url, String postStr) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), postStr))
                .build();
        // try-with-resources closes the response and releases the connection after body().string()
        // has read it fully.
        try (Response response = getClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            LogUtil.e("getScore failed: " + e);
            return "";
        }
    }

    /**
     * Fetches and decodes a picture; null where it fails.
     */
    public Bitmap getImageCode(String url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = getClient().newCall(request).execute()) {
            // decodeStream returns null for bytes that are not a picture, such as an error page,
            // so callers get null for both kinds of failure.
            return BitmapFactory.decodeStream(response.body().byteStream());
        } catch (IOException e) {
            LogUtil.e("getImageCode failed: " + e);
            return null;
        }
    }
}
