/*
 * Builds the floating button's right slot: a single square icon view, created on first use, which
 * buildRight fills from a RightConfig.Content with a drawable, a description, callbacks and a
 * click handler. The icon's box is the icon size plus the icon padding on each side. The view is
 * set visible on every build and is never hidden here.
 */
package com.vk.clips.design.view.floatingbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.vk.core.extensions.dimenPx
import clipsdesign.R
import callbacks.ViewCallbacks

internal class FloatingButtonRight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until getIcon first runs; then every buildRight reuses the same ImageView.
     */
    private var icon: ImageView? = null

    init {
        clipToPadding = false
        clipChildren = false
    }

    fun buildRight(right: RightConfig) {
        // Smart-casts to Content; any other RightConfig subtype throws ClassCastException here.
        right as RightConfig.Content
        getIcon().apply {
            visibility = View.VISIBLE
            setImageDrawable(right.icon.getDrawable(context))
            // A null description clears any earlier one instead of keeping it.
            contentDescription = right.contentDescription?.resolve(context)
            ViewCallbacks.bind(this, right.callback)

            // The listener is replaced on each build; with a null onClick a tap does nothing,
            // though setOnClickListener still makes the icon clickable.
            setOnClickListener {
                right.onClick?.invoke()
            }
        }
    }

    /**
     * The elvis returns the cached icon, so the apply block runs only on the first call.
     */
    private fun getIcon(): ImageView {
        return icon ?: ImageView(context).apply {
            id = R.id.floating_button_right_icon
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            val paddingHorizontal = context.dimenPx(R.dimen.floating_button_icon_padding)
            // For example, an icon size of 24 px with a padding of 8 px gives a box of 24 + 2 × 8
            // = 40 px square.
            val imageSize = context.dimenPx(R.dimen.floating_button_icon_size) + 2 * paddingHorizontal
            // Inside apply, addView resolves to this FrameLayout because ImageView has none, so
            // the icon becomes this layout's child; icon is set right after, so later calls skip
            // creation.
            addView(this, LayoutParams(imageSize, imageSize))
            icon = this
        }
    }

}
