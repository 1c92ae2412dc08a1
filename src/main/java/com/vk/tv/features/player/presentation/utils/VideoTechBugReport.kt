/*
 * Builds a video player bug-report event from a title, an attempt count, the playback position,
 * optional player debug state and optional logs. build packs these into one dev-null item, then
 * returns the base builder's result. The logs are shortened and Base64-encoded inside a small JSON
 * object, and the debug state is flattened into one text line.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.core.extensions.toInt
import com.vk.core.util.ThemeSettings
import com.vk.stat.model.DevNullEventKey
import com.vk.stat.scheme.SchemeStat
import com.vk.tv.features.player.presentation.PlayerControls
import app.stat.events.DevNullEventBuilder
import app.stat.event2.DevNullEvent
import java.util.Base64
import org.json.JSONObject

class VideoTechBugReport(
    private val reportTitle: String,
    private val attempt: Int,
    private val positionMs: Long,
    private val playerState: PlayerControls.ContentState.ContentItem.Debug?,
    private val logs: String?,
) : DevNullEventBuilder() {

    override fun build(): DevNullEvent? {
        // Line separators are removed and the text is cut to 1024 characters before the UTF-8
        // bytes are encoded, so the limit applies to characters, not encoded length; null logs
        // leave the event null.
        val description = logs?.replace(System.lineSeparator(), "")?.take(1024)?.let {
            val encodedMessage = Base64.getEncoder().encodeToString(it.toByteArray())
            JSONObject().put("text", encodedMessage).toString()
        }
        val device = DevNullEventKey.VIDEO_TECH_BUGREPORT.key
        val portrait = ThemeSettings.isPortrait().toInt()
        val playerStateText = describePlayerState(playerState)
        // positionMs.toInt() keeps the low 32 bits of the Long, so positions above Int.MAX_VALUE
        // milliseconds wrap around.
        setItem(
            SchemeStat.TypeDevNullItem(
                devNullEventKey = device,
                event = description,
                objectId = null,
                count = attempt,
                category = reportTitle,
                position = positionMs.toInt(),
                source = playerStateText,
                value = portrait,
            ),
        )
        return super.build()
    }

    /**
     * Returns null for null debug data; otherwise gives key:value pairs separated by spaces, with
     * codec details joined by underscores as video:codec_width_height_frameRate_bitrate and
     * audio:codec_bitrate.
     */
    fun describePlayerState(debug: PlayerControls.ContentState.ContentItem.Debug?): String? {
        return debug?.let {
            "type:${it.contentType} quality:${it.autoQuality} " +
                "failover:${it.failover} source:${it.sourceType} " +
                "video:${it.videoCodec.codec}_${it.videoCodec.width}_${it.videoCodec.height}_" +
                "${it.videoCodec.frameRate}_${it.videoCodec.bitrate} " +
                "audio:${it.audioCodec.codec}_${it.audioCodec.bitrate} " +
                "cdn:${it.cdn} app:${it.appVersion} " +
                "os:${it.osVersion} model:${it.model} " +
                "speed:${it.downloadSpeed} error:${it.errorName}"
        }
    }
}
