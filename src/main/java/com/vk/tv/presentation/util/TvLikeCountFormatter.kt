/*
 * Formats a like count by passing it straight to the shared number formatter.
 */
package com.vk.tv.presentation.util

fun formatLikeCount(number: Long, format: TvNumberDisplayFormat): String {
    return formatNumber(number, format)
}
