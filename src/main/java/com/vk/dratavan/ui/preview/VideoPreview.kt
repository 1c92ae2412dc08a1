/*
 * A vertical seek preview made from an inflated layout that holds a thumbnail image and a time
 * label. changeTranslation moves it sideways to follow the seek thumb while keeping it inside the
 * seek bar. setPosition updates the label and the image together, and timelineThumbs decides
 * whether the image is shown.
 */
package com.vk.dratavan.ui.preview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.dto.common.TimelineThumbs
import mo.VideoPreviewDrawableIds
import n80.ViewFinder
import n80.ViewUtils
import nh0.LayoutIds
import nh0.ResourceIds
import nh0.TimeFormatter
import kotlin.math.min

/**
 * Элемент отображаемый по перемотки
 */
@SuppressLint("ViewConstructor")
class VideoPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val seekPreview: VideoSeekPreviewImage
    val timeLabel: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(LayoutIds.videoPreview, this)
        seekPreview = ViewFinder.findView(
            view = this,
            id = ResourceIds.previewImage
        )
        timeLabel = ViewFinder.findView(
            view = this,
            id = ResourceIds.previewTime
        )
        if (isInEditMode) {
            setBackgroundResource(VideoPreviewDrawableIds.previewBackground)
        }
    }

    /**
     * Example with width 100, left 20, right 500 and padding 10: thumb 300 gives 270, thumb 10
     * gives -20, raised to 0, and thumb 470 gives 440, cut to 390. The right limit wins over the
     * left one.
     */
    fun changeTranslation(
        thumbCenterX: Float,
        seekViewBounds: Rect,
        horizontalPadding: Int,
    ) {
        // Integer division, so a width of 101 gives 50.
        val center = width / 2
        val fromX = (thumbCenterX + seekViewBounds.left - center).coerceAtLeast(minimumValue = 0f)
        val toX = (seekViewBounds.right - horizontalPadding).toFloat() - width.toFloat()
        translationX = min(fromX, toX)
    }

    var timelineThumbs: TimelineThumbs?
        get() = seekPreview.timelineThumbs
        set(timelineThumbs) {
            seekPreview.timelineThumbs = timelineThumbs
            // Without thumbnails the image is hidden and only the time label shows.
            ViewUtils.setVisible(seekPreview, timelineThumbs != null)
        }

    /**
     * The label shows only the position; the duration goes to the image alone.
     */
    fun setPosition(positionSeconds: Int, durationSeconds: Int) {
        timeLabel.text = TimeFormatter.formatDuration(positionSeconds)
        seekPreview.setPosition(positionSeconds, durationSeconds)
    }

}
