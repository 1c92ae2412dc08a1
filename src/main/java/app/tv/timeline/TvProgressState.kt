package app.tv.timeline

import com.vk.tv.domain.model.TvProgress
import kotlinx.collections.immutable.ImmutableList as c_2
import kotlinx.coroutines.flow.StateFlow as c0_2

/**
 * All variants share enabled, anchor and value; only Interactive and Video add buffering and
 * segments, and Stream carries neither.
 */
sealed interface TvProgressState {
    val enabled: Boolean
    val anchor: TvProgress
    val value: c0_2<TvProgress>

    data class Interactive(
        override val enabled: Boolean,
        override val anchor: TvProgress,
        override val value: c0_2<TvProgress>,
        val buffering: c0_2<TvProgress>,
        val segments: c_2<TvInteractiveSegment>,
        val isPaused: Boolean = false,
        val step: Int = 0,
    ) : TvProgressState

    data class Video(
        override val enabled: Boolean,
        override val anchor: TvProgress,
        override val value: c0_2<TvProgress>,
        val buffering: c0_2<TvProgress>,
        val segments: c_2<TvProgress>,
        val isPaused: Boolean = false,
    ) : TvProgressState

    data class Stream(
        override val enabled: Boolean,
        override val anchor: TvProgress,
        override val value: c0_2<TvProgress>,
        val isPaused: Boolean = false,
    ) : TvProgressState
}
