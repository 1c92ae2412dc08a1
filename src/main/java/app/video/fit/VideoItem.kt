package app.video.fit

/**
 * A played item that is a video, known by its id.
 */
interface VideoItem : PlaybackItem {
    val videoId: String
}
