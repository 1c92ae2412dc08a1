/*
 * Caps the width its children are measured against. A parent width above maxWidthValue becomes an
 * exact maxWidthValue, and any other width has widthPadding taken off while its mode is kept. Both
 * values are read from XML attributes and can be set later, which requests a new layout while the
 * view is attached.
 */
package com.vk.catalog2.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vk.core.util.Screen
import com.vk.log.L
import um.GridAttrs

class BannersFrameLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Absent attributes leave widthPadding at 0 and maxWidthValue at its dp default. Read
        // errors are only logged, and the array is recycled in every case.
        val a = context.obtainStyledAttributes(attrs, GridAttrs.bannersFrameLayout)
        try {
            widthPadding = a.getDimensionPixelSize(GridAttrs.bannersFrameLayoutWidthPadding, 0)
            maxWidthValue = a.getDimensionPixelSize(GridAttrs.bannersFrameLayoutMaxWidthValue, maxWidthValue)
        } catch (ex: Throwable) {
            L.i(ex)
        } finally {
            a.recycle()
        }
    }

    var widthPadding: Int = 0
        set(value) {
            if (field != value) {
                field = value
                if (isAttachedToWindow) {
                    requestLayout()
                }
            }
        }

    var maxWidthValue: Int = Screen.dp(400)
        set(value) {
            if (field != value) {
                field = value
                if (isAttachedToWindow) {
                    requestLayout()
                }
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            when {
                // A negative maxWidthValue turns the cap off. At 1080 px with a 400 cap, the
                // content gets exactly 400 px and widthPadding is not applied. At 360 px with
                // padding 16, it gets 344 px in the parent's mode.
                MeasureSpec.getSize(widthMeasureSpec) > maxWidthValue && maxWidthValue >= 0 -> {
                    MeasureSpec.makeMeasureSpec(maxWidthValue, MeasureSpec.EXACTLY)
                }
                else -> MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) - widthPadding,
                    MeasureSpec.getMode(widthMeasureSpec)
                )
            }, heightMeasureSpec
        )
    }
}
