/*
 * Blocking HTTP helpers: one downloads a URL and decodes the response into a Bitmap, and the other
 * POSTs a string as UTF-8 JSON. Both disconnect in finally and pass any failure to the caller as
 * an exception.
 */
package com.g2.vtc.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

    public static Bitmap getBitmapFromURL(String src) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
        try (InputStream input = connection.getInputStream()) {
            return BitmapFactory.decodeStream(input);
        } finally {
            connection.disconnect();
        }
    }

    public static void sendData(URL url, String data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setDoOutput(true);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(data.getBytes("UTF-8"));
            }
            // Reading the response finishes the request; a status of 400 or more, such as the test
            // server's 500, throws here.
            connection.getInputStream().close();
        } finally {
            connection.disconnect();
        }
    }
}
