package com.lt.framework;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class LTNetwork {
    /**
     * Sends one GET, off the caller's thread, to url followed by the URL-encoded params joined by
     * '&'. A failure is logged, never thrown to the caller.
     */
    public static void sendGetAsync(String url, Map<String, String> params) {
        new Thread(() -> {
            try {
                StringBuilder query = new StringBuilder(url);
                String separator = "";
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    query.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    separator = "&";
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                Log.d("LTNetwork", "GET " + connection.getResponseCode() + " " + url);
                connection.disconnect();
            } catch (Exception e) {
                Log.e("LTNetwork", "GET failed: " + url, e);
            }
        }).start();
    }
}
