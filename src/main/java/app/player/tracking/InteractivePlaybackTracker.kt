/*
 * Reports statistics for interactive, chapter-based playback into a StatsSession. attach stores
 * the source and file and sends a first stat keyed on the interactive video id. start subscribes
 * the event listener and the player-item listener and hands the video player to the session. After
 * that, a prepared item with a new subtitle starts a chapter with a fresh session id, position
 * updates resend under the current id, and button or area invocations are counted as clicks. The
 * listeners, sendStats and replay all share player, chapterTitle and the replaceable statsSession,
 * and onDestroy undoes start.
 */
package app.player.tracking

import analytics.stats.PlayerStatInfo
import app.tv.timeline.TvCaptionSet
import com.vk.dto.common.VideoFile
import com.vk.media.player.video.UrlVideoSource
import com.vk.media.player.video.BaseVideoSource
import com.vk.movika.onevideo.OnePlayerComponents
import com.vk.movika.onevideo.PlayerItemListener
import com.vk.movika.sdk.base.listener.OnEventInvocationListener
import com.vk.movika.sdk.base.model.EventInvocation
import com.vk.movika.sdk.base.ui.CoreInteractivePlayer
import com.vk.movika.sdk.player.base.model.PlayerItem
import interactivestats.StatsSession
import one.video.player.OneVideoPlayer
import one.video.player.model.VideoContentType
import one.video.statistics.ContentType
import one.video.statistics.onelog.interative.ClickType

