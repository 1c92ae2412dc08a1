/*
 * One interactive stretch between two TvProgress points, flagged as filled or not.
 */
package app.tv.timeline

import com.vk.tv.domain.model.TvProgress

data class TvInteractiveSegment(
    val filled: Boolean,
    val progressStart: TvProgress,
    val progressEnd: TvProgress
)
