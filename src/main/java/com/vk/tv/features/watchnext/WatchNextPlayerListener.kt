/*
 * Reports playback stops of one video to WatchNextScheduler. Both pause and stop are sent as
 * STATE_PAUSED and the end of playback as STATE_ENDED, each with the player's current position and
 * the video's duration in milliseconds. A new scheduler is created for every event, and it drops
 * the request when the watch-next toggle is off.
 */
package com.vk.tv.features.watchnext

import android.content.Context
import com.vk.tv.domain.model.media.content.TvVideo
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import app.tv.content.TvContentLinks
import kotlin.time.Duration.Companion.milliseconds

class WatchNextPlayerListener(
    private val video: TvVideo,
    private val context: Context,
) : PlayerListener {
    override fun onPause(player: OneVideoPlayer) {
        saveProgress(video, player, "STATE_PAUSED")
    }

    override fun onEnded(player: OneVideoPlayer) {
        saveProgress(video, player, "STATE_ENDED")
    }

    override fun onStop(player: OneVideoPlayer) {
        saveProgress(video, player, "STATE_PAUSED")
    }

    fun saveProgress(
        video: TvVideo,
        player: OneVideoPlayer,
        state: String,
    ) {
        val scheduler = WatchNextScheduler(context)
        val videoId = TvContentLinks.getContentKey(video)

        scheduler.scheduleContinue(
            videoId,
            player.currentPosition.milliseconds.inWholeMilliseconds,
            video.duration.inWholeMilliseconds,
            state,
        )
    }
}
