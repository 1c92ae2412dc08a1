/*
 * Routes a Long to the top-level formatNumber with the given format.
 */
package com.vk.tv.presentation.util

fun Long.formatDisplayNumber(format: TvNumberDisplayFormat): String {
    return formatNumber(this, format)
}
