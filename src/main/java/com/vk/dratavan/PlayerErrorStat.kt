/*
 * Reports a video player failure as a dev-null statistics event. The constructor captures the
 * player, the video and the source alongside the thrown error. The accessors pull typed details
 * from the error itself when it is a OneVideoPlaybackException, or from its cause for decoder,
 * HTTP response and parser failures. buildEvent packs all of these into one TypeDevNullItem under
 * the player-error key, sends it, and then returns the base class event.
 */
package com.vk.dratavan

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.vk.stat.model.DevNullEventKey
import com.vk.stat.scheme.SchemeStat
import one.video.player.error.OneVideoPlaybackException
import stats.DevNullEvent
import statsapi.StatEvent
import app.video.fit.VideoItem

class PlayerErrorStat(
    val playerId: Int,
    val video: VideoItem,
    val error: Throwable,
    val playerVersion: Int,
    val playerType: VideoTracker.PlayerType,
    val attempt: Int,
    val sourceUrl: String,
    val videoTitle: String?,
    val isLive: Boolean,
    val extra: Int
) : DevNullEvent() {

    /**
     * Maps contentType codes 0 to 5 to names; any other code, e.g. 7, is reported as "unknown".
     */
    fun videoTypeName(video: VideoItem) = when (video.contentType()) {
        0 -> "gif"
        1 -> "video"
        2 -> "live"
        3 -> "clip"
        4 -> "cover"
        5 -> "message"
        else -> "unknown"
    }

    /**
     * Each cause lookup returns null unless the wrapped cause has exactly that type, so fields for
     * the other failure kinds stay null.
     */
    fun decoderInitError(): MediaCodecRenderer.DecoderInitializationException? {
        return error.cause as? MediaCodecRenderer.DecoderInitializationException
    }

    fun invalidResponseError(): HttpDataSource.InvalidResponseCodeException? {
        return error.cause as? HttpDataSource.InvalidResponseCodeException
    }

    fun parserError(): ParserException? {
        return error.cause as? ParserException
    }

    fun playbackError(): OneVideoPlaybackException? {
        return error as? OneVideoPlaybackException
    }

    /**
     * Every field read through playbackError() is null when the error is not that type. The title
     * falls back to video.title() when videoTitle is null, and isLive is sent as 1 or 0.
     */
    override fun buildEvent(): StatEvent {
        DevNullEventKey.OVPLAYER_ERROR.eventKey().let { key ->
            SchemeStat.TypeDevNullItem(
                key,
                null,
                video.owner().id().toString(),
                playerId,
                playerType.toString(),
                playerVersion,
                error.message,
                playbackError()?.errorType()?.typeId(),
                playbackError()?.reason(),
                playbackError()?.rendererIndex(),
                playbackError()?.details(),
                playbackError()?.errorCode()?.codeValue(),
                sourceUrl,
                playbackError()?.formatSupport()?.supportLevel(),
                playbackError()?.format()?.summary(),
                parserError()?.dataType,
                playbackError()?.formatSupport()?.supportName(),
                invalidResponseError()?.responseCode,
                decoderInitError()?.mimeType,
                attempt,
                decoderInitError()?.codecInfo?.toString(),
                video.videoId(),
                videoTitle ?: video.title(),
                if (isLive) 1 else 0,
                videoTypeName(video),
                extra
            ).let {
                send(it)
            }
        }
        return super.buildEvent()
    }
}
