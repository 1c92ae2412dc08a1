package app.video.ui

/** Provides an aspect ratio, or null when there is none */
interface VideoAspectProvider {
    /**
     * A nullable Float, so check for null before any arithmetic with it.
     */
    val aspectRatio: Float?
}
