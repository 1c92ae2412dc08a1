/*
 * Keeps per-video playback positions in VideoPositionCache, keyed by uniqueKey, and turns them
 * into watched percentages and resume positions. saveDuration merges server-reported watched
 * seconds into the cache before reads. savePosition and clearPosition publish (key, percent) pairs
 * on progressUpdates. Both feature toggles are read once, when the object is initialised.
 */
package com.vk.tv.utils

import com.vk.dto.common.VideoFile
import com.vk.dratavan.storage.VideoPositionCache
import com.vk.toggle.FeatureToggles
import com.vk.tv.toggles.TvAppFeatures
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Хелпер для отображения прогресса просмотра
 */
object WatchProgressTracker {

    private val progressSubject: PublishSubject<Pair<String, Int>> = PublishSubject.create()

    val progressUpdates: Observable<Pair<String, Int>> get() = progressSubject

    /**
     * Milliseconds subtracted from a saved position before resuming; 0 when the toggle is disabled
     * or the JSON field is missing.
     */
    private val autoplayStartOffsetMs: Long =
        FeatureToggles.getFeature(TvAppFeatures.Type.FEATURE_SMART_TV_START_POSITION_OFFSET)
            ?.takeIf { it.isEnabled() }
            ?.parseValueJson()
            ?.optLong("autoplay_start_offset_ms")
            ?: 0L

    private val showWatchProgress: Boolean =
        FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SHOW_WATCH_PROGRESS)

    fun shouldTrack(video: VideoFile): Boolean = showWatchProgress && !video.isLive()

    fun saveDuration(video: VideoFile) {
        val durationSeconds = video.watchedSeconds?.toLong() ?: return
        // Nothing is cached when watchedSeconds or watchedAt is null or the seconds are 0.
        if (durationSeconds == 0L) {
            return
        }

        val size = video.watchedAt ?: return
        VideoPositionCache.instance.updateIfNewer(
            video.uniqueKey(),
            TimeUnit.SECONDS.toMillis(durationSeconds),
            size.toLong()
        )
    }

    fun getWatchedPercent(video: VideoFile): Int {
        if (!shouldTrack(video)) {
            return 0
        }

        saveDuration(video)

        val savedPosition = getSavedPosition(video)
        val duration = video.duration
        // An unsaved position or a zero duration gives 0.
        if (savedPosition == 0L || duration == 0) {
            return 0
        }

        // Position in seconds over duration in seconds, then clamped to 8..100, e.g. 30 s of 600 s
        // gives 5, which is shown as 8.
        return (TimeUnit.MILLISECONDS.toSeconds(savedPosition).toFloat() / duration * 100)
            .toInt()
            .coerceIn(8, 100)
    }

    fun getSavedPosition(video: VideoFile): Long {
        return VideoPositionCache.instance.getPosition(video.uniqueKey())
    }

    fun getResumePosition(video: VideoFile): Long {
        saveDuration(video)

        val videoDuration = TimeUnit.SECONDS.toMillis(video.duration.toLong())
        val savedPosition = getSavedPosition(video)
        // Resume is 0 when the saved position equals the duration or is 90% or more done.
        // Otherwise it steps back by the offset, clamped to 0..duration, e.g. offset 5000 with
        // 60000 saved of 600000 gives 55000.
        return savedPosition
            .takeIf { it != videoDuration && isBelowCompletion(it, videoDuration) }
            ?.let { (it - autoplayStartOffsetMs).coerceIn(0L, videoDuration) }
            ?: 0L
    }

    fun isBelowCompletion(position: Long, duration: Long): Boolean {
        // The offset is subtracted first and floored at 0; a result under 90 counts as unfinished.
        val playBackPercentage = ((position.toFloat() - autoplayStartOffsetMs).toFloat().coerceAtLeast(0f) / duration * 100).toInt()
        return playBackPercentage < 90
    }

    fun clearPosition(video: VideoFile) {
        VideoPositionCache.instance.remove(video.uniqueKey())
        progressSubject.onNext(video.uniqueKey() to 0)
    }

    fun clearStorage() {
        VideoPositionCache.instance.clear()
    }

    fun savePosition(video: VideoFile, position: Long) {
        VideoPositionCache.instance.updatePosition(video.uniqueKey(), position)
        // The published percent comes from getWatchedPercent, so it is 0 when tracking is off or
        // the video is live.
        progressSubject.onNext(video.uniqueKey() to getWatchedPercent(video))
    }
}
