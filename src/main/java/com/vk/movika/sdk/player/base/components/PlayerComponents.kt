package com.vk.movika.sdk.player.base.components

/**
 * The player parts the interactive player drives. The error controller, the item resolver (passed
 * as hookRegistryImpl) and the preloader are optional.
 */
class PlayerComponents(
    val playbackController: PlaybackController,
    val videoController: VideoController,
    val timePointsController: TimePointsController,
    val playerErrorController: PlayerErrorController? = null,
    hookRegistryImpl: PlayerItemResolver? = null,
    val preLoader: PlayerItemPreLoader? = null,
) {
    val playerItemResolver: PlayerItemResolver? = hookRegistryImpl
}
