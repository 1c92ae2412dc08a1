package com.vk.tv.presentation.util

/**
 * Определяет то, как отображать время в формате «Xxx назад»
 *
 * Full - подробно.
 *
 */
enum class TvDateTimeAgoFormat {
	Full,
}
