package com.vk.core.util

import android.view.animation.Animation

interface AnimationCallbacks : Animation.AnimationListener {

    /**
     * Each default ignores both arguments and does nothing.
     */
    object AnimationListenerDefaults {

        fun onAnimationStart(callbacks: AnimationCallbacks, animation: Animation) {}

        fun onAnimationEnd(callbacks: AnimationCallbacks, animation: Animation) {}

        fun onAnimationRepeat(callbacks: AnimationCallbacks, animation: Animation) {}
    }
}
