/*
 * Shows a blocked-item notice. A layout is inflated into this LinearLayout, and its image view
 * gets a two-layer drawable: a rounded, theme-colored background with an inset, tinted block icon
 * on top. The icon colors are read from theme attributes once, at construction. Only the text
 * color can be changed afterwards, through setTextColor.
 */
package com.vk.ecomm.moderation.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import com.vk.core.drawable.RoundedCornersDrawable
import com.vk.core.ui.themes.resolveColor
import com.vk.core.ui.themes.tintedDrawable
import com.vk.core.util.Screen

class ModerationItemBlockedViewLarge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    // The layout has to be inflated before the views below are looked up.
    init {
        LayoutInflater.from(context).inflate(R.layout.vkim_attach_ecomm_moderation_item_blocked_l, this, true)
    }

    /**
     * Property initializers and init blocks run in declaration order, so these lookups find the
     * children that were already inflated.
     */
    private val iconView: ImageView = findViewById(R.id.image_view)
    private val textView: TextView = findViewById(R.id.text_view)
    private val containerView: LinearLayout = findViewById(R.id.container_view)

    private val backgroundDrawable = createRoundedBackground()
    private val insetDrawable = createIconDrawable()
    /**
     * LayerDrawable draws in array order, so the background sits under the icon.
     */
    private val layeredDrawable = LayerDrawable(arrayOf(backgroundDrawable, insetDrawable))

    init {
        iconView.setImageDrawable(layeredDrawable)
    }

    private fun createRoundedBackground(): Drawable {
        val base = ColorDrawable(resolveColor(R.attr.blocked_icon_background))
        return RoundedCornersDrawable(base, ICON_ROUND.toFloat())
    }

    private fun createIconDrawable(): Drawable {
        val icon = tintedDrawable(R.drawable.ic_outline_block_24, R.attr.blocked_icon_tint)
        // The same ICON_PADDING inset applies to all four sides, which shrinks the icon inside the
        // background's bounds.
        return InsetDrawable(icon, ICON_PADDING)
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    companion object {
        private val ICON_PADDING = Screen.dp(44)
        private val ICON_ROUND = Screen.dp(6)
    }
}
