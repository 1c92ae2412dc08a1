package com.vk.superapp.api.dto.ad

/**
 * The banner ad as a mini app shows it.
 */
class BannerAdUiData
