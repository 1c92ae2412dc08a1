package one.video.statistics;

/**
 * The quality a playback statistics event reports, beside its {@link ContentType}. No constants
 * are known to the callers yet.
 */
public enum Quality {
}
