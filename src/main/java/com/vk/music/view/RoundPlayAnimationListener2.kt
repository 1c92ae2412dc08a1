/*
 * Implements AnimationCallbacks by passing each start, repeat and end event straight to the
 * interface defaults, adding no behavior of its own.
 */
package com.vk.music.view

import android.view.animation.Animation
import com.vk.core.util.AnimationCallbacks

class RoundPlayAnimationListener2 : AnimationCallbacks {

    override fun onAnimationEnd(animation: Animation) {
        super.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
        super.onAnimationRepeat(animation)
    }

    override fun onAnimationStart(animation: Animation) {
        super.onAnimationStart(animation)
    }
}
