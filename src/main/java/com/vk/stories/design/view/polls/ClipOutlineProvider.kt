package com.vk.stories.design.view.polls

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class ClipOutlineProvider(
    private val top: Int,
    private val bottom: Int
) : ViewOutlineProvider() {

    /**
     * One radius serves both edges: top 12, bottom 0 gives 12 px top corners and square bottom
     * ones.
     */
    private val radius = Math.max(top, bottom)

    override fun getOutline(view: View, outline: Outline) {
        // An edge with zero radius is pushed outside the view so its corners stay square
        outline.setRoundRect(
            0,
            if (top == 0) -radius else 0,
            view.width,
            view.height + if (bottom == 0) radius else 0,
            radius.toFloat())
        // Clipping is switched on each time the outline is queried.
        view.clipToOutline = true
    }
}
