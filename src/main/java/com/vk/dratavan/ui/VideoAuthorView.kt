package com.vk.dratavan.ui

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The author of a video: an avatar that may play an attention animation, looping while
 * [isLoopEnabled] and the avatar is on screen.
 */
class VideoAuthorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Something the viewer asked for on the author view. */
    interface Action

    /** The avatar that the animation moves. */
    val animatedView = ImageView(context)

    /** The animation playing now, null when none. */
    var currentAnimator: AnimatorSet? = null

    var isAnimationEnabled: Boolean = true

    var isLoopEnabled: Boolean = false

    init {
        addView(animatedView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The animation ended for good: the avatar is left at rest. */
    fun onAnimationFinished() {
        currentAnimator = null
        animatedView.scaleX = 1f
        animatedView.scaleY = 1f
    }
}
