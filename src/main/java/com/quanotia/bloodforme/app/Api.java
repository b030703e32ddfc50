package com.quanotia.bloodforme.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class Api {

    public interface Callback {
        // body is the server's JSON answer, or null when the server refused the request or could not be reached
        void onResult(String body);
    }

    // Posts the form to the url off the main thread and hands the answer to the callback on the main thread.
    public static void post(final Activity activity, final String url, final Map<String, String> form, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    StringBuilder query = new StringBuilder();
                    for (Map.Entry<String, String> field : form.entrySet()) {
                        query.append(query.length() > 0 ? "&" : "").append(field.getKey()).append('=')
                                .append(URLEncoder.encode(field.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(query.toString().getBytes("UTF-8"));
                    }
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
