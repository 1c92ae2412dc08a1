/*
 * A view that draws nothing itself: on each draw pass it hands its canvas to every registered
 * listener, in the order they were added.
 */
package com.vk.im.reactions.api

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class BigReactionAnimationsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val listeners = LinkedHashSet<DrawListener>()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        listeners.forEach { it.draw(canvas) }
    }

    interface DrawListener {
        fun draw(canvas: Canvas)
    }
}
