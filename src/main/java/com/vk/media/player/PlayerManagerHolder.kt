/*
 * Global holder whose playerManager throws until playerManagerProvider is assigned.
 */
package com.vk.media.player

object PlayerManagerHolder {
var playerManagerProvider: Lazy<VideoPlayerManager>? = null

val playerManager: VideoPlayerManager get() = playerManagerProvider!!.value
}
