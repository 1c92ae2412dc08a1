/*
 * Inflates a product card and fills its image, title, badge and price from one ProductItem. Each
 * bind call overwrites the text, visibility, tint, image and click listener, so the same view can
 * be bound again to show another item.
 */
package com.vk.dratavan.ad.shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.vk.imageloader.view.VKImageView
import com.vk.extensions.findView
import com.vk.core.extensions.setOnClick
import dratavan.R
import shopmodel.ProductItem

internal class AdProductView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The layout is inflated in init because it must come before the property initializers
        // below: Kotlin runs init blocks and initializers in declaration order, and findView needs
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.ad_product_view, this, true)
    }

    private val imageView: VKImageView = findView(R.id.product_image)
    private val badgeView: TextView = findView(R.id.product_badge)
    private val titleView: TextView = findView(R.id.product_title)
    private val priceView: TextView = findView(R.id.product_price)

    fun bind(item: ProductItem, onClick: (ProductItem) -> Unit) {

        // set click listener
        setOnClick {
            onClick(item)
        }

        // set image
        imageView.load(item.imageUrl)

        // set title
        titleView.text = item.title
        // A null title or badge hides its view with GONE, so the view takes no space instead of
        // leaving an empty gap.
        titleView.visibility = if (item.title != null) View.VISIBLE else View.GONE

        // set badge
        badgeView.text = item.badge
        badgeView.visibility = if (item.badge != null) View.VISIBLE else View.GONE
        // With no badgeColor the tint is set to null, which clears any tint left over from a
        // previously bound item.
        badgeView.backgroundTintList = item.badgeColor?.let { ContextCompat.getColorStateList(context, it) }

        // set price
        priceView.text = item.price
    }

    companion object {

        const val ITEM_WIDTH_DP = 112
    }
}
