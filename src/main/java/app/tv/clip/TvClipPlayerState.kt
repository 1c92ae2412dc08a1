/*
 * Player modes; only the overlay mode carries a timeout and replay-on-up flag.
 */
package app.tv.clip

sealed class TvClipPlayerState {
    data object Disabled : TvClipPlayerState()
    data object Enabled : TvClipPlayerState()
    data class EnabledWithOverlay(val timeout: Long, val replayOnUpPressed: Boolean): TvClipPlayerState()
}
