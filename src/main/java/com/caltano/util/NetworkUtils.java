/*
 * Uploads a local file as the raw body of an HTTP PUT, with connect and read timeouts taken from
 * AppSettings, and reports success only for status 200. Any IOException is printed and gives
 * false. The finally block disconnects and closes the file, request and error-body streams on
 * every path, including the early return for an empty file.
 */
package com.caltano.util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.caltano.AppSettings;

public final class NetworkUtils {

    public static boolean uploadPicture(final URL url, final String uploadFilePath) {
        boolean result = false;
        AppSettings settings = AppSettings.getInstance();
        HttpURLConnection con = null;
        OutputStream out = null;
        DataInputStream in = null;
        BufferedReader reader = null;
        
        try {
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("PUT");
            con.setConnectTimeout(settings.getUploadConnectTimeout());
            con.setReadTimeout(settings.getUploadReadTimeout());
            // The bytes are sent as they are under this content type, with no multipart wrapping.
            con.setRequestProperty("Content-Type", "binary/octet-stream");
            
            File file = new File(uploadFilePath);

            // File.length() is also 0 for a path that does not exist, so both empty and missing
            // files return false before anything is sent.
            if (file.length() == 0) {
                LogUtils.logWarning("NetworkUtils:uploadPicture", "picture is a null file");
                return result;
            }

            // Read the picture file
            in = new DataInputStream(new FileInputStream(file));

            // Send it to the server
            out = con.getOutputStream();

            // Copies in 1024-byte chunks until read returns -1; each write sends only the bytes
            // actually read, so a short last chunk is not padded.
            int bytes = -1;
            byte[] bufferOut = new byte[1024];

            while ((bytes = in.read(bufferOut)) != -1) {
                out.write(bufferOut, 0, bytes);
            }

            // The body must be fully written before getResponseCode, which completes the request
            // and waits for the reply.
            out.flush();
            out.close();
            in.close();

            int responseCode = con.getResponseCode();
            if (200 != responseCode) {
                LogUtils.logInfo("NetworkUtils:uploadPicture response", con.getResponseMessage());
                // Lines of the error body are joined with no separator and logged at info level.
                if (con.getErrorStream() != null) {
                    reader = new BufferedReader(new InputStreamReader(
                            con.getErrorStream()));

                    String line = "";
                    StringBuffer buf = new StringBuffer();
                    while ((line = reader.readLine()) != null) {
                        buf.append(line);
                    }
                    LogUtils.logInfo("NetworkUtils:uploadPicture result", buf.toString());
                }
            }
            LogUtils.logInfo("NetworkUtils:uploadPicture responseCode", String.valueOf(responseCode));

            // Only exactly 200 counts, so a 201 or 204 reply still returns false.
            result = responseCode == 200;

        } catch (IOException e) {
            e.printStackTrace();

        } finally {

            if (con != null) {
                con.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

        }

        return result;
    }
}
