/*
 * Lets an owner learn when a sticker animation has ended.
 */
package com.vk.stickers.views.animation

interface AnimationHost {

    fun onAnimationEnd()
}
