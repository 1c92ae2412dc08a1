package tracking

/**
 * A tracking pixel that comes with a video.
 */
interface Pixel
