package tvplayer

import com.vk.tv.ui.fullscreen.view.TvVideoViewTopInfoView

/**
 * 播放器窗口的接口
 */
interface TvPlayerView {
    /**
     * 隐藏播放器控制的方法
     */
    fun hideControls()

    /**
     * 显示播放器控制的方法
     */
    fun showControls()

    /**
     * 用于设置进度的方法
     */
    fun setProgress(
        currentTimeMs: Int,
        totalDurationMs: Int
    )

    /**
     * 用于设置音量的方法
     */
    fun setVolume(volume: Int)

    /**
     * 用于更改播放/暂停状态的方法
     */
    fun setPlayingState(isPlaying: Boolean)

    /**
     * Sets the length of the video in milliseconds.
     */
    fun setDuration(durationMs: Int)

    /**
     * 设置最大进度的方法
     */
    fun setSeekbarMaxProgress(maxProgressMs: Int)

    /**
     * 返回变更是否由 SeekBar 触发
     */
    fun getIsSeekBarTriggeredChanges(): Boolean

    /**
     * 设置是否保持屏幕常亮的方法
     */
    fun setKeepScreen(keepScreen: Boolean)

    /**
     * 用于向用户显示顶部消息的方法
     */
    fun showTopMessage(
        text: String,
        action: TvVideoViewTopInfoView.SecondButtonAction?,
        actionTextRes: Int? = null,
        autoHide: Boolean = false,
        autoHideDelay: Boolean = true
    )

    /**
     * 用于检查是否显示顶部消息的方法
     */
    fun isTopMessageVisible(): Boolean

    /**
     * 用于设置控件已准备好操作的状态的方法
     */
    fun setControlIsReady(
        isReady: Boolean,
    )

    /**
     * 用于设置显示缓冲区的方法
     */
    fun setBufferProgress(
        currentTimeMs: Int,
        totalDurationMs: Int
    )

    /**
     * 用于显示/隐藏播放器控制器的方法
     */
    fun setControlsVisible(
        isVisible: Boolean,
    )
}
