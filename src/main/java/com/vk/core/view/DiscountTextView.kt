/*
 * Shows a price in a TextView; given an old price, setPrice builds spanned text: the old price
 * struck through and tinted with discountColor, a gap, then the price under a CommonButtonImpl
 * span made from the view's typeface.
 */
package com.vk.core.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import attrs.ThemeAttrs
import com.vk.core.extensions.themeColor
import com.vk.core.utils.DimensionUtils
import spans.CommonButtonImpl
import styleables.Styleable

class DiscountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    /**
     * Read only when setPrice builds spans, so a later change shows after the next setPrice call.
     */
    @ColorInt
    @JvmField
    var discountColor: Int = 0

    init {
        context.obtainStyledAttributes(attrs, Styleable.DiscountTextView).apply {
            // Uses the theme's defaultDiscountColor when the attribute is not set.
            discountColor = getColor(Styleable.DiscountTextView_discountColor, themeColor(context, ThemeAttrs.defaultDiscountColor))
        }.recycle()
    }

    // When an old price is given, it is shown struck through and colored before the current price.
    fun setPrice(price: String, oldPrice: String = "") {
        var textToDraw: CharSequence = price
        val spannableString = SpannableStringBuilder()
        if (oldPrice.isNotEmpty()) {
            spannableString.clear()
            spannableString.append(oldPrice, StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .apply {
                    // Only the old price is in the builder yet, so 0..length tints just it; an old
                    // price "500" gets 0..3.
                    setSpan(
                        ForegroundColorSpan(discountColor),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                .append(DimensionUtils.createSpace(7.0f))
                .append(price, CommonButtonImpl(typeface), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textToDraw = spannableString
        }
        // An empty oldPrice leaves the plain price string with no spans.
        text = textToDraw
    }

}
