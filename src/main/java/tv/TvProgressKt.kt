/*
 * Maps a value in min..max to a fraction from 0 to 1. For example, 5 in 0..10 gives 0.5.
 */
package tv

import com.vk.tv.domain.model.TvProgress

fun progressOf(
    value: Int,
    min: Int,
    max: Int,
): TvProgress {
    require(min != max) { "invalid bounds range" }
    require(value in min..max) { "value($value) out of range[$min..$max]" }
    return TvProgress(((value - min).toDouble() / (max - min)).toFloat())
}
