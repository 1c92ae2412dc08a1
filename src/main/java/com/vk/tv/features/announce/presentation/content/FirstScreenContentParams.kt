/*
 * Countdown plus current and next content passed to first-screen content.
 */
package com.vk.tv.features.announce.presentation.content

import com.vk.tv.domain.model.media.TvContent

data class FirstScreenContentParams(
    val countDown: Long?,
    val current: TvContent,
    val next: TvContent
)
