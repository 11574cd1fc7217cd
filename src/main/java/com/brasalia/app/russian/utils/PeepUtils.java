package com.brasalia.app.russian.utils;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Set up once the user has agreed to the agreement and the privacy policy.
 */
public class PeepUtils {

    /**
     * The one client of the app; http.BaseRequest hands it to every request.
     */
    public static OkHttpClient okHttpClient;

    public static void initCon(Application application) {
        okHttpClient = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            // Cookies by host, then by name: a cookie saved again under its name replaces the old one.
            private final Map<String, Map<String, Cookie>> cookieStore = new HashMap<>();

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                Map<String, Cookie> stored = cookieStore.computeIfAbsent(url.host(), host -> new LinkedHashMap<>());
                for (Cookie cookie : cookies) {
                    stored.put(cookie.name(), cookie);
                }
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                Map<String, Cookie> stored = cookieStore.get(url.host());
                // A new list, so the caller may add to it.
                return stored == null ? new ArrayList<>() : new ArrayList<>(stored.values());
            }
        }).build();
    }
}
