package ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes

/**
 * The drawable that the context's theme gives the attribute [attr].
 */
fun Context.getAttrDrawable(@AttrRes attr: Int): Drawable {
    val values = obtainStyledAttributes(intArrayOf(attr))
    try {
        return requireNotNull(values.getDrawable(0)) { "No drawable for theme attribute $attr" }
    } finally {
        values.recycle()
    }
}

/**
 * The dimension, in whole pixels, that the context's theme gives the attribute [attr]; 0 when unset.
 */
fun Context.getAttrDimensionPixelSize(@AttrRes attr: Int): Int {
    val values = obtainStyledAttributes(intArrayOf(attr))
    try {
        return values.getDimensionPixelSize(0, 0)
    } finally {
        values.recycle()
    }
}

/**
 * The same as [Context.getAttrDimensionPixelSize], with the context as an argument.
 */
@JvmName("attrDimensionPixelSize")
fun getAttrDimensionPixelSize(context: Context, @AttrRes attr: Int): Int = context.getAttrDimensionPixelSize(attr)
