package com.exlusoft.otoreport.library;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the app's server at the address that setting read: each request is one form POST
 * whose reply is a JSON object.
 */
public class ApiClient {

    /**
     * Posts the eleven fields (a null is sent as "") and returns the reply, or null when the
     * request fails or the reply is no JSON object.
     */
    public JSONObject request(String idmember, String regid, String cmd, String p1, String p2, String jenis,
                              String p3, String cellid, String lac, String mcc, String mnc) {
        String[][] fields = {{"idmember", idmember}, {"regid", regid}, {"cmd", cmd}, {"p1", p1}, {"p2", p2},
                {"jenis", jenis}, {"p3", p3}, {"cellid", cellid}, {"lac", lac}, {"mcc", mcc}, {"mnc", mnc}};
        try {
            StringBuilder body = new StringBuilder();
            for (String[] field : fields) {
                if (body.length() > 0) body.append('&');
                // Only values are encoded, so an "&" or "=" inside a value cannot split a field.
                // The field names are plain ASCII.
                body.append(field[0]).append('=').append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
            }
            // The address is whatever the last setting instance read. If none was built yet it is
            // null, new URL throws, and the request returns null.
            HttpURLConnection connection = (HttpURLConnection) new URL(setting.server).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 15 s to connect and 30 s to read. A timeout lands in the catch below and gives null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
            }
            return new JSONObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            // Every failure ends here as null. That includes HTTP error statuses, since
            // getInputStream throws for them.
            return null;
        }
    }

    /**
     * True when the text is a JSON object or a JSON array.
     */
    public boolean isJson(String text) {
        try {
            // An object is tried first, and only its parse failure leads to the array attempt.
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }

    /**
     * True when the pipe-wrapped list, such as "|2711|8362|", holds the code as a whole entry.
     */
    public static boolean contains(String code, String list) {
        // The pipes keep "27" from matching inside "2711". The list must start and end with "|",
        // or its first and last codes never match.
        return list.contains("|" + code + "|");
    }
}
