package one.video.controls.views.preview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import resources.Drawables
import resources.Ids
import resources.Layouts
import timeline.TimelineThumbs
import app.ui.view.BitmapLoader
import util.setVisible

/**
 * Shows a preview while the user interacts with the video timeline.
 * It wraps [VideoSeekPreviewImage] and, depending on the image events it reports,
 * shows either the placeholder view or the overlay view.
 */
class VideoPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val previewImage: VideoSeekPreviewImage

    private val placeholderView: View
    private val overlay: View

    private val hideOverlayTask: Runnable

    private var placeholderSet = false

    /**
     * This object reads hideOverlayTask only when a method runs, so it can be built before init
     * assigns the task. It is registered from setPlaceholder, after construction, and again on reattach.
     */
    private val previewCallback = object : VideoSeekPreviewImage.Callback {
        override fun onPreviewDismissed() {
            removeCallbacks(hideOverlayTask)
            setVisible(placeholderView, false)
            setVisible(overlay, false)
        }

        override fun onPlaceholderShown() {
            removeCallbacks(hideOverlayTask)
            setVisible(overlay, false)
            setVisible(placeholderView, true)
        }

        // The overlay is not shown here. It appears only if no other image event arrives within
        // 300 ms, because every event first cancels the pending task.
        override fun onOverlayShown() {
            removeCallbacks(hideOverlayTask)
            setVisible(placeholderView, false)
            postDelayed(hideOverlayTask, 300)
        }
    }

    val imageLoader: BitmapLoader?
        get() = previewImage.imageLoader

    val timelineThumbs: TimelineThumbs?
        get() = previewImage.timelineThumbs

    init {
        LayoutInflater.from(context).inflate(Layouts.videoPreview, this)
        previewImage = findViewById(Ids.previewImage)
        placeholderView = findViewById(Ids.placeholder)
        overlay = findViewById(Ids.overlay)

        // This background appears only in the layout editor preview.
        if (isInEditMode) {
            this.setBackgroundResource(Drawables.previewBackground)
        }

        // Shows the overlay once the delay posted by the callback has passed.
        hideOverlayTask = Runnable {
            setVisible(overlay, true)
        }
    }

    fun updatePreview(position: Long, duration: Long) {
        previewImage.update(position, duration)
    }

    fun setImageLoader(imageLoader: BitmapLoader) {
        previewImage.imageLoader = imageLoader
    }

    fun setTimelineThumbs(thumbs: TimelineThumbs) {
        previewImage.setTimelineThumbs(thumbs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (placeholderSet) {
            previewImage.setImageCallback(previewCallback)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        previewImage.setImageCallback(null)
        // This drops a pending overlay show so it cannot fire on a detached view.
        removeCallbacks(hideOverlayTask)
    }

    public fun setPlaceholder(drawable: Drawable?) {
        // Passing null clears the background, so a later setVisibility(VISIBLE) works only if
        // timeline thumbs are set.
        placeholderView.background = drawable
        // Start listening for image events (dismissed, shown...) once a placeholder is set.
        placeholderSet = true
        previewImage.setImageCallback(previewCallback)
    }

    /**
     * Becomes visible only when timeline thumbs or a background for [placeholderView] are set.
     */
    override fun setVisibility(visibility: Int) {

        // Non-VISIBLE values always pass through. A VISIBLE request is dropped, leaving the
        // current visibility, unless thumbs or a placeholder background exist.
        if (visibility != VISIBLE) {
            super.setVisibility(visibility)
            return
        }

        val timelineThumbs = previewImage.timelineThumbs

        val ph = placeholderView.background

        if (timelineThumbs != null || ph != null) {
            super.setVisibility(visibility)
        }
    }

    companion object
}
