package com.quanotia.bloodforme.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Scanner;

public class Api {

    public interface Callback {
        // body is the server's JSON answer, or null when the server refused or could not be reached
        void onResult(String body);
    }

    // Posts the form (names and values in turn) off the main thread, and calls back on it.
    public static void post(final Activity activity, final String url, final Callback callback, final String... form) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    StringBuilder query = new StringBuilder();
                    for (int i = 0; i < form.length; i += 2) {
                        query.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(query.toString().getBytes("UTF-8"));
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                    }
                } catch (IOException e) {
                    Log.e("Api", url, e);
                }
                final String result = body;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
