package app.video.fit

/**
 * A video player as its users see it: the item it is playing now ([state], null when it plays
 * nothing).
 */
interface VideoPlayer {
    val state: PlaybackItem?
}
