/*
 * Sends one request packet by HTTP POST and turns the reply into a Response. For https URLs it
 * first installs a new TLS socket factory as the default, then sets the shared hostname verifier
 * on the connection. The packet bytes are written and the output stream is closed before the reply
 * is read. A normal reply goes to Response.parse. An IOException from getInputStream, as
 * HttpURLConnection throws for an error status, falls back to Response.parseError on the error
 * stream. Any other failure gives a NET_ERROR response.
 */
package com.selmetia.sdk.other;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpClient {

    /**
     * Returns null when no reply stream is available, because response keeps its initial value.
     * Callers must handle a null result as well as NET_ERROR.
     */
    public static Response post(URL url, Packet packet) {
        HttpURLConnection connection;
        DataOutputStream writer;
        Response response = null;
        try {
            // The scheme check ignores case, so "HTTPS" and "https" both take the TLS branch.
            if (url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                initSslContext();
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                conn.setHostnameVerifier(HOSTNAME_VERIFIER);
                connection = conn;
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            writer = new DataOutputStream(
                    connection.getOutputStream());
            try {
                // The whole packet is turned into bytes once by toBytes and written in a single
                // call.
                writer.write(packet.toBytes());
                writer.flush();
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
            // Open & Send
            connection.connect();
            // Receive; on failure the error stream is parsed instead
            InputStream reader = null;
            try {
                try {
                    reader = connection.getInputStream();
                    if (reader != null) {
                        response = Response.parse(packet, new DataInputStream(reader));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // getErrorStream can return null when there is no error body, which leaves
                    // response null.
                    reader = connection.getErrorStream();
                    if (reader != null) {
                        response = Response.parseError(packet, new DataInputStream(reader));
                    }
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            response = Response.error(ResultCode.NET_ERROR);
        } catch (Exception ex) {
            ex.printStackTrace();
            response = Response.error(ResultCode.NET_ERROR);
        }
        return response;
    }

    /**
     * One verifier instance, shared by every https connection that post opens.
     */
    static final HostnameVerifier HOSTNAME_VERIFIER = new DefaultHostnameVerifier();

    /**
     * Runs before each https connection and replaces the default socket factory each time. If it
     * fails, the error is only printed and the previous default stays in place.
     */
    private static void initSslContext() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation applies
            sc.init(null, null, new SecureRandom());
            // This sets the default on HttpsURLConnection, so it affects every later https
            // connection in the process, not just the ones this class opens.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
