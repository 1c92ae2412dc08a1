package ru.ok.android.video.pixels.transport;

/**
 * Receives the failure of a pixel request.
 */
public interface ErrorListener {
    void onErrorResponse(Exception error);
}
