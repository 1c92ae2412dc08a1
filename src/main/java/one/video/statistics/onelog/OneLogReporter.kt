/*
 * Turns player statistics into OneLog items. Each public method picks an operation name and an
 * extra value, and buildItem fills the shared fields from the stat info, the snapshot and the
 * custom params. Every method returns without logging when the video id is null. Most events go
 * through the buffered log() path, while play, interactive play and watch coverage flush pending
 * items first and send directly, so buffered events go out before them.
 */
package one.video.statistics.onelog

import analytics.stats.PlayerSnapshot
import analytics.stats.PlayerStatInfo
import java.util.concurrent.TimeUnit
import qualitymapping.QualityMapper
import errormapping.ErrorMapper
import logging.OneLogConfig
import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.VideoTrack
import ru.ok.android.onelog.OneLogDirect
import ru.ok.android.onelog.OneLogItem

internal object OneLogReporter {

    /**
     * The stop event carries no param value.
     */
    fun logStop(info: PlayerStatInfo, snapshot: PlayerSnapshot) {
        logEvent("stop", info, snapshot, null)
    }

    fun logQuality(info: PlayerStatInfo, snapshot: PlayerSnapshot, videoTrack: VideoTrack?) {
        // Quality is null when there is no track or the track has no frame size; the param field
        // is then set to null.
        val quality = videoTrack?.frameSize?.let { QualityMapper.toQuality(it) }
        logEvent("quality", info, snapshot, quality)
    }

    fun logCloseAtEmptyBuffer(info: PlayerStatInfo, snapshot: PlayerSnapshot, millis: Long) {
        logEvent("close_at_empty_buffer", info, snapshot, millis)
    }

    fun logWatchCoverageLive(info: PlayerStatInfo, snapshot: PlayerSnapshot, watchCoverage: String) {
        if (info.videoId == null) return
        // перед логированием флешим все остальные логи
        OneLogDirect.flush()
        // If the library calls back with the item, it is logged again through the buffered path
        // under the same operation name and watch coverage value.
        OneLogDirect.send(buildItem("watch_coverage_live", info, snapshot, watchCoverage), { item, _ ->
            logEvent(item.operation(), info, snapshot, watchCoverage)
        })
    }

    fun logWatchCoverageRecord(info: PlayerStatInfo, snapshot: PlayerSnapshot, watchCoverage: String) {
        if (info.videoId == null) return
        // перед логированием флешим все остальные логи
        OneLogDirect.flush()
        // Same flow as the live variant, differing only in the operation name.
        OneLogDirect.send(buildItem("watch_coverage_record", info, snapshot, watchCoverage), { item, _ ->
            logEvent(item.operation(), info, snapshot, watchCoverage)
        })
    }

    fun logEmptyBuffer(info: PlayerStatInfo, snapshot: PlayerSnapshot, millis: Long) {
        logEvent("empty_buffer", info, snapshot, millis)
    }

    fun logSeek(info: PlayerStatInfo, snapshot: PlayerSnapshot, millis: Long) {
        // The seek position is sent in whole seconds, truncated, so 2500 ms becomes 2; the param
        // key always holds the literal unknown.
        val param = mapOf(
                "time" to TimeUnit.MILLISECONDS.toSeconds(millis),
                "param" to "unknown"
        )
        logEvent("seek", info, snapshot, param)
    }

    fun logDownloadBytes(info: PlayerStatInfo, snapshot: PlayerSnapshot, bytes: Long) {
        logEvent("download_bytes", info, snapshot, bytes)
    }

    /**
     * Shared path for buffered events; its null-id check covers every caller that does not check
     * for itself.
     */
    private fun logEvent(operation: String, info: PlayerStatInfo, snapshot: PlayerSnapshot, aux: Any?) {
        if (info.videoId == null) return
        buildItem(operation, info, snapshot, aux).log()
    }

    private fun buildItem(operation: String, info: PlayerStatInfo, snapshot: PlayerSnapshot, aux: Any?): OneLogItem {
        // The auto flag is sent twice, once as a boolean and once as stat_type, which is either
        // auto or an empty string.
        val request = OneLogConfig.newItem(operation)
                .setCustom("app", OneLogConfig.appName)
                .setCustom("vid", info.videoId)
                .setCustom("vsid", info.sessionId)
                .setCustom("cdn_host", info.cdnHost)
                .setCustom("ct", info.contentType)
                .setCustom("auto", info.isAuto)
                .setCustom("stat_type", if (info.isAuto) "auto" else "")
                .setCustom("place", info.place)
                .setCustom("in_history", info.inHistory)
                .setCustom("quality", snapshot.frameSize?.let { QualityMapper.toQuality(it) })
                .setCustom("param", aux)
        // Each entry of info.params is added as its own custom field after all the fixed ones.
        for (entry in info.params.entries) {
            request.setCustom(entry.key, entry.value)
        }
        return request.build()
    }

    fun logPlayInteractive(info: PlayerStatInfo, snapshot: PlayerSnapshot, interactiveVideoId: String) {
        if (info.videoId == null) return
        // Unlike buildItem, vid carries the interactive video's id and param carries the current
        // video id, and in_history is not sent.
        val request = OneLogConfig.newItem("action_play_interactive")
                .setCustom("app", OneLogConfig.appName)
                .setCustom("vid", interactiveVideoId)
                .setCustom("vsid", info.sessionId)
                .setCustom("cdn_host", info.cdnHost)
                .setCustom("ct", info.contentType)
                .setCustom("auto", info.isAuto)
                .setCustom("stat_type", if (info.isAuto) "auto" else "")
                .setCustom("place", info.place)
                .setCustom("quality", snapshot.frameSize?.let { QualityMapper.toQuality(it) })
                .setCustom("param", info.videoId)
        for (entry in info.params.entries) {
            request.setCustom(entry.key, entry.value)
        }
        val item = request.build()
        // Флашим операции и отправляем действие
        OneLogDirect.flush()
        OneLogDirect.send(item)
    }

    fun logContentError(info: PlayerStatInfo, snapshot: PlayerSnapshot, e: OneVideoPlaybackException) {
        // ErrorMapper reduces the exception to a log value before it becomes the param field.
        logEvent("content_error", info, snapshot, ErrorMapper.toLogParam(e))
    }

    fun logPlayerReady(info: PlayerStatInfo, snapshot: PlayerSnapshot, millis: Long) {
        logEvent("player_ready", info, snapshot, millis)
    }

    fun logPlaying(info: PlayerStatInfo, snapshot: PlayerSnapshot, millis: Long) {
        logEvent("playing", info, snapshot, millis)
    }

    fun logPause(info: PlayerStatInfo, snapshot: PlayerSnapshot, millis: Long) {
        logEvent("pause", info, snapshot, millis)
    }

    fun logPlay(info: PlayerStatInfo, snapshot: PlayerSnapshot, millis: Long) {
        if (info.videoId == null) return
        // Флашим операции и отправляем play
        OneLogDirect.flush()
        // Sent directly after the flush, unlike the other timing events, which go through log().
        OneLogDirect.send(buildItem("play", info, snapshot, millis))
    }

    fun logFirstBytes(info: PlayerStatInfo, snapshot: PlayerSnapshot, millis: Long) {
        logEvent("first_bytes", info, snapshot, millis)
    }

    fun logFirstFrame(info: PlayerStatInfo, snapshot: PlayerSnapshot, millis: Long) {
        logEvent("first_frame", info, snapshot, millis)
    }
}
