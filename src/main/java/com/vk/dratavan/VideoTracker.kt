package com.vk.dratavan

import com.vk.dto.common.VideoFile
import com.vk.media.player.video.ContentVideoSource
import com.vk.media.player.video.UrlVideoSource
import one.video.player.tracks.AudioTrack

/**
 * View statistics of one playback of a video (analytics; a plain stand-in: it keeps what it is
 * told and sends nothing). The constructor takes the video and where it was opened from; the
 * player reports its events to it.
 */
class VideoTracker(
	private val video: VideoFile,
	private val ref: String?,
	private val refContext: String?,
	private val playlistId: String?,
	private val trackSource: String?,
	private val searchQuery: String?,
	private val listPosition: Int?,
	private val autoplaySource: String?,
) {

	private var playerType: PlayerType = PlayerType.INLINE
	private var trackContext: String? = null
	private var trackCode: String? = null
	private var bitrate: Int = -1
	private var lastFrameTimeMs: Long = 0L
	private var started = false
	private var released = false

	fun setPlayerType(playerType: PlayerType) {
		this.playerType = playerType
	}

	fun setTrackContext(trackContext: String?) {
		this.trackContext = trackContext
	}

	fun onFrameRendered(timeSystemMs: Long) {
		lastFrameTimeMs = timeSystemMs
	}

	fun onResumedFromPosition() {
	}

	fun onStarted() {
		started = true
	}

	fun onStopped() {
		started = false
	}

	fun onCompleted() {
		started = false
	}

	fun onBitrateChanged(bitrate: Int) {
		this.bitrate = bitrate
	}

	fun reportError(code: Int, source: ContentVideoSource, quality: Int, height: Int, error: Throwable) {
	}

	fun trackReady() {
	}

	fun trackBuffering() {
	}

	fun trackAudioTrack(track: AudioTrack) {
	}

	fun trackSubtitles(language: String, fromUser: Boolean) {
	}

	fun trackSpeed(speed: Float) {
	}

	fun trackBufferedPosition(positionMs: Long) {
	}

	fun trackError(code: Int, source: UrlVideoSource?, quality: Int, height: Int, error: Throwable?, fatal: Boolean) {
	}

	fun setTrackCode(trackCode: String) {
		this.trackCode = trackCode
	}

	fun reportProgress(
		positionSec: Int,
		volume: Float,
		speed: Float,
		muted: Boolean,
		subtitlesLanguage: String?,
		quality: Int,
		height: Int,
	) {
	}

	fun release() {
		released = true
	}

	/**
	 * Where the player is shown: inline in a list or full screen.
	 */
	enum class PlayerType {
		INLINE,
		FULLSCREEN
	}

	/**
	 * The screen the player reports from.
	 */
	enum class Screen {
		INLINE
	}

	companion object {

		/**
		 * JvmStatic lets Java call trackEvent without going through INSTANCE.
		 */
		@JvmStatic
		fun trackEvent(eventName: String, video: VideoFile) {
		}
	}
}
