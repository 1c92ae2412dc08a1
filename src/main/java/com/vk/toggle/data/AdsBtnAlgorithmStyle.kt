package com.vk.toggle.data

/**
 * How the dynamic ads button picks its colours, by the name the config gives.
 */
enum class AdsBtnAlgorithmStyle