class InteractivePlaybackTracker(
    private val videoPlayer: OneVideoPlayer,
    private val interactivePlayer: CoreInteractivePlayer,
    private val playerComponents: OnePlayerComponents,
    private val sourceId: String,
    private val tagsProvider: () -> Map<String, TvCaptionSet>,
) : PlaybackTracker {
    private var player: UrlVideoSource? = null
    private var videoFile: VideoFile? = null
    private var trackCode: String? = null
    /**
     * Session id most recently written into a stat by sendStats, readable from outside. It stays
     * empty until sendStats runs while the session has currentInfo.
     */
    var chapterId: String = ""
        private set
    /**
     * Subtitle of the current chapter, or the interactive video id right after attach.
     * onItemPrepared compares against it to detect a chapter change.
     */
    private var chapterTitle: String = ""
    /**
     * Footer of the last released item's caption set, or empty when its tag has no entry or no
     * footer.
     */
    private var chapterTag: String = ""

    /**
     * This is a var because replay swaps in a new session. Listener callbacks always reach
     * whichever session is current at the time they run.
     */
    private var statsSession = StatsSession(sourceId)
    private val eventListener = BlameListener()

    private val playerItemListener = object : PlayerItemListener {
        override fun onItemPrepared(item: PlayerItem?) {
            super.onItemPrepared(item)
            // Looks up the prepared item's tag in the provider's current map. A missing entry or a
            // missing subtitle gives null, and then nothing is recorded.
            val tag = tagsProvider()[item?.tag]?.subtitle
            // Only a subtitle that differs from the last title counts as a new chapter. For
            // example, with the title "A", preparing "A" again sends nothing, while preparing "B"
            // sets the chapter to "B" and sends a stat under a new session id.
            if (tag != null && tag != chapterTitle) {
                statsSession.setChapter(tag)
                chapterTitle = tag
                player?.let { sendStats(it, chapterTitle, false) }
            }
        }

        override fun onItemReleased(item: PlayerItem) {
            super.onItemReleased(item)
            // Always overwrites the value, falling back to empty, so a footer from an earlier item
            // never carries over.
            chapterTag = tagsProvider()[item.tag]?.footer ?: ""
        }

        override fun onPositionChanged(item: PlayerItem, position: Long) {
            super.onPositionChanged(item, position)
            // Position changes send stats with preserveSession true, so chapterId keeps the
            // current session id within a chapter.
            player?.let { sendStats(it, chapterTitle, true) }
        }
    }

    /**
     * Can be called again by replay. Passing a null file gives an empty video id and no track
     * code.
     */
    override fun attach(player: UrlVideoSource?, videoFile: VideoFile?) {
        this.player = player
        this.videoFile = videoFile
        val interactiveInfo = videoFile?.interactiveInfo

        val videoId = interactiveInfo?.videoId ?: ""
        // Seeds chapterTitle with the video id, so a first item whose subtitle equals that id is
        // not treated as a chapter change.
        chapterTitle = videoId
        trackCode = videoFile?.trackCode
        // Sends the opening stat with preserveSession false, so chapterId takes a newly generated
        // session id when the session already has info.
        this.player?.let { sendStats(it, videoId, false) }
    }

    override fun start() {
        interactivePlayer.eventInvocationObservable.addObserver(eventListener)
        playerComponents.playerItemObservable.addObserver(playerItemListener)
        statsSession.attachPlayer(videoPlayer)
    }

    /**
     * The order matters. The click is recorded on the old session before that session is detached
     * from the player. The new session is built and re-seeded by attach, and only then gets the
     * player.
     */
    fun replay() {
        statsSession.trackClick(ClickType.WATCH_AGAIN_BTN)
        statsSession.attachPlayer(null)
        statsSession = StatsSession(sourceId)
        attach(player, videoFile)
        statsSession.attachPlayer(videoPlayer)
    }

    /**
     * Builds a PlayerStatInfo and replaces the session's info with it. Any source that is not a
     * UrlVideoSource contributes only the video id, mode and track code.
     */
    private fun sendStats(source: BaseVideoSource, videoId: String, preserveSession: Boolean) {
        val playerStatBuilder = PlayerStatInfo.Builder()
        playerStatBuilder.setVideoId(videoId)
        if (source is UrlVideoSource) {
            playerStatBuilder.setAuto(source.auto)
            playerStatBuilder.setPlace(source.place)
            playerStatBuilder.setCdnHost(source.content.uri.host)
            val contentType = source.content.contentType.toContentType()
            // Content types that toContentType maps to null are left unset.
            if (contentType != null) playerStatBuilder.setContentType(contentType)
            // This id is provisional: when the session has currentInfo, the branch below
            // overwrites it.
            playerStatBuilder.setSessionId(source.sessionId)
        }
        playerStatBuilder.putParam("mode", "fullscreen")
        trackCode?.let {
            playerStatBuilder.putParam("track_code", it)
        }

        statsSession.currentInfo?.interactiveSessionId?.let {
            playerStatBuilder.setInteractiveSessionId(it)
        }
        // When preserveSession is false, the id comes from withNewSessionId on the current info.
        // That id is stored in chapterId and written into the stat, so every chapter switch or
        // attach starts a new id.
        statsSession.currentInfo?.let {
            if (preserveSession) {
                chapterId = it.sessionId
                playerStatBuilder.setSessionId(chapterId)
            } else {
                chapterId = it.withNewSessionId().sessionId
                playerStatBuilder.setSessionId(chapterId)
            }
        }
        statsSession.updateInfo(playerStatBuilder.build())
    }

    /**
     * Clearing player makes any later item callback skip sendStats. The session object itself is
     * kept and only loses its player.
     */
    override fun onDestroy() {
        player = null
        videoFile = null
        interactivePlayer.eventInvocationObservable.removeObserver(eventListener)
        playerComponents.playerItemObservable.removeObserver(playerItemListener)
        statsSession.attachPlayer(null)
    }

    /**
     * An inner class so it always reads the tracker's current statsSession. Invocations whose
     * blame is null, or whose type is anything other than "Button" or "Area", are ignored.
     */
    inner class BlameListener : OnEventInvocationListener {

        override fun onSuccessEventInvocation(invocation: EventInvocation) {
            super.onSuccessEventInvocation(invocation)
            when (invocation.blame?.type) {
                "Button" -> {
                    statsSession.trackClick(ClickType.NEXT_CHAPTER_BTN)
                }

                "Area" -> {
                    statsSession.trackClick(ClickType.NEXT_CHAPTER_AREA)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    private companion object {
        /**
         * LOCAL content is reported as mp4. Any type not listed returns null, and the caller then
         * omits the content type.
         */
        fun VideoContentType.toContentType(): ContentType? {
            return when (this) {
                VideoContentType.MP4 -> ContentType.mp4
                VideoContentType.HLS -> ContentType.hls
                VideoContentType.DASH -> ContentType.dash
                VideoContentType.RTMP -> ContentType.rtmp
                VideoContentType.LOCAL -> ContentType.mp4
                else -> null
            }
        }
    }
}
