/*
 * Gives no-op start, cancel and end callbacks; implementers must still supply onAnimationRepeat.
 */
package com.vk.core.util

import android.animation.Animator

interface AnimatorListenerDefaults : Animator.AnimatorListener {

    override fun onAnimationStart(ignore: Animator?) = Unit

    override fun onAnimationCancel(ignore: Animator?) = Unit

    override fun onAnimationEnd(ignore: Animator?) = Unit

}
