package media.info;

import media.ImageColor;

/**
 * Declares accessors only; it has no fields.
 */
public final class TrackInfo {
    public final ImageColor getTrack() {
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
