/*
 * Turns a nullable integer code into a visibility value, falling back to SHOW.
 */
package com.vk.superapp.browser.internal.data

internal enum class BDateVisibility(private val code: Int) {
    HIDE(0),
    SHOW(1),
    HIDE_YEAR(2);

    companion object {
        /**
         * Looks up by position in values(), which matches each code here; null or out-of-range
         * codes such as 3 or -1 give SHOW.
         */
        fun fromCode(code: Int?): BDateVisibility = when (code) {
            null -> SHOW
            in values().indices -> values()[code]
            else -> SHOW
        }
    }
}
