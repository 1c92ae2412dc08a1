/*
 * Formats a Long count through the shared top-level formatNumber using the chosen display format.
 */
package com.vk.tv.presentation.util

fun Long.formatCount(format: TvNumberDisplayFormat): String {
    return formatNumber(this, format)
}
