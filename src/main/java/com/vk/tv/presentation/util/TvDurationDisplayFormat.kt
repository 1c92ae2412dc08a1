package com.vk.tv.presentation.util

/**
 * Определяет то, как отображать продолжительность видео
 *
 * Simple - просто продолжительность. Например 1:00:34
 *
 */
enum class TvDurationDisplayFormat {
	Simple,
}
