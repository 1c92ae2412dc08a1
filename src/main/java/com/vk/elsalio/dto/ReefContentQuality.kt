package com.vk.elsalio.dto

/**
 * The quality of the content being played; AUTO when the player picks it.
 */
enum class ReefContentQuality {
    UNKNOWN,
    AUTO,
    P144,
    P240,
    P360,
    P480,
    P720,
    P1080,
    P1440,
    P2160,
}
