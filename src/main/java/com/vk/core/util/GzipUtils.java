/*
 * Converts between UTF-8 text and gzip bytes in memory. compress encodes the string as UTF-8 and
 * passes it to gzip, which writes it through a GZIPOutputStream into a byte array. gunzipToString
 * reverses this but first checks the two-byte gzip header, decoding input without it as plain
 * UTF-8.
 */
package com.vk.core.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Works with gzipped content
 */
public class GzipUtils {
    public static byte[] compress(String str) throws IOException {
        // Null or empty input yields null rather than an empty gzip stream.
        if (str == null || str.length() == 0)
            return null;

        return gzip(str.getBytes("UTF-8"));
    }

    public static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut);

        gzipOut.write(bytes);
        gzipOut.flush();
        // Closing writes the gzip trailer, so it must come before toByteArray or the output would
        // be truncated.
        gzipOut.close();
        
        return byteOut.toByteArray();
    }
    
    public static String gunzipToString(byte[] bytes) throws IOException {
        StringBuilder result = new StringBuilder();
        
        // Null or empty input yields an empty string.
        if (bytes == null || bytes.length == 0)
            return "";

        if (isGzipped(bytes)) {
            GZIPInputStream gzipIn = new GZIPInputStream(new ByteArrayInputStream(bytes));
            BufferedReader reader = new BufferedReader(new InputStreamReader(gzipIn, "UTF-8"));

            // Reads in chunks of up to 8192 chars until end of stream.
            char[] buffer = new char[8192];
            int count;

            try {
                // Reads chars as they are, so line terminators are kept.
                while ((count = reader.read(buffer)) != -1) {
                    result.append(buffer, 0, count);
                }
            } finally {
                // Errors while closing are ignored, so they never replace the decoded text or an
                // exception from reading.
                try {
                    reader.close();
                    gzipIn.close();
                } catch (Exception e) {
                    // silently ignored
                }
            }
        } else
            result.append(new String(bytes, "UTF-8"));

        return result.toString();
    }
    
    public static boolean isGzipped(byte[] bytes) {
        // GZIP_MAGIC holds the header bytes in little-endian order, so the low byte must come
        // first; arrays shorter than two bytes give false.
        return bytes.length > 1
            && bytes[0] == (byte) GZIPInputStream.GZIP_MAGIC
            && bytes[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8);
    }
}
