package com.vk.im.ui.views.msg

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable

// Loops the animation for as long as the drawable stays visible.
class RestartOnEndCallback : Animatable2.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        // Restarts only while visible. Once alpha drops to 0, the loop ends after the current run.
        if (drawable is AnimatedVectorDrawable && drawable.alpha > 0) {
            drawable.start()
        }
    }
}
