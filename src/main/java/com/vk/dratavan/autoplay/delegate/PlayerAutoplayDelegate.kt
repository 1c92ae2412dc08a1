/*
 * Concrete delegate that implements the controller, cast, download and safe-area callbacks but
 * leaves all of them empty, and openVideoFeed too. It passes a null durationView to the base
 * class, so bindDurationBackground changes no view. With openVideoFeed empty, the feed branches of
 * showVideoScreen and openVideoOrFeed open nothing, though the reload in openVideoOrFeed still
 * updates the controller.
 */
package com.vk.dratavan.autoplay.delegate

import android.app.Activity
import android.view.View

import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayListener
import com.vk.dratavan.autoplay.AutoPlayState
import com.vk.dratavan.autoplay.VideoSourceResolver
import com.vk.dratavan.cast.UICastStatus

import one.video.offline.DownloadInfo
import one.video.player.error.OneVideoPlaybackException

import safearea.SafeAreaListener

class PlayerAutoplayDelegate protected constructor()
    : AutoplayVideoDelegate(null),
    AutoPlayListener,
    SafeAreaListener {
    companion object {
        /**
         * Gives the current position while playing or once it is above zero; otherwise falls back
         * to VideoSourceResolver.consumeStartTime for the controller's file. Example: paused at
         * 12000 returns 12000, while stopped at 0 returns the resolver's value.
         */
        fun getPlaybackPosition(player: AutoPlayController): Long {
            return if (player.isPlaying || player.position > 0) {
                player.position
            } else {
                VideoSourceResolver.consumeStartTime(player.videoFile)
            }
        }
    }

    override fun openVideoFeed(
        activity: Activity,
        allowVideoFeed: Boolean,
        referrer: String?,
        searchStatsLoggingInfo: SearchStatsLoggingInfo?,
        cacheScreenType: String?,
        autoPlay: Boolean
    ) {
    }

    override fun onRenderedFirstFrame(state: AutoPlayState, player: one.video.player.OneVideoPlayer) {

    }

    override fun onStateChanged(state: AutoPlayState, player: one.video.player.OneVideoPlayer) {
    }

    override fun onVideoSizeChanged() {

    }

    override fun onMute() {
    }

    override fun onUnmute() {
    }

    override fun onUpdateProgress(state: AutoPlayState, current: Int, total: Int) {
    }

    override fun onAutoPlayFailed(state: AutoPlayState, e: OneVideoPlaybackException?) {
    }

    override fun onUpdateCurrentTime(seconds: Int) {

    }

    override fun onExpand() {

    }

    override fun onAutoPlayModeChanged(isAutoPlayEnabled: Boolean) {

    }

    override fun onAutoPlayAvailabilityChanged(
        state: AutoPlayState,
        isAutoPlayEnabled: Boolean
    ) {

    }

    override fun onReleaseSurface(player: AutoPlayController) {
    }

    override fun onCastStatusChanged(status: UICastStatus) {

    }

    override fun onAttachSurface(newPlayer: AutoPlayController?) {
    }

    override fun onNeedPauseChanged(needPause: Boolean) {

    }

    override fun onInPip() {

    }

    override fun onExpandOrCollapseEnd() {

    }

    override fun switchToNext() {

    }

    override fun onViewExitSafeArea(view: View) {

    }

    override fun onViewEnterSafeArea(view: View) {

    }

    override fun onChangeAdControlsVisibility(visible: Boolean) {

    }

    override fun onDownloadInfoChanged(info: DownloadInfo?, progress: Int) {

    }
}
