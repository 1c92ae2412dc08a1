/*
 * Builds a two-layer avatar background: an oval filled with the avatarIconBackground color, with a
 * white-tinted icon on top. The size argument picks the icon: the small variant below 56.dp, the
 * large one otherwise.
 */
package com.vk.im.ui.views.avatars

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import com.vk.core.extensions.dp
import com.vk.core.extensions.getDrawableCompat
import res.Colors
import res.Drawables

class AvatarBackgroundDrawable(context: Context, size: Int) : LayerDrawable(
    emptyArray()
)
{
    init
    {
        val circle = GradientDrawable().let {
            it.color = ColorStateList.valueOf(context.getColor(Colors.avatarIconBackground))
            it.shape = GradientDrawable.OVAL
            return@let it
        }

        val drawable: Drawable? = if (size < 56.dp) {
            getDrawableCompat(context, Drawables.avatarIconSmall)
        } else {
            getDrawableCompat(context, Drawables.avatarIconLarge)
        }
        drawable?.setTint(Color.WHITE)

        addLayer(circle)
        addLayer(drawable)

        // Layer 1 is the icon added second. Giving it a gravity makes LayerDrawable center it at
        // its intrinsic size instead of stretching it over the circle.
        setLayerGravity(1, Gravity.CENTER)
    }
}
