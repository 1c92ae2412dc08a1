package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.configuration

/**
 * The logo the ecosystem profile view shows.
 */
enum class LogoStyle { ECOSYSTEM, DARK }
