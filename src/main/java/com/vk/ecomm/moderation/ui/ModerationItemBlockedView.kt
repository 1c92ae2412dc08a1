/*
 * Inflates its layout into this LinearLayout, reads a corner radius and an icon size from the
 * ModerationItem styleable, and gives the icon view a two-layer drawable: a theme-colored rounded
 * background under an inset, theme-tinted icon. The background layer is kept in a field so
 * setIconBackgroundColor can retint it later, while setTextColor only touches the title. The init
 * block must inflate before any findViewById, and must read the attributes before recycling the
 * TypedArray.
 */
package com.vk.ecomm.moderation.ui

import android.content.Context
import android.content.res.TypedArray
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
import com.vk.core.drawable.RoundedCornerDrawable
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.extensions.setSize
import res.DrawableResources
import res.ModerationItemStyleable
import res.ResourceFormatter
import res.ScopeItemBinder
import res.TextFormatter

internal class ModerationItemBlockedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val titleView: TextView

    private val iconBackground: Drawable
    private val iconInset: Drawable
    private val layers: LayerDrawable

    init {
        LayoutInflater.from(context).inflate(ResourceFormatter.ecomm_moderation_item_blocked, this, true)
        val typedArrayCommunityAdminsItem: TypedArray = context.obtainStyledAttributes(
            attrs,
            ModerationItemStyleable.ModerationItem
        )
        // Despite its name, iconSize holds the corner radius; when the attribute is absent the
        // default 8 is returned as raw pixels, with no dp scaling.
        val iconSize = typedArrayCommunityAdminsItem.getDimension(
            ModerationItemStyleable.ModerationItem_mciIconCornerRadius,
            8f
        )
        // -1 marks a missing attribute, and then the size from the inflated layout is kept.
        val iconViewSize = typedArrayCommunityAdminsItem.getDimensionPixelSize(
            ModerationItemStyleable.ModerationItem_mciIconSize,
            -1
        )
        typedArrayCommunityAdminsItem.recycle()

        iconView = findViewById(TextFormatter.icon)
        if (iconViewSize != -1) {
            iconView.setSize(iconViewSize, iconViewSize)
        }
        titleView = findViewById(TextFormatter.title)
        iconBackground = createRoundedBackground(iconSize)
        iconInset = createIconInset()
        // Layers draw in array order, so the rounded background sits under the icon.
        layers = LayerDrawable(arrayOf<Drawable?>(iconBackground, iconInset))
        iconView.setImageDrawable(layers)
    }

    private fun createRoundedBackground(iconSize: Float): Drawable {
        val backgroundSource = ColorDrawable(ThemeUtils.resolveColor(ScopeItemBinder.iconBackground))
        return RoundedCornerDrawable(backgroundSource, iconSize)
    }

    private fun createIconInset(): Drawable {
        val tintedIcon = ThemeUtils.getTintedDrawable(DrawableResources.icon, ScopeItemBinder.iconTint)
        // InsetDrawable applies this padding to all four sides, so a 40dp icon view leaves a 24dp
        // area for the glyph.
        val iconPadding = Screen.dp(8)
        return InsetDrawable(tintedIcon, iconPadding)
    }


    fun setIconBackgroundColor(@ColorInt color: Int) {
        // Only the background layer is retinted; the inset icon keeps its theme tint.
        iconBackground.setTint(color)
    }

    fun setTextColor(@ColorInt color: Int) {
        titleView.setTextColor(color)
    }
}
