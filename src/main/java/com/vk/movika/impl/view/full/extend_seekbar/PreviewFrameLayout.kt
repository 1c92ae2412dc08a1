/*
 * Hosts a square seek-preview image view sized from the portrait controls-height dimension, and
 * rescales that view so timeline frames of any aspect ratio fill the square. The imageLoader
 * setter passes non-null loaders on to the child view. bind sets scale and translation first, then
 * hands over the drag state's images, position and duration.
 */
package com.vk.movika.impl.view.full.extend_seekbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import images.ImageLoader
import movika.R
import one.video.controls.view.seekpreview.SeekPreviewImageView

public class PreviewFrameLayout @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    public var imageLoader: ImageLoader? = null
        set(value) {
            // A null loader is stored here but not passed on, so the child view keeps the loader
            // it already had.
            if (value != null) seekPreview.imageLoader = value
            field = value
        }

    public val seekPreview: SeekPreviewImageView = SeekPreviewImageView(context)
    public val previewSize: Int = resources.getDimension(R.dimen.movika_controls_height_portrait).toInt()

    init {
        seekPreview.setBackgroundColor(Color.BLACK)
        seekPreview.showBorder = false
        seekPreview.outlineProvider = null
        seekPreview.clipToOutline = false
        layoutParams = LayoutParams(previewSize, previewSize)
        addView(seekPreview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    public fun bind(item: SeekState.DragState) {
        val ratio = item.timelineImages.aspectRatio

        // Wide frames are stretched horizontally and the rest vertically; for example, ratio 2
        // with a 100px square gives scaleX 2 and translationX 100*(2-1)/2 = 50.
        if (ratio > 1f) {
            seekPreview.scaleX = ratio
            seekPreview.translationX = previewSize * (ratio - 1f) / 2f
            seekPreview.scaleY = 1f
            seekPreview.translationY = 0f
        } else {
            seekPreview.scaleX = 1f
            seekPreview.translationX = 0f
            // Ratio 0.5 gives scaleY 2 and translationY of half the preview size; a ratio of
            // exactly 1 lands here and leaves the view unscaled.
            seekPreview.scaleY = 1 / ratio
            seekPreview.translationY = previewSize * (1 / ratio - 1) / 2f
        }

        seekPreview.setTimelineImages(item.timelineImages)
        seekPreview.setPosition(item.position)
        seekPreview.duration = item.duration
    }
}
