/*
 * Helpers that convert whole seconds to a TvDate and back, with a fallback for unspecified dates.
 */
package com.vk.tv.domain.model

fun fromSeconds(seconds: Int): TvDate {
    return TvDate.fromUnit(seconds.toLong(), TvDate.Unit.Seconds)
}

fun TvDate.toSecondsOr(fallback: Int): Int =
    if (isSpecified()) {
        toSeconds()
    } else {
        fallback
    }
