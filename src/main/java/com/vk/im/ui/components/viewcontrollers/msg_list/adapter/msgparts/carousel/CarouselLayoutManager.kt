/*
 * A LinearLayoutManager that asks its RecyclerView for a fresh layout when it is attached again
 * after being detached. pendingRelayout carries that request across the gap.
 */
package com.vk.im.ui.components.viewcontrollers.msg_list.adapter.msgparts.carousel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CarouselLayoutManager protected constructor() : LinearLayoutManager(null) {

    private var pendingRelayout: Boolean = false

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        if (pendingRelayout) {
            view.requestLayout()
            // Clearing the flag means only the first attach after a detach triggers the extra
            // layout.
            pendingRelayout = false
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        pendingRelayout = true
    }
}
