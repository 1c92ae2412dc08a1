package com.vk.dratavan

/**
 * Base of the video components that listen to volume changes; the new volume in percent is
 * ignored unless a subclass overrides invoke.
 */
abstract class VideoComponentBase : (Int) -> Unit {
    override fun invoke(volumePercent: Int) {}
}
