package com.quanotia.bloodforme.app;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Scanner;

public class Api {

    // Posts the form (names and values in turn); the server's answer, or null if refused or unreachable. Blocks.
    public static String post(String url, String... form) {
        try {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                query.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(query.toString().getBytes("UTF-8"));
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            Log.e("Api", url, e);
        }
        return null;
    }
}
