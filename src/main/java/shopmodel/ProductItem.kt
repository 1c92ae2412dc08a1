package shopmodel

import androidx.annotation.ColorRes

/**
 * One product of a shoppable ad: link is opened on click, badgeColor tints the badge.
 */
data class ProductItem(
    val id: String,
    val link: String?,
    val imageUrl: String?,
    val title: String?,
    val badge: String?,
    @ColorRes val badgeColor: Int?,
    val price: String?
)
