package com.vk.stickers.views.animation

/**
 * Told when an animation's JSON is loaded and shown.
 */
fun interface AnimationLoadListener {
    fun onSuccess()
}
