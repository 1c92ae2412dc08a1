/*
 * Inflates a fixed layout into a FrameLayout that holds a title, a subtitle and an image, and
 * exposes them as public fields. Assigning one of the marker-type properties runs a method that
 * either hides and empties a text view or rounds the image's clipping outline, and the getters
 * always return null.
 */
package com.vk.community.design.view.components.catalog

import a30.RoundedOutlineProvider
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import aw.R
import com.vk.core.view.components.picture.VkImage
import n80.ViewUtils
import o20.DimensUtils

/**
 * Community feed card-collection with centered text stack and rounded image.
 */
class CommunityCollectionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val CARD_CORNER_RADIUS = 16f
    }

    // Inflation has to happen before the child views below are looked up.
    init {
        View.inflate(context, R.layout.l, this)
        // Replaces params from attrs with full parent width and a height that wraps the content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    @JvmField
    val titleView: TextView = findViewById(R.id.t)

    @JvmField
    val subtitleView: TextView = findViewById(R.id.s)

    @JvmField
    val cardImageView: VkImage = findViewById(R.id.r)

    class Subtitle

    class Title

    class CardImage

    var cardImage: CardImage?
        get() = null
        set(value) = applyCardImageOutline(value)

    var subtitle: Subtitle?
        get() = null
        set(value) = clearSubtitle(value)

    var title: Title?
        get() = null
        set(value) = clearTitle(value)

    fun clearSubtitle(subtitle: Subtitle?) {
        ViewUtils.setVisible(subtitleView, false)
        subtitleView.text = null
    }

    /**
     * Unlike the title in CommunityCardView, this hides the title view as well as clearing its
     * text.
     */
    fun clearTitle(title: Title?) {
        ViewUtils.setVisible(titleView, false)
        titleView.text = null
    }

    /** Clips the card image to rounded corners. */
    fun applyCardImageOutline(image: CardImage?) {
        val imageView: View = cardImageView
        // Without clipToOutline the rounded outline would only shape shadows and would not trim
        // the drawn image; the radius is 16 dp.
        imageView.clipToOutline = true
        imageView.outlineProvider = RoundedOutlineProvider(DimensUtils.dpToPx(CARD_CORNER_RADIUS))
    }
}
