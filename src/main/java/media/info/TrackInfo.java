/*
 * Final getters for a video source, aspect ratio, width and height; each shown body throws, since
 * throw null raises NullPointerException.
 */
package media.info;

import videosource.VideoSource;

public final class TrackInfo {
    public final VideoSource getTrack() {
        throw null;
    }

    public final float getAspectRatio() {
        throw null;
    }

    public final int getWidth() {
        throw null;
    }

    public final int getHeight() {
        throw null;
    }
}
