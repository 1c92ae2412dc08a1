/*
 * One product shown in a banner; its price, label and label color are optional.
 */
package app.ads

import androidx.annotation.ColorRes

data class AdProduct(
    val id: String,
    val link: String,
    val pictureUrl: String,
    val price: String?,
    val label: String?,
    @ColorRes val labelColorRes: Int?,
    val title: String
)
