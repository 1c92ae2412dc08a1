/*
 * Shows a timeout indicator made of two TimeoutCropView children inflated from one layout and kept
 * in step: every percent write and every animation start or stop goes to both. Reading percent
 * returns only the first view's progress. Callbacks passed to startAnimation wait in a queue. The
 * first view's end-of-animation listener empties that queue in order, so each callback runs at
 * most once. Every constructor calls init, because the non-null assertions below throw if the
 * child views were never looked up.
 */
package com.vk.movika.sdk.android.defaultplayer.view.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.vk.movika.sdk.R
import com.vk.movika.sdk.utils.logD
import java.util.LinkedList

class TimeoutView : FrameLayout, ITimeoutView {

    private var firstCropView: TimeoutCropView? = null
    private var secondCropView: TimeoutCropView? = null

    private val endAnimationCallbacks = LinkedList<() -> Unit>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.view_timeout, this)
        firstCropView = findViewById(R.id.timeout_crop_view_2)
        secondCropView = findViewById(R.id.timeout_crop_view_1)
        // Only this view's animation end empties the queue, so the two children are expected to
        // finish together.
        firstCropView?.setOnAnimationEndListener {
            // when animation is done all callbacks
            // should be called here.
            val callbacks = endAnimationCallbacks.toList()
            endAnimationCallbacks.clear()
            callbacks.forEach { callback ->
                callback()
            }
        }
    }

    override var percent: Float
        get() = firstCropView!!.progress
        set(value) {
            firstCropView!!.setPercent(value)
            secondCropView!!.setPercent(value)
        }

    override fun startAnimation(duration: Long, from: Float, to: Float, callback: (() -> Unit)?) {
        // Any running animation is stopped first, so the new one starts from the given from value.
        // Callbacks already queued stay queued.
        stopAnimation()
        logD { "startAnimation" }
        callback?.let { endAnimationCallbacks.add(it) }
        firstCropView!!.startAnimation(duration, from, to)
        secondCropView!!.startAnimation(duration, from, to)
    }

    override fun stopAnimation() {
        logD { "stopAnimation" }
        firstCropView!!.stopAnimation()
        secondCropView!!.stopAnimation()
    }
}
