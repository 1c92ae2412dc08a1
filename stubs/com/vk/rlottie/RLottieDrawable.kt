// Stand-in for the native rlottie renderer's RLottieDrawable (com.vk.rlottie, a native library that no registry
// serves and that is not rebuilt here). It hands the animation to the served com.airbnb.lottie LottieDrawable:
// the JSON is parsed into a composition, frames are drawn by lottie; the frame cache options are ignored.
package com.vk.rlottie

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import java.util.concurrent.atomic.AtomicInteger

open class RLottieDrawable(
    src: String,
    cacheKey: String,
    w: Int,
    h: Int,
    useCacheIfNeeded: Boolean = true,
    limitFps: Boolean = false,
    isDarkTheme: Boolean = false,
) : LottieDrawable() {

    /** Told when a played run of the animation starts and ends. */
    interface Listener {
        fun onAnimationStart() {}
        fun onAnimationEnd() {}
    }

    /** Told when the animation was played its play count of times. */
    fun interface AnimationListener {
        fun onAnimationEnd()
    }

    private var firstFrameListener: (() -> Unit)? = null
    private var animationListener: AnimationListener? = null
    private var recycled = false

    init {
        LottieCompositionFactory.fromJsonStringSync(src, cacheKey).value?.let { setComposition(it) }
        setBounds(0, 0, w, h)
        drawableCounter.incrementAndGet()
        addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animationListener?.onAnimationEnd()
            }
        })
    }

    fun setOnFirstFrameListener(listener: (() -> Unit)?) {
        firstFrameListener = listener
    }

    fun setAnimationListener(listener: AnimationListener?) {
        animationListener = listener
    }

    /** count <= 0 plays without end, else the animation is played count times. */
    fun setPlayCount(count: Int) {
        repeatCount = if (count <= 0) INFINITE else count - 1
    }

    fun getFramesCount(): Int = composition?.let { (it.endFrame - it.startFrame).toInt() + 1 } ?: 0

    fun setCurrentFrame(frame: Int) {
        this.frame = frame
    }

    override fun draw(canvas: android.graphics.Canvas) {
        if (recycled) return
        super.draw(canvas)
        firstFrameListener?.let {
            firstFrameListener = null
            it()
        }
    }

    fun recycle() {
        if (recycled) return
        recycled = true
        cancelAnimation()
        clearComposition()
        drawableCounter.decrementAndGet()
    }

    companion object {
        private val drawableCounter = AtomicInteger(0)

        /** How many drawables are alive (made and not recycled). */
        fun getDrawableCounter(): AtomicInteger = drawableCounter
    }
}
