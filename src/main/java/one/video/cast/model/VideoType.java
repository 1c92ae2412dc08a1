/*
 * Lists four stream formats: DASH, MP4, HLS and live HLS.
 */
package one.video.cast.model;

public enum VideoType {

    DASH,
    MP4,
    HLS,
    LIVE_HLS;

}
