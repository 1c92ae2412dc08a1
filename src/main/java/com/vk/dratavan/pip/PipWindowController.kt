package com.vk.dratavan.pip

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.vk.dratavan.screen.VideoScreenController

/**
 * Takes the video screen's layout out of its window while picture-in-picture changes (detach)
 * and puts it back (attach), which restores the screen from pip and reports it expanded.
 */
class PipWindowController(
    private val activity: Activity,
    private val getVideoScreenController: () -> VideoScreenController,
    private val getVideoArgs: () -> VideoScreenController.ScreenArgs,
    private val videoPipController: VideoPipController
) {

    private var parent: ViewGroup? = null
    private var layout: View? = null

    /** A detached layout waits to be attached again. */
    fun isEnabled(): Boolean = layout != null

    /** Before the window has been laid out, the layout is put back on the next frame. */
    fun shouldAttachLater(): Boolean = !activity.window.decorView.isLaidOut

    fun detach() {
        val swipeLayout = getVideoScreenController().swipeLayout() ?: return
        val parent = swipeLayout.parent as? ViewGroup ?: return
        parent.removeView(swipeLayout)
        this.parent = parent
        layout = swipeLayout
    }

    fun attach() {
        val parent = parent ?: return
        val layout = layout ?: return
        this.parent = null
        this.layout = null
        if (layout.parent == null) {
            parent.addView(layout)
        }
        getVideoScreenController().restoreFromPip()
        videoPipController.resetState()
    }
}
