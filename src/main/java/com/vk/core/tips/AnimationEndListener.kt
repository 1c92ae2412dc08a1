/*
 * Runs the given action when an animator ends, ignoring its other events.
 */
package com.vk.core.tips

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class AnimationEndListener(
    private val action: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        action()
    }
}
