/*
 * Sends one JSON POST and returns the HTTP status and the response body as text. sendPostReq sets
 * JSON headers and timeouts and adds a bearer token when the app's preferences hold one. It then
 * writes the body as UTF-8, reads the stream that matches the status through readAll, and
 * disconnects in every case.
 */
package com.talbevel.pay2india.util;

import android.content.Context;

import com.talbevel.pay2india.BaseAppClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON to a URL with the user's token and returns the HTTP status and the body.
 */
public class JSONParser {
    private final Context context;

    public JSONParser(Context context) {
        this.context = context;
    }

    /*
     * @return [0] the status code, [1] the body
     */
    public String[] sendPostReq(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // With no stored preferences or no token, the request goes out without an
            // Authorization header.
            String token = BaseAppClass.getPreferences() != null ? BaseAppClass.getPreferences().getToken() : null;
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // Statuses from 400 up carry their body on the error stream; when that stream is null,
            // the body returned is an empty string.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new String[]{String.valueOf(status), in == null ? "" : readAll(in)};
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        in.close();
        // Bytes are gathered in full before decoding, so a UTF-8 character split across two
        // 4096-byte reads still decodes correctly.
        return buffer.toString("UTF-8");
    }
}
