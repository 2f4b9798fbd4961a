// Part of the Facebook SDK stand-in: plain HTTP to the Graph replacement whose base URL is the
// system property "graph.url" (for example http://127.0.0.1:8765). Parameters go as a form, byte
// arrays in Base64; the answer is JSON, with {"error":{"code":..,"message":..}} on failure, which
// the response gives as its error and, as the SDK's, with no JSON object.
package com.facebook;

import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class GraphConnection {

    public static GraphResponse send(HttpMethod method, String path, Bundle parameters, AccessToken accessToken) {
        JSONObject body;
        try {
            StringBuilder form = new StringBuilder();
            if (accessToken != null) {
                append(form, "access_token", accessToken.getToken());
            }
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                append(form, key, value instanceof byte[]
                        ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : String.valueOf(value));
            }
            String url = System.getProperty("graph.url") + "/" + path;
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    method == HttpMethod.GET ? url + "?" + form : url).openConnection();
            if (method == HttpMethod.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            body = new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            return new GraphResponse(null, new FacebookRequestError(-1, String.valueOf(e)));
        }
        JSONObject error = body.optJSONObject("error");
        return error == null ? new GraphResponse(body, null)
                : new GraphResponse(null, new FacebookRequestError(error.optInt("code"), error.optString("message")));
    }

    private static void append(StringBuilder form, String key, String value) throws Exception {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
}
