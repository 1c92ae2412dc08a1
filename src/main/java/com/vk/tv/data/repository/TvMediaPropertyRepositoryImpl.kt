/*
 * Reads and writes watch positions for video resources through a PositionStorage, turning them
 * into a resume point or a progress fraction, and keeps the subtitle language in the default
 * preferences. Every position method accepts only a TvVideoResource and throws
 * IllegalArgumentException for anything else. savePosition also pushes a title and percent pair
 * into a state flow, which getProgressFlow maps to TvProgress values, so collectors get the latest
 * save.
 */
package com.vk.tv.data.repository

import com.vk.core.preference.Preference
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.utils.WatchProgressHelper
import com.vk.tv.utils.displayTitle
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import repositories.TvMediaPropertyRepository
import com.vk.tv.domain.model.TvProgress
import com.vk.core.extensions.putString
import com.vk.core.extensions.removeKey
import positionstore.PositionStorage
import tv.model.util.fractionOfLong

class TvMediaPropertyRepositoryImpl(private val videoPositionSource: PositionStorage) :
    TvMediaPropertyRepository {

    /**
     * Starts as an empty title with 0 percent, which getProgressFlow reports as UNSPECIFIED until
     * the first savePosition call.
     */
    private val progressState = MutableStateFlow("" to 0)

    override fun getResumePosition(resource: TvMediaResource, offset: Boolean): Duration {
        val resourceVideo = resource as? TvVideoResource ?: throw IllegalArgumentException("Unsupported media resource")
        val position = videoPositionSource.getPosition(resourceVideo.video)
        // The video duration is a whole number of seconds, so it is converted to a Duration before
        // being compared with the stored position.
        val duration = resourceVideo.video.duration.seconds

        // A saved position at or past the end starts the video over
        if (position >= duration) return Duration.ZERO

        // Optionally rewind a little before the saved position
        val cachedPosition = if (offset) {
            position.minus(resumeOffset)
        } else {
            position
        }
        if (cachedPosition < Duration.ZERO) return Duration.ZERO

        // Both conditions must hold before restarting. Remaining time is truncated to whole
        // seconds, so 2.9 s left counts as 2 and restarts, while 8 s left keeps the position.
        val progress = fractionOfLong(
            cachedPosition.inWholeMilliseconds,
            Duration.ZERO.inWholeMilliseconds,
            duration.inWholeMilliseconds,
        )
        // Almost finished videos start over as well
        if (progress >= 0.90f && (duration - cachedPosition).inWholeSeconds <= 2) return Duration.ZERO

        return cachedPosition
    }

    override fun savePosition(resource: TvMediaResource, position: Duration) {
        val resourceVideo = resource as? TvVideoResource ?: throw IllegalArgumentException("Unsupported media resource")
        videoPositionSource.savePosition(resourceVideo.video, position)
        // The percent comes from WatchProgressHelper reading the video, not from the position
        // argument. A pair equal to the current one does not notify collectors.
        progressState.value = resourceVideo.video.displayTitle() to WatchProgressHelper.progressPercent(resourceVideo.video)
    }

    override fun clearSubtitleLanguage() {
        Preference.getDefaultPreferences().removeKey(SUBTITLE_LANG)
    }

    override fun setSubtitleLanguage(lang: String) {
        Preference.getDefaultPreferences().putString(SUBTITLE_LANG, lang)
    }

    override fun getProgressFlow(): Flow<Pair<String, TvProgress>> {
        return progressState.map {
            // A percent of 0 means no progress. Other values are scaled to a fraction and clamped,
            // so 3 percent shows as 0.08 and anything over 100 shows as 1.
            it.first to (
                if (it.second == 0) TvProgress.UNSPECIFIED else TvProgress((it.second / 100f).coerceIn(0.08f, 1f))
            )
        }
    }

    override fun getProgress(resource: TvMediaResource, defaultOffset: Boolean): Float {
        val resourceVideo = resource as? TvVideoResource ?: throw IllegalArgumentException("Unsupported media resource")

        // A live video or a zero duration has no usable fraction, because a zero duration would
        // leave the fraction an empty range.
        if (resourceVideo.video.isLive() || resourceVideo.video.duration == 0) return TvProgress.UNSET

        val position = videoPositionSource.getPosition(resourceVideo.video)
        val duration = resourceVideo.video.duration.seconds

        // A position past the end reports full progress, while one exactly at the end falls
        // through to the fraction.
        if (position > duration) return TvProgress.validate(1f)

        val fProg = fractionOfLong(
            position.inWholeMilliseconds,
            Duration.ZERO.inWholeMilliseconds,
            duration.inWholeMilliseconds,
        )

        // With defaultOffset, any fraction under 0.08, zero included, is raised to 0.08. Otherwise
        // the raw fraction is returned.
        return if (fProg < 0.08f && defaultOffset) TvProgress.validate(0.08f) else fProg
    }

    override val subtitleLanguage: String?
        get() = Preference.getDefaultPreferences().getString(SUBTITLE_LANG, null)

    /**
     * The getter builds a new 5 s value on each read. getResumePosition subtracts it only when
     * offset is true.
     */
    val resumeOffset: Duration
        get() = 5000.milliseconds

    companion object {
        /**
         * subtitleLanguage reads this key, setSubtitleLanguage writes it and clearSubtitleLanguage
         * removes it.
         */
        private const val SUBTITLE_LANG = "prefs_key_subtitle_lang"
    }
}
