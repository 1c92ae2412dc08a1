package com.vk.core.extensions

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.core.content.ContextCompat

/** The color of the color resource [id] in [context]'s theme. */
@ColorInt
fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/**
 * Centers the view in its parent: a rule for RelativeLayout, the gravity for FrameLayout; other
 * params are left as they are.
 */
fun View.setCenterInParent() {
    when (val params = layoutParams) {
        is RelativeLayout.LayoutParams -> params.addRule(RelativeLayout.CENTER_IN_PARENT)
        is FrameLayout.LayoutParams -> params.gravity = Gravity.CENTER
    }
}

/** Readies a row's icon view once, when the row is made: it is shown, its image centered. */
fun ImageView.prepareIcon() {
    visibility = View.VISIBLE
    scaleType = ImageView.ScaleType.CENTER_INSIDE
}

/** The color that the theme attribute [attr] of this context points at. */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int = resolveColor(attr)

/** The plural text [id] for [count], with the count as its argument. */
fun Context.getPluralString(@PluralsRes id: Int, count: Int): String = resources.getQuantityString(id, count, count)
