/*
 * Converts second counts to TvDate and back, using a caller default when unspecified.
 */
package com.vk.tv.domain.model

fun secondsToDuration(seconds: Int) = TvDate.of(seconds, TvDate.Unit.Seconds)

fun TvDate.valueOrDefault(default: Int) =
    if (isSpecified()) toSeconds() else default
