package ru.ok.android.video.pixels.transport;

/**
 * Receives the body of a pixel request's response.
 */
public interface Response {
    void onResponse(String body);
}
