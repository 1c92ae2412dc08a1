/*
 * Supplies a fixed, do-nothing VideoBridge. It is a singleton that hands out nested singleton
 * objects for the opener, feature flags, overlay factory, playback state and ad policy, and it
 * answers every capability query with a constant. The first access to the object initializes
 * PlayerModule, so that setup runs once, before any getter returns. No video is ever taken:
 * setVideo discards its input and canPlayVideo refuses every file.
 */
package bridges

import android.content.Context
import com.vk.bridges.VideoBridge
import com.vk.dto.common.VideoFile
import com.vk.dratavan.api.ui.VideoOverlay
import com.vk.dratavan.api.ui.VideoViewFactory
import com.vk.media.player.PlayerModule
import videoanalytics.VideoAnalytics
import dratavan.player.FeatureFlags
import videoplayer.PlaybackCallback
import dratavan.player.VideoAdPolicy
import dratavan.player.VideoOpener
import dratavan.player.VideoPlaybackState
import videosettings.VideoSettings

/**
 * 视频桥接实现对象
 * 
 * 提供视频相关组件的实例；未覆盖的方法使用接口的默认实现。
 */
object DefaultVideoBridge : VideoBridge {

    /**
     * Runs once, on first access to DefaultVideoBridge, so the player module is set up even though
     * this bridge plays nothing.
     */
    init {
        PlayerModule.initialize()
    }

    /**
     * 视频打开器，使用接口默认实现
     */
    object PlayerConfig : VideoOpener {
    }

    /**
     * 功能开关，默认关闭
     */
    object Features : FeatureFlags {
        /**
         * Every flag query answers off, whichever feature asks.
         */
        override fun isEnabled(): Boolean = false
    }

    /**
     * 视频覆盖层工厂
     */
    object Controller : VideoViewFactory {
        /**
         * 创建 VideoOverlay 实例
         *
         * @param context Android 上下文
         * @return VideoOverlay 实例
         */
        override fun createView(context: Context): VideoOverlay {
            // Each call builds a new controller rather than reusing a shared one, and the context
            // is not used.
            return VideoOverlayController()
        }
    }

    /**
     * 视频分析统计，使用接口默认实现
     */
    object Analytics : VideoAnalytics

    /**
     * 播放回调，使用接口默认实现
     */
    object Tracker : PlaybackCallback

    /**
     * 播放器设置，使用接口默认实现
     */
    object PlayerSettings : VideoSettings

    /**
     * 视频播放状态，使用接口默认实现
     */
    object Settings : VideoPlaybackState

    /**
     * 广告策略，使用接口默认实现
     */
    object AdPolicy : VideoAdPolicy

    /**
     * 获取视频打开器
     */
    override fun getPlayerConfig(): VideoOpener {
        return PlayerConfig
    }

    /**
     * 设置播放视频，此实现不执行任何操作
     */
    override fun setVideo(video: VideoFile) {
    }

    /**
     * 是否可播放给定视频，总是返回 false
     */
    override fun canPlayVideo(video: VideoFile): Boolean {
        return false
    }

    /**
     * The default bridge shows no video full screen or in picture-in-picture.
     */
    override fun isFullscreen(): Boolean = false

    override fun isPictureInPicture(): Boolean = false

    /**
     * 总是返回 true
     */
    override fun isInline(): Boolean {
        // Inline and autoplay report true even though canPlayVideo rejects every video.
        return true
    }

    /**
     * 总是返回 true
     */
    override fun isAutoPlay(): Boolean {
        return true
    }

    /**
     * 获取视频播放状态
     */
    override fun getVideoInfo(): VideoPlaybackState {
        return Settings
    }

    /**
     * 获取视频覆盖层工厂
     */
    override fun getController(): VideoViewFactory {
        return Controller
    }

    /**
     * 获取广告策略
     */
    override fun getAdPolicy(): VideoAdPolicy {
        return AdPolicy
    }

    /**
     * 获取功能开关
     */
    override fun getFeatureFlags(): FeatureFlags {
        return Features
    }
}
