/*
 * Turns a Long into a label through formatNumber in the given mode.
 */
package com.vk.tv.presentation.util

fun Long.toNumberLabel(mode: TvNumberDisplayFormat): String {
    return this.formatNumber(mode)
}
