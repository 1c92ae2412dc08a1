/*
 * Immutable description of one ad banner: its timing, close rules, size, feature flags and product
 * list.
 */
package app.ads

data class AdBannerData(
    val id: String,
    val duration: Float,
    val redirectButtonText: String?,
    val allowClose: Boolean,
    val allowCloseDelay: Int,
    val width: Int,
    val height: Int,
    val hasShoppable: Boolean,
    val hasAdChoice: Boolean,
    val products: List<AdProduct>
)
