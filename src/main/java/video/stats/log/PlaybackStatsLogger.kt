/*
 * Turns playback statistics callbacks into log items under the uv.stat.thin.events feed. Each
 * callback builds an item through createLogItem, tagged with the event name and session id. It
 * then adds any fields specific to that event and logs the item at once, so no state is kept
 * between calls.
 */
package video.stats.log

import errors.toLogMessage
import logging.StatsLogItemFactory
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.c_2
import quality.QualityMapper
import ru.ok.android.onelog.OneLogItem
import stats.PlaybackStatsListener

class PlaybackStatsLogger : PlaybackStatsListener() {
    override fun onBuffering(sessionId: String) {
        createLogItem("buffering", sessionId).log()
    }

    override fun onFirstBuffering(sessionId: String) {
        createLogItem("first_buffering", sessionId).log()
    }

    override fun onResume(sessionId: String) {
        createLogItem("resume", sessionId).log()
    }

    override fun onFirstPlaying(sessionId: String) {
        createLogItem("first_playing", sessionId).log()
    }

    override fun onPause(sessionId: String) {
        createLogItem("pause", sessionId).log()
    }

    override fun onFirstFrameDecoded(sessionId: String) {
        createLogItem("first_frame_decoded", sessionId).log()
    }

    override fun onFirstFrameRendered(sessionId: String) {
        createLogItem("first_frame_rendered", sessionId).log()
    }

    override fun onStop(sessionId: String) {
        createLogItem("stop", sessionId).log()
    }

    override fun onError(sessionId: String, e: OneVideoPlaybackException) {
        // The exception is stored as its log message text under the message field.
        createLogItem(EVENT_NAME_ERROR, sessionId).setCustom("message", e.toLogMessage()).log()
    }

    override fun onQualityChanged(sessionId: String, track: c_2?) {
        // The param field is null when the track or its d() value is null; otherwise it holds
        // QualityMapper's result for that value.
        createLogItem("quality", sessionId)
            .setCustom(PARAM_NAME, track?.d()?.let { QualityMapper.fromFrameSize(it) })
            .log()
    }

    override fun onStartSession(sessionId: String, movieId: String, customAttributes: Map<String, Any>) {
        val logItem = createLogItem("start_session", sessionId).setCustom("movieId", movieId)
        // Custom attributes are set after movieId, one field per entry, in the map's iteration
        // order; an empty map adds nothing.
        customAttributes.forEach { logItem.setCustom(it.key, it.value) }
        logItem.build().log()
    }

    override fun onFirstBytesManifest(sessionId: String) {
        createLogItem("first_bytes_manifest", sessionId).log()
    }

    override fun onReady(sessionId: String) {
        createLogItem("ready", sessionId).log()
    }

    /**
     * Every event goes through this builder, so each item carries the feed type and a sessionId
     * field.
     */
    fun createLogItem(event: String, sessionId: String): OneLogItem.Builder =
        StatsLogItemFactory.create(event, FEED_TYPE)
            .setCustom("sessionId", sessionId)

    companion object {
        private const val FEED_TYPE = "uv.stat.thin.events"
        private const val PARAM_NAME = "param"
        private const val EVENT_NAME_ERROR = "error"
    }
}
