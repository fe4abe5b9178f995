package com.okhttplib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for an HTTP helper's callback (the helper is not served): get(url) fetches the URL on a
 * background thread and hands the response to onResponse on the main thread, whose base
 * implementation parses the body with Gson as parserResultListOrMap() of parserResultBean().
 */
public abstract class HttpCallback<T> {
    public void get(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpResponse response;
            try (InputStream in = new URL(url).openStream()) {
                response = new HttpResponse(true, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException ex) {
                response = new HttpResponse(false, null);
            }
            final HttpResponse answer = response;
            main.post(() -> {
                try {
                    onResponse(answer);
                } catch (IOException ex) {
                    Log.w("okhttplib", ex);
                }
            });
        }).start();
    }

    public void onResponse(HttpResponse response) throws IOException {
        if (response.isSuccessful()) {
            Type type = parserResultListOrMap() == null ? parserResultBean()
                    : TypeToken.getParameterized(parserResultListOrMap(), parserResultBean()).getType();
            try {
                response.setData(true, new Gson().fromJson(response.getBody(), type));
            } catch (RuntimeException ex) {
                response.setData(false, null);
            }
        }
    }

    public abstract Class parserResultListOrMap();

    public abstract Class<T> parserResultBean();
}
