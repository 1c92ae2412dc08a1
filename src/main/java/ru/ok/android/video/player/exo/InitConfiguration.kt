package ru.ok.android.video.player.exo

/**
 * Which optional renderers the player is built with: the AVC renderer that ignores profile and
 * level limits, and the extension (software) renderers.
 */
class InitConfiguration(
    val isSupportedAvcIgnoreProfile: Boolean,
    val isSupportedExtensions: Boolean,
)
