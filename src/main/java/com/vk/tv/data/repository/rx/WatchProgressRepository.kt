/*
 * Stores and reports playback positions for video resources, using PositionStorage for positions
 * and the default Preference store for one current media id. Saving a position also pushes the
 * video's title and progress percent into a PublishSubject. getProgress exposes that subject after
 * ProgressPairMapper turns the percent into a TvProgress. Reads turn a stored position into a
 * resume point (getPosition, optionally shifted back by a feature-toggle offset) or into a display
 * fraction (getProgressFraction). Every position method accepts only a TvVideoResource and throws
 * IllegalArgumentException for null or for any other resource.
 */
package com.vk.tv.data.repository.rx

import com.vk.core.extensions.PreferenceUtils
import com.vk.core.preference.Preference
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.utils.WatchProgressHelper
import com.vk.tv.utils.displayTitle
import com.vk.toggle.FeatureToggles
import app.tv.repository.TvPlayerPositionStore
import positionstore.PositionStorage
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.Pair
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import io.reactivex.rxjava3.core.Observable
import tv.model.util.compareProgressToValue
import tv.model.util.fractionOfLong
import com.vk.core.extensions.removeKey

internal class WatchProgressRepository(private val positionStore: PositionStorage) :
    TvPlayerPositionStore {
    companion object

    private val progressSubject: PublishSubject<Pair<String, Int>> = PublishSubject.create()

    // A zero percentage means no progress; anything else is clamped to the visible range.
    private object ProgressPairMapper: (Pair<String, Int>) -> Pair<Any, TvProgress> {
        override fun invoke(pair: Pair<String, Int>) : Pair<Any, TvProgress>{
            val (title, progress) = pair
            val progressValue = if(progress == 0) {
                TvProgress.UNSPECIFIED
            } else {
                // Example: 5 becomes 0.05 and is raised to 0.08, 50 gives 0.5, and 150 is capped
                // at 1.
                TvProgress((progress / 100f).coerceIn(0.08f, 1f))
            }
            return Pair(title, progressValue)
        }
    }

    override fun getPosition(resource: TvMediaResource?, applyOffset: Boolean): Duration {
        require(resource is TvVideoResource) { "Unsupported media resource" }

        val video = resource.video
        val saved = positionStore.getPosition(video)
        val duration =
            video.duration.toDuration(DurationUnit.SECONDS)
        // A saved position at or past the end restarts playback from zero. With a zero duration,
        // any non-negative saved position also ends here.
        if (saved >= duration) return Duration.ZERO

        val offset = if (applyOffset) obtainOffset() else Duration.ZERO
        // Example: for a 100 s video with an offset of 3 s, a saved 95 s gives 92 s, whose
        // fraction 0.92 reaches 0.9 and returns zero. A saved 50 s gives 47 s, which is returned.
        // A saved 2 s gives -1 s, which returns zero.
        val result = saved - offset

        // Nearly finished videos start over from the beginning.
        return if (result < Duration.ZERO || compareProgressToValue(
                fractionOfLong(result.inWholeMilliseconds, 0L, duration.inWholeMilliseconds),
                0.9f
            ) >= 0
        ) {
            Duration.ZERO
        } else {
            result
        }
    }

    override fun savePosition(resource: TvMediaResource?, position: Duration) {
        require(resource is TvVideoResource) { "Unsupported media resource" }
        positionStore.savePosition(resource.video, position)
        // The position is stored first, then the title and WatchProgressHelper's percent are
        // emitted to getProgress subscribers.
        progressSubject.onNext(resource.video.displayTitle() to WatchProgressHelper.progressPercent(resource.video))
    }

    override fun clearPosition() {
        // Removes only the preference key that setCurrentMediaId writes and getCurrentId reads.
        // This method never touches positionStore.
        Preference.getDefault().removeKey("prefs_key_subtitle_lang")

    }

    override fun setCurrentMediaId(mediaId: String?) {
        PreferenceUtils.put(
            Preference.getDefault(),
            "prefs_key_subtitle_lang",
            mediaId
        )

    }

    /**
     * PublishSubject does not replay, so a subscriber sees only the saves made after it
     * subscribes.
     */
    override fun getProgress(): Observable<Pair<Any, TvProgress>> =
        progressSubject.map(ProgressPairMapper)



    override fun getProgressFraction(resource: TvMediaResource?): TvProgress {
        require(resource is TvVideoResource) { "Unsupported media resource" }
        return when {
            !FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SHOW_WATCH_PROGRESS) -> TvProgress.UNSPECIFIED
            // Live videos and zero-length videos get no fraction, and this check also keeps the
            // duration passed to fractionOfLong above zero.
            resource.video.isLive() || resource.video.duration == 0 -> TvProgress.UNSPECIFIED
            else -> {
                val position = positionStore.getPosition(resource.video)
                val duration = resource.video.duration.toDuration(DurationUnit.SECONDS)
                when {
                    // A position past the end shows as full, while a position exactly at the end
                    // goes through the fraction branch.
                    position > duration -> TvProgress(1f)
                    else -> {
                        val fraction =
                            fractionOfLong(position.inWholeMilliseconds, 0L, duration.inWholeMilliseconds)
                        // Fractions below 0.08 are raised to 0.08, the same lower bound
                        // ProgressPairMapper uses. Example: 30 s of a 600 s video is 0.05 and is
                        // shown as 0.08, while 300 s gives 0.5.
                        if (compareProgressToValue(fraction, 0.08f) < 0) {
                            TvProgress(0.08f)
                        } else {
                            TvProgress(fraction)
                        }
                    }
                }
            }
        }
    }

    override fun getCurrentId(): String? {
        // Returns null when setCurrentMediaId has stored nothing or clearPosition has removed the
        // key.
        return Preference.getDefault().getString("prefs_key_subtitle_lang", null)

    }

    /**
     * getPosition calls this when applyOffset is true. It returns zero when the toggle is missing
     * or disabled, or when the toggle has no params.
     */
    fun obtainOffset(): Duration {
        val feature = FeatureToggles.ToggleRegistry.find(TvAppFeatures.Type.FEATURE_SMART_TV_START_POSITION_OFFSET)
        if (feature != null && feature.isEnabled()) {
            val params = feature.params?.optLong("autoplay_start_offset_ms")
            // The params value is read as milliseconds, so a value of 3000 moves resume points
            // back by 3 s.
            return params?.toDuration(DurationUnit.MILLISECONDS) ?: Duration.ZERO
        }
        return Duration.ZERO
    }


}
