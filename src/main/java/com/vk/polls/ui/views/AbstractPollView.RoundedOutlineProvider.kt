package com.vk.polls.ui.views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.max

class RoundedOutlineProvider(private val top: Int, private val bottom: Int) :
        ViewOutlineProvider() {
        /**
         * Both ends use one radius, the larger of top and bottom.
         */
        private val radius = max(top, bottom)

        override fun getOutline(view: View, outline: Outline) {
            // A zero end is pushed one radius outside the view so its corners are clipped square.
            // For example, top=0 and bottom=16 give a rect from -16 to height, so only the bottom
            // is rounded.
            val t = if (top == 0) -radius else 0
            val b = if (bottom == 0) radius else 0
            outline.setRoundRect(0, t, view.width, view.height + b, radius.toFloat())
            view.clipToOutline = true
        }
    }
