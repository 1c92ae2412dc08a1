/*
 * Holds empty bodies for fourteen player listener callbacks. Each is static on the object, so Java
 * callers can reach it without an instance. Each takes the listener and the player first, followed
 * by that callback's own arguments. Calling one does nothing and returns nothing, so a listener
 * that routes a callback here does not react to that event.
 */
package defaults

import one.video.player.model.VideoContentType
import ru.ok.android.video.model.VideoQuality
import ru.ok.android.video.model.VideoSubtitle
import ru.ok.android.video.model.source.VideoSource
import ru.ok.android.video.player.OneVideoPlayer

/**
 * The default bodies of OneVideoPlayer.Listener's callbacks, which listeners hand off to: a
 * listener that overrides none of them ignores the event.
 */
object PlayerListenerDefaults {
    /**
     * The listener argument is the one whose callback this stands in for; none of these bodies
     * reads it or any other argument.
     */
    @JvmStatic fun onLoadingStart(listener: OneVideoPlayer.Listener, player: OneVideoPlayer, source: VideoSource?) {}
    @JvmStatic fun onLoadingStop(listener: OneVideoPlayer.Listener, player: OneVideoPlayer, source: VideoSource?) {}
    @JvmStatic fun onFirstBytes(listener: OneVideoPlayer.Listener, player: OneVideoPlayer) {}
    @JvmStatic fun onFirstFrameRendered(listener: OneVideoPlayer.Listener, player: OneVideoPlayer) {}
    @JvmStatic fun onPlaybackDurationChange(listener: OneVideoPlayer.Listener, player: OneVideoPlayer, duration: Long, contentType: VideoContentType?) {}
    @JvmStatic fun onBandwidthEstimateUpdated(listener: OneVideoPlayer.Listener, player: OneVideoPlayer, bitRate: Int, elapsedMs: Long, loadDurationMs: Long) {}
    @JvmStatic fun onVideoQualityChange(listener: OneVideoPlayer.Listener, player: OneVideoPlayer, quality: VideoQuality?) {}
    @JvmStatic fun onConnectionParams(listener: OneVideoPlayer.Listener, player: OneVideoPlayer, connectionIp: String?, redirectIp: String?) {}
    @JvmStatic fun onSelectedSubtitleChange(listener: OneVideoPlayer.Listener, player: OneVideoPlayer, subtitle: VideoSubtitle?, autoSubtitle: Boolean) {}
    @JvmStatic fun onPlayerSeeking(listener: OneVideoPlayer.Listener, player: OneVideoPlayer) {}
    @JvmStatic fun onPlayerPause(listener: OneVideoPlayer.Listener, player: OneVideoPlayer) {}
    @JvmStatic fun onPlayerResume(listener: OneVideoPlayer.Listener, player: OneVideoPlayer) {}
    @JvmStatic fun onPlayerStop(listener: OneVideoPlayer.Listener, player: OneVideoPlayer) {}
    @JvmStatic fun onPlayerStart(listener: OneVideoPlayer.Listener, player: OneVideoPlayer) {}
}
