/*
 * Describes the progress bar for three kinds of playback. Every variant shares an enabled flag, an
 * anchor progress and a StateFlow of current progress that the UI observes. Only the interactive
 * and video variants also carry buffering progress and segments.
 */
package app.tv.timeline

import com.vk.tv.domain.model.TvProgress
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow

sealed interface TvProgressState {
    val enabled: Boolean
    val anchor: TvProgress
    val value: StateFlow<TvProgress>

    /**
     * Segments here are interactive ones rather than plain progress marks, and step defaults to 0.
     */
    data class Interactive(
        override val enabled: Boolean,
        override val anchor: TvProgress,
        override val value: StateFlow<TvProgress>,
        val buffering: StateFlow<TvProgress>,
        val segments: ImmutableList<TvInteractiveSegment>,
        val isPaused: Boolean = false,
        val step: Int = 0,
    ) : TvProgressState

    data class Video(
        override val enabled: Boolean,
        override val anchor: TvProgress,
        override val value: StateFlow<TvProgress>,
        val buffering: StateFlow<TvProgress>,
        val segments: ImmutableList<TvProgress>,
        val isPaused: Boolean = false,
    ) : TvProgressState

    /**
     * Has no buffering or segments, unlike the other two variants.
     */
    data class Stream(
        override val enabled: Boolean,
        override val anchor: TvProgress,
        override val value: StateFlow<TvProgress>,
        val isPaused: Boolean = false,
    ) : TvProgressState
}
