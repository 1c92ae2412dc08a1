/*
 * Selects how formatNumber renders counts, either as a compact short form or as full digits.
 */
package com.vk.tv.presentation.util

enum class TvNumberDisplayFormat {
    Compact,
    Full
}
