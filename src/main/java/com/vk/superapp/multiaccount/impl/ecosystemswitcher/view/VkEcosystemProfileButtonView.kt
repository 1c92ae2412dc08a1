/*
 * Builds a profile button as a horizontal row of a single-line title followed by a fixed-size
 * icon, centred inside this frame. Title and icon are read first from XML styled attributes, and
 * setTitle and setIcon can replace them later. Once the row has a width, the title's maximum width
 * is capped so that long text ellipsizes instead of pushing the icon out.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.extensions.getDrawableOrDefault
import com.vk.core.extensions.setBottomMargin
import com.vk.core.extensions.setHorizontalPadding
import com.vk.core.extensions.setLeftMargin
import com.vk.core.extensions.setRightMargin
import com.vk.core.extensions.setTopMargin
import com.vk.core.extensions.setVerticalPadding
import com.vk.core.extensions.setVisible
import com.vk.core.util.Screen
import items.ProfileButtonStyleable
import resources.TextStyles
import uicontext.ContextHelper

class VkEcosystemProfileButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    ContextHelper.wrapContext(context),
    attrs,
    defStyle
) {
    private var iconView: ImageView? = null
    private var titleView: TextView? = null

    init {
        val context = this.context
        // Attributes are read against ProfileButtonStyleable with the given default style; the
        // array is recycled in finally even if a read throws.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            ProfileButtonStyleable.attrs,
            defStyle,
            0
        )
        val title: String?
        val icon: Drawable?
        try {
            title = typedArray.getString(ProfileButtonStyleable.title)
            // A missing icon attribute yields null rather than a default drawable.
            icon = typedArray.getDrawableOrDefault(
                ProfileButtonStyleable.icon
            ) { null }
        } finally {
            typedArray.recycle()
        }

        // Screen.dp converts these dp sizes to pixels; the same 12dp is used for both the
        // horizontal and the vertical padding of the row.
        val horizontalPadding = Screen.dp(12)
        val spacing = Screen.dp(6)
        val iconWidth = Screen.dp(36)
        val iconHeight = Screen.dp(16)

        val content = LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setHorizontalPadding(horizontalPadding)
            setVerticalPadding(horizontalPadding)
        }

        val titleView = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            setTextAppearance(context, TextStyles.profileButtonTitle)
            maxLines = 1
            // Together with maxLines, overlong titles end in an ellipsis once updateTitleMaxWidth
            // has capped the width.
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            setTopMargin(4)
            setBottomMargin(spacing)
        }.also {
            this@VkEcosystemProfileButtonView.titleView = it
        }

        val iconView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(iconWidth, iconHeight, Gravity.CENTER)
            setLeftMargin(8)
            setRightMargin(8)
        }.also {
            this@VkEcosystemProfileButtonView.iconView = it
        }

        content.addView(titleView)
        content.addView(iconView)
        addView(content)

        iconView.setImageDrawable(icon)
        titleView.text = title
        // A null or empty title is hidden, so only the icon remains, centred.
        titleView.setVisible(!title.isNullOrEmpty())

        // Posted to run later on the view's message queue, after the row has had a chance to be
        // measured; at construction its width is still zero.
        content.post {
            updateTitleMaxWidth(content, horizontalPadding, spacing, iconWidth)
        }
    }

    private fun updateTitleMaxWidth(
        contentView: LinearLayout,
        horizontalPadding: Int,
        spacing: Int,
        iconViewWidth: Int
    ) {
        // Example at density 1 with a 300px row: 300 - 24 - 6 - 36 = 234px left for the title. The
        // cap is computed once and is not updated when the row resizes.
        titleView?.maxWidth =
            contentView.width - (horizontalPadding * 2) - spacing - iconViewWidth
    }

    fun setIcon(icon: Drawable?) {
        iconView?.setImageDrawable(icon)
    }

    fun setTitle(title: String?) {
        // The title is hidden when it is null or empty, as at construction.
        titleView?.text = title
        titleView?.setVisible(!title.isNullOrEmpty())
    }
}
