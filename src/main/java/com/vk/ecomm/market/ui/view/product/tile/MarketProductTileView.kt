/*
 * Product tile card that inflates its layout into this ConstraintLayout and adds bottom padding
 * and a background. It exposes each child view as a public field, so callers bind the title,
 * prices, badges, rating and images themselves.
 */
package com.vk.ecomm.market.ui.view.product.tile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.util.Screen
import com.vk.ecomm.market.ui.view.MarketItemRatingSnippetView
import com.vk.imageloader.view.VKImageView
import coreui.ResDrawable
import marketui.ResId
import marketui.ResLayout

class MarketProductTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Each field is assigned once in init and never replaced.
     */
    val image: VKImageView
    val overlay: ImageView
    val badge: ImageView
    val favorite: ImageView
    val title: TextView
    val price: TextView
    val discount: TextView
    val oldPrice: TextView
    val subtitle: TextView
    val icon: ImageView
    val secondaryImage: VKImageView
    val label: TextView
    /**
     * rating is a MarketItemRatingSnippetView and images is a
     * MarketProductTilePaginatedImagesView; both expose their own members for binding.
     */
    val rating: MarketItemRatingSnippetView
    val container: ViewGroup
    val group: ViewGroup
    val images: MarketProductTilePaginatedImagesView

    init {
        // Passing this as root with no attachToRoot flag attaches the inflated children here, so
        // root is this layout and every lookup searches it.
        val root = LayoutInflater.from(context).inflate(ResLayout.product_tile, this)
        setPadding(0, 0, 0, Screen.dp(8))
        setBackgroundResource(ResDrawable.tile_background)

        image = root.findViewById(ResId.image)
        overlay = root.findViewById(ResId.overlay)
        badge = root.findViewById(ResId.badge)
        favorite = root.findViewById(ResId.favorite)

        title = root.findViewById(ResId.title)
        price = root.findViewById(ResId.price)
        discount = root.findViewById(ResId.discount)
        oldPrice = root.findViewById(ResId.old_price)
        subtitle = root.findViewById(ResId.subtitle)

        icon = root.findViewById(ResId.icon)
        rating = root.findViewById(ResId.rating)
        secondaryImage = root.findViewById(ResId.secondary_image)

        label = root.findViewById(ResId.label)
        container = root.findViewById(ResId.container)
        group = root.findViewById(ResId.group)
        images = root.findViewById(ResId.images)
    }
}
