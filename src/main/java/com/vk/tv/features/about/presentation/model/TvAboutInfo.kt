package com.vk.tv.features.about.presentation.model

/**
 * What the about screen shows of the device and the app build.
 */
data class TvAboutInfo(
    val os: String,
    val manufacturer: String,
    val brand: String,
    val model: String,
    val appSuffix: String,
)
