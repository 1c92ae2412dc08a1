package com.vk.core.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Outline providers shared by views that clip themselves to a shape. */
object OutlineProviders {

    /** An oval that fills the view's bounds: a circle for a square view. */
    @JvmField
    val CIRCLE: ViewOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(0, 0, view.width, view.height)
        }
    }
}
