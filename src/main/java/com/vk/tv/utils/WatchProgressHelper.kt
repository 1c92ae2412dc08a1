/*
 * Turns a video's saved playback position into a progress percentage. It first copies the video's
 * own watchedSeconds into VideoPositionStore via putIfNewer under displayTitle(), so the stored
 * value is what gets read back. Live videos, a disabled toggle, or a zero position or duration
 * give 0.
 */
package com.vk.tv.utils

import com.vk.dto.common.VideoFile
import com.vk.dratavan.storage.VideoPositionStore
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.toggle.FeatureToggles
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

object WatchProgressHelper {
    private const val minPercent = 8
    val progressSubject = PublishSubject.create<Pair<String, Int>>()

    fun progressPercent(item: VideoFile): Int {
        if (!shouldShowProgress(item)) return 0
        saveProgress(item)

        val positionMs = getSavedPosition(item)
        val seconds = item.duration
        if (positionMs == 0L || seconds == 0) return 0
        // Position is in ms and duration in seconds: 90000 ms of a 600 s video gives 15, while
        // 20000 ms gives 3, which the clamp raises to 8.
        val rawPercent = ((TimeUnit.MILLISECONDS.toSeconds(positionMs).toFloat() / seconds.toFloat()) * 100).toInt()
        return rawPercent.coerceIn(minPercent, 100)
    }

    fun getSavedPosition(item: VideoFile): Long =
        VideoPositionStore.instance.getPosition(item.displayTitle())

    private fun isEnabled(): Boolean =
        FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SHOW_WATCH_PROGRESS)

    private fun shouldShowProgress(file: VideoFile): Boolean {
        val enabled = isEnabled()
        val isLive = file.isLive()
        val result = (enabled && !isLive)
        return result
    }

    private fun saveProgress(file: VideoFile){
        // Nothing is stored unless watchedSeconds is nonzero and watchedAt is present.
        val time = file.watchedSeconds ?: return
        if(time == 0) return
        val watchedAt = file.watchedAt?.toLong() ?: return

        VideoPositionStore.instance
            .putIfNewer(
                file.displayTitle(),
                TimeUnit.SECONDS.toMillis(time.toLong()),
                watchedAt
            )
    }
}
