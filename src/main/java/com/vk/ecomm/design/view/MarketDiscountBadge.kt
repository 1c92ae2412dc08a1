/*
 * Shows a single-line discount label whose background tint and text colour come from a
 * MarketDiscountBadgeStyle. Assigning style re-runs applyStyle, and the init block makes that
 * assignment from the XML attribute, so colours are set before the stroke and text appearance are
 * applied. Callers then supply the text either as a ready string or as a percentage number, and
 * both paths also set an accessibility description.
 */
package com.vk.ecomm.design.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import badgestyle.DiscountBadgeColors
import screen.Screen
import themes.ThemeColors
import viewext.ContextResources
import viewext.setStrokeColor
import viewext.setStrokeWidth
import kotlin.math.abs
import kotlin.math.roundToInt
import coreres.R as CoreR
import designres.R as DesignR

public class MarketDiscountBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * The initial value is written to the backing field directly, so the setter and applyStyle
     * first run when init assigns style.
     */
    public var style: MarketDiscountBadgeStyle = MarketDiscountBadgeStyle.Accent
        set(value) {
            field = value
            applyStyle()
        }

    private var discountText: String = ""

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        // The XML attribute picks the style by ordinal, falling back to the current one
        context.obtainStyledAttributes(attrs, DesignR.styleable.MarketDiscountBadge, 0, 0).apply {
            // getInt returns an ordinal that indexes entries directly, so an XML value outside 0
            // until entries.size throws IndexOutOfBoundsException.
            style = MarketDiscountBadgeStyle.entries[getInt(DesignR.styleable.MarketDiscountBadge_discountStyle, this@MarketDiscountBadge.style.ordinal)]
            recycle()
        }
        setStrokeColor(strokeColor = ContextResources.getAttrColor(context, CoreR.attr.badge_stroke_color))
        // Screen.dp(1.5f) is rounded to a whole number because the stroke width takes an Int.
        setStrokeWidth(strokeWidthPx = Screen.dp(1.5f).roundToInt())
        this.setTextAppearance(context, CoreR.style.BadgeTextAppearance)
    }

    private fun setDiscount(discount: String) {
        discountText = discount
        text = discount
    }

    public fun applyStyle() {
        background = ContextResources.getTintedDrawable(
            context,
            DesignR.drawable.discount_badge_background,
            DiscountBadgeColors.backgroundColorAttr(style)
        )
        setTextColor(
            ThemeColors.resolveColor(context, DiscountBadgeColors.textColorAttr(style))
        )
    }

    public fun setDiscountFromText(priceText: String) {
        val description = context.getString(DesignR.string.discount_badge_text_description, priceText)
        setDiscount(priceText)
        this.contentDescription = description
    }

    public fun setDiscountFromValue(value: Int) {
        // abs makes the sign irrelevant, so both -15 and 15 produce the same percent text and the
        // same description.
        val discountText = context.getString(DesignR.string.discount_badge_percent, abs(value))
        val description = context.getString(DesignR.string.discount_badge_percent_description, abs(value))
        setDiscount(discountText)
        this.contentDescription = description
    }
}
