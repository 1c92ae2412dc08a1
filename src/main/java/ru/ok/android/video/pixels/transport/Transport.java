package ru.ok.android.video.pixels.transport;

/**
 * Sends a pixel request to a URL; the outcome goes to the response or the error listener.
 */
public interface Transport {
    void request(String url, Response response, ErrorListener errorListener);
}
