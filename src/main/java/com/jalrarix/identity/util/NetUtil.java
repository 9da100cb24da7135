/*
 * Sends a URL-encoded form by HTTP POST and returns the UTF-8 response body, turning every failure
 * into null. post() builds the body and passes the URL through target(), which applies the
 * optional server override from the system property. It then writes the body, checks the status
 * and reads the answer. target() keeps the path and query of the given URL and replaces only the
 * part before them.
 */
package com.jalrarix.identity.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST to the identity service. The system property "jalrarix.identity.server"
 * (e.g. http://127.0.0.1:8080) replaces the scheme, host and port of the URL the caller names.
 */
public class NetUtil {
    public static final String SERVER_PROPERTY = "jalrarix.identity.server";
    private static final int TIMEOUT_MS = 15000;

    /** The response body, or null on any network error or non-200 answer. */
    public static String post(String url, Map<String, String> body) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : body.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are encoded as UTF-8, and a null value is sent as an empty
                // string. The pairs follow the map's iteration order.
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(target(url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Only exactly 200 counts as success, so other 2xx answers also yield null.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            // The loop stops at end of stream, where read returns -1.
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static String target(String url) throws Exception {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL u = new URL(url);
        return server.replaceAll("/+$", "") + u.getFile();
    }
}
