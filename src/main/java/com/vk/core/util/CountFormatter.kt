package com.vk.core.util

/** Counters (views, members, followers) in the short form: 500, 140.1K, 11.5M. */
object CountFormatter {

    @JvmStatic
    fun format(count: Int): String = CompactNumberFormatter.formatCompactInt(count)

    @JvmStatic
    fun format(count: Long): String = CompactNumberFormatter.formatCompactLong(count)

    /** True from 1000 on, where the short form differs from the plain number. */
    @JvmStatic
    fun shouldShorten(count: Int): Boolean = count >= 1000

    @JvmStatic
    fun shorten(count: Int): String = format(count)
}
