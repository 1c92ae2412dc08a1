/*
 * The two-argument call resolves to the top-level formatNumber, not back to this extension.
 */
package com.vk.tv.presentation.util

fun Long.formatNumber(format: TvNumberDisplayFormat): String {
    return formatNumber(this, format)
}
