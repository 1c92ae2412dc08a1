/*
 * Formats a Long as display text through formatNumber in the given mode.
 */
package com.vk.tv.presentation.util

fun Long.displayLongNumber(mode: TvNumberDisplayFormat): String {
    return this.formatNumber(mode)
}
