package com.misarel.everisk.loaderUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP POST at a time: rpsCode and getData hold the last answer.
 */
public class HttpComm {

    public int rpsCode = -1;
    public byte[] getData = null;

    public boolean post(String url, byte[] body, int timeout) {
        rpsCode = -1;
        getData = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                if (body != null) {
                    out.write(body);
                }
            }
            rpsCode = connection.getResponseCode();
            if (rpsCode != 200) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    data.write(buffer, 0, read);
                }
                getData = data.toByteArray();
            }
            return true;
        } catch (Exception e) {
            LogS.d("post " + url + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
