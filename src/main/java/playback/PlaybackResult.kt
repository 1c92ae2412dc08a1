package playback

/**
 * A video quality choice of the player settings: Selected keeps the chosen quality with the
 * height that plays now (auto and the special entries), Fixed is one fixed quality.
 */
sealed interface PlaybackResult {
    data class Selected(val quality: Int, val height: Int) : PlaybackResult

    data class Fixed(val quality: Int) : PlaybackResult
}
