/*
 * Shows a seek preview as a single SeekPreviewImageView filling a square frame whose side is
 * seek_preview_size. bind draws a SeekPreview.Item at once if the frame already has a size. If it
 * does not, bind waits for a global layout pass that gives both dimensions a nonzero value.
 * applyItem stretches the image along its longer side according to the timeline images' aspect
 * ratio. It then hands those images, the position and the duration to the image view.
 */
package one.video.controls.view.seekbar.extend

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import controls.R
import imageloader.ImageLoader
import one.video.controls.view.seekpreview.SeekPreviewImageView

internal class PreviewFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val previewImage = SeekPreviewImageView(context)
    private val previewSize =
        resources.getDimension(R.dimen.seek_preview_size)
            .toInt()

    /**
     * Non-null loaders go to the image view, but assigning null only clears this field and leaves
     * the previous loader on previewImage.
     */
    var imageLoader: ImageLoader? = null
        set(value) {
            field = value
            if (value != null) previewImage.setImageLoader(value)
        }

    init {
        previewImage.setBackgroundColor(Color.BLACK)
        previewImage.setShowBorder(false)
        previewImage.outlineProvider = null
        previewImage.clipToOutline = false

        // The frame gives itself square layout params; a parent that adds it with other params
        // replaces these.
        layoutParams = LayoutParams(previewSize, previewSize)

        addView(previewImage, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun bind(previewItem: SeekPreview.Item) {
        // Before the first layout, width and height are 0, so the item is not applied yet.
        if (width == 0 || height == 0) {
            applyWhenLaidOut(previewItem)
        } else {
            applyItem(previewItem)
        }
    }

    private fun applyItem(previewItem: SeekPreview.Item) {
        val aspectRatio = previewItem.timelineImages()
            .aspectRatio()

        // Stretch the image along its longer side and shift it so it stays anchored to the start/top edge.
        if (aspectRatio > 1) {
            previewImage.scaleX = aspectRatio
            // Scaling happens around the view's centre, so for previewSize 100 and aspectRatio 2
            // the image spans -50..150, and shifting it by 100*(2-1)/2 = 50 moves it to 0..200.
            previewImage.translationX = (previewSize * (aspectRatio - 1)) / 2
            previewImage.scaleY = 1f
            previewImage.translationY = 0f
        } else {
            previewImage.scaleX = 1f
            previewImage.translationX = 0f
            // With aspectRatio 0.5, scaleY becomes 2 and translationY becomes 100*(2-1)/2 = 50,
            // which pins the top edge.
            previewImage.scaleY = 1f / aspectRatio
            previewImage.translationY = (previewSize * (previewImage.scaleY - 1)) / 2
        }

        previewImage.setTimelineImages(previewItem.timelineImages())
        previewImage.setPosition(previewItem.position())
        previewImage.setDuration(previewItem.duration())
    }

    private fun applyWhenLaidOut(previewItem: SeekPreview.Item) {
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Global layout can fire more than once; the listener stays registered until
                    // both dimensions are nonzero, then applies the item once and removes itself.
                    if (width != 0 && height != 0) {
                        applyItem(previewItem)
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        )
    }
}
