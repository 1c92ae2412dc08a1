package com.vk.dratavan.screen

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.vk.dratavan.VideoAction
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dto.common.VideoFile

/**
 * Controller of a video screen: the layout it is bound to (the swipe layout that holds the video
 * surface and its controls), the autoplay it shows (null before one is bound), the last frame shown
 * over the surface while the window changes, and the actions of the screen. Actions queued with
 * runWhenReady run once a layout is bound.
 */
open class VideoScreenController(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val notificationsPermission: Boolean,
    private val notificationsSource: String
) {

    private var autoPlay: AutoPlayController? = null
    private var layout: ViewGroup? = null
    private var lastFrame: Bitmap? = null
    private var lastFrameView: ImageView? = null
    private val whenReady = ArrayList<() -> Unit>()

    open fun getAutoPlay(): AutoPlayController? = autoPlay

    fun autoplay(): AutoPlayController? = getAutoPlay()

    /** An action of the screen; subclasses react to the ones they handle. */
    open fun onAction(e: VideoAction) {}

    fun runWhenReady(action: () -> Unit) {
        if (layout != null) action() else whenReady.add(action)
    }

    fun swipeLayout(): ViewGroup? = layout

    fun bindLayout(layout: ViewGroup) {
        this.layout = layout
        val ready = whenReady.toList()
        whenReady.clear()
        ready.forEach { it() }
    }

    fun unbindLayout(layout: ViewGroup) {
        if (this.layout === layout) {
            lastFrameView?.let { layout.removeView(it) }
            lastFrameView = null
            this.layout = null
        }
    }

    /** Keeps the frame the video surface shows now, for setLastFrameVisible. */
    fun prepareLastFrame() {
        lastFrame = layout?.let { findSurface(it) }?.bitmap
    }

    fun setLastFrameVisible(visible: Boolean) {
        val layout = layout ?: return
        val frame = lastFrame
        if (visible && frame != null) {
            val view = lastFrameView ?: ImageView(activity).also {
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                layout.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                lastFrameView = it
            }
            view.setImageBitmap(frame)
            view.visibility = View.VISIBLE
        } else {
            lastFrameView?.visibility = View.GONE
            if (!visible) lastFrame = null
        }
    }

    /** Shows or hides the views over the video surface (all but the surface and the last frame). */
    fun setControlsVisible(visible: Boolean) {
        val layout = layout ?: return
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child !is TextureView && child !== lastFrameView) {
                child.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /** Back from picture-in-picture: the controls come back and the last frame goes. */
    fun restoreFromPip() {
        setLastFrameVisible(false)
        setControlsVisible(true)
    }

    fun onResume() {
        autoplay()?.resume()
    }

    fun onPause() {
        autoplay()?.pause()
    }

    fun onDestroy() {
        whenReady.clear()
        layout?.let { unbindLayout(it) }
        lastFrame = null
    }

    fun onConfigurationChanged(config: Configuration) {
        layout?.requestLayout()
    }

    private fun findSurface(group: ViewGroup): TextureView? {
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is TextureView -> return child
                is ViewGroup -> findSurface(child)?.let { return it }
            }
        }
        return null
    }

    /** What a video screen was opened with: the video and the track code of the list it came from. */
    class ScreenArgs(private val video: VideoFile, private val trackCode: String?) {
        fun getVideo(): VideoFile = video

        fun getTrackCode(): String? = trackCode
    }
}
