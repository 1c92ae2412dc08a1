package com.vk.core.util

/** Counters (views, members, followers) in the short form: 500, 140.1K, 11.5M. */
object CountFormatter {

    @JvmStatic
    fun format(count: Int): String = CompactNumberFormatter.formatCompactInt(count)

    @JvmStatic
    fun format(count: Long): String = CompactNumberFormatter.formatCompactLong(count)

    /**
     * [short] gives the short form; otherwise the plain number, its thousands split by spaces when
     * [grouped]. [signed] puts a plus before a positive count.
     */
    @JvmStatic
    fun format(count: Int, grouped: Boolean, signed: Boolean, short: Boolean): String {
        val text = when {
            short -> format(count)
            grouped -> "%,d".format(java.util.Locale.US, count).replace(',', ' ')
            else -> count.toString()
        }
        return if (signed && count > 0) "+$text" else text
    }

    /** True from 1000 on, where the short form differs from the plain number. */
    @JvmStatic
    fun shouldShorten(count: Int): Boolean = count >= 1000

    @JvmStatic
    fun shorten(count: Int): String = format(count)
}
