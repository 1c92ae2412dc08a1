package com.vk.core.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.vk.core.extensions.resolveColor

/**
 * Builds a one-character text showing the drawable [iconRes]: [setSize] gives its side in pixels
 * (0 keeps its own size), [setTintAttr] tints it with a theme colour, [setVerticalOffset] moves it
 * down (up when negative), [setAlignment] is the image span's vertical alignment.
 */
class IconSpanBuilder(@DrawableRes private val iconRes: Int) {
    private var alignment = ImageSpan.ALIGN_BOTTOM
    private var size = 0
    @AttrRes private var tintAttr = 0
    private var verticalOffset = 0

    fun setAlignment(alignment: Int) = apply { this.alignment = alignment }

    fun setSize(size: Int) = apply { this.size = size }

    fun setTintAttr(@AttrRes attr: Int) = apply { tintAttr = attr }

    fun setVerticalOffset(offset: Int) = apply { verticalOffset = offset }

    fun build(context: Context): CharSequence {
        val drawable = context.getDrawable(iconRes)?.mutate() ?: return ""
        if (tintAttr != 0) drawable.setTint(context.resolveColor(tintAttr))
        val width = if (size > 0) size else drawable.intrinsicWidth
        val height = if (size > 0) size else drawable.intrinsicHeight
        drawable.setBounds(0, verticalOffset, width, height + verticalOffset)
        return SpannableString(" ").apply { setSpan(ImageSpan(drawable, alignment), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
