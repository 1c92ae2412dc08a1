/*
 * Shows text built from a VideoInfo by SegmentTextLayout, fitted to the width it is measured at,
 * when ellipsizeEnabled is on. setText stores the info, marks the text dirty and requests layout.
 * onMeasure rebuilds the text only when the width changed or the text is dirty.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.video.text.SegmentTextLayout
import app.video.text.VideoInfo
import dratavan.DrataVanStyleables

class VideoInfoTextView : AppCompatTextView {

    private val textHelper = SegmentTextLayout(this)

    var ellipsizeEnabled = false

    private var textDirty = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val a = context.obtainStyledAttributes(
            attrs, DrataVanStyleables.VideoInfoTextView,
            defStyleAttr, 0
        )
        // Read from the view's styled attribute; defaults to false.
        ellipsizeEnabled = a.getBoolean(DrataVanStyleables.VideoInfoTextView_ellipsizeEnabled, ellipsizeEnabled)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Skipped in edit mode. The new text is assigned before super.onMeasure so measuring uses
        // it.
        if (ellipsizeEnabled && (textHelper.availableWidth != width || textDirty) && !isInEditMode) {
            textDirty = false
            text = textHelper.layoutText(width)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setText(info: VideoInfo) {
        textHelper.setInfo(info)
        textDirty = true
        requestLayout()
    }

    /**
     * Lets callers force a rebuild on the next measure without supplying new info.
     */
    fun setTextDirty(dirty: Boolean) {
        textDirty = dirty
    }
}
