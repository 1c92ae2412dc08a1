/*
 * Declares callbacks from TV video controls: playback buttons, speed, cast, fullscreen, mute, seek
 * bar and video selection. Play, pause, next, settings, seek start and seek finish have empty
 * default bodies, so implementers may skip them, but the rest must be defined.
 */
package tvplayer

import android.widget.SeekBar
import com.vk.tv.ui.fullscreen.view.VideoSeekBar
import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * TV 视频控制动作的监听器
 */
interface TvVideoControlsListener {
    fun onPlayClicked() {
    }

    fun onPauseClicked() {
    }

    fun onNextClicked() {
    }

    fun onSpeedChanged(speed: Float)

    /**
     * 当设置按钮被点击时调用
     */
    fun onSettingsClicked() {
    }

    /**
     * 当点击关闭按钮时调用
     */
    fun onCloseClicked()

    /**
     * 当点击投屏按钮时调用
     */
    fun onCastClicked()

    /**
     * 当点击全屏按钮时调用
     */
    fun onFullscreenClicked()

    /**
     * 当退出全屏时调用
     */
    fun onExitFullscreen()

    /**
     * 当点击静音按钮时调用
     */
    fun onMuteClicked()

    /**
     * 当点击取消静音按钮时调用
     */
    fun onUnmuteClicked()

    fun onSeekBarAttached(seekBar: VideoSeekBar)

    fun onSeekBarFocusChanged(seekBar: VideoSeekBar, hasFocus: Boolean)

    /**
     * 当用户点击其中一个视频时调用
     */
    fun onVideoSelected(video: VideosAdapterItem.Video)

    fun onSeekStarted(seekBar: SeekBar) {
    }

    fun onSeekFinished() {
    }

    /**
     * Unlike onSeekStarted, this callback has no default body.
     */
    fun onSeekBarTouched(seekBar: SeekBar)
}
