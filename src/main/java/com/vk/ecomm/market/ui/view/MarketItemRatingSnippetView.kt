/*
 * Inflates the rating snippet layout into this horizontal, vertically centred LinearLayout and
 * exposes its two text views; it sets no text itself, so callers fill in both.
 */
package com.vk.ecomm.market.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import marketui.ResId
import marketui.ResLayout

class MarketItemRatingSnippetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    val ratingText: TextView
    val reviewsText: TextView

    init {
        // With attachToRoot true, v is this layout itself, so the lookups below find the inflated
        // children.
        val v = LayoutInflater.from(context).inflate(ResLayout.rating_snippet, this, true)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        ratingText = v.findViewById(ResId.rating_text)
        reviewsText = v.findViewById(ResId.reviews_text)
    }
}
