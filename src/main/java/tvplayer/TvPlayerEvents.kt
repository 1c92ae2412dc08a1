package tvplayer

/**
 * TV 播放器事件监听器
 */
interface TvPlayerEvents {
    /**
     * 当音量改变时调用
     *
     * @param volume 新音量
     */
    fun onVolumeChanged(volume: Int)

    /**
     * 当用户点击返回键时调用
     *
     * Returns whether the press was consumed, as FragmentImpl.onBackPressed does, so a fragment can
     * implement both.
     */
    fun onBackPressed(): Boolean
}
