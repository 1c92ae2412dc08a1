/*
 * Lets an Animation.AnimationListener implement only the callbacks it needs. Each override
 * forwards itself and the animation to a matching no-op in AnimationListenerDefaults.
 */
package com.vk.core.util

import android.view.animation.Animation

interface AnimationCallbacks : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) = AnimationListenerDefaults.onAnimationStart(this, animation)

    override fun onAnimationEnd(animation: Animation) = AnimationListenerDefaults.onAnimationEnd(this, animation)

    override fun onAnimationRepeat(animation: Animation) = AnimationListenerDefaults.onAnimationRepeat(this, animation)

    /**
     * Every default ignores both arguments and returns nothing.
     */
    object AnimationListenerDefaults {

        fun onAnimationStart(callbacks: AnimationCallbacks, animation: Animation) {}

        fun onAnimationEnd(callbacks: AnimationCallbacks, animation: Animation) {}

        fun onAnimationRepeat(callbacks: AnimationCallbacks, animation: Animation) {}
    }
}
