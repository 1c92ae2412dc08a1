/*
 * Holds one advertised product's seven fields and compares, hashes and prints instances by their
 * content rather than by identity. Price, old price and deeplink may be null.
 */
package com.vk.dratavan.ad.shop

class AdProductDTO(
    val id: String,
    val url: String,
    val pictureUrl: String,
    val title: String,
    val price: String?,
    val oldPrice: String?,
    val deeplink: String?
) {

    /**
     * Two instances are equal only when all seven fields match; two null prices count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdProductDTO) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (pictureUrl != other.pictureUrl) return false
        if (title != other.title) return false
        if (price != other.price) return false
        if (oldPrice != other.oldPrice) return false
        if (deeplink != other.deeplink) return false

        return true
    }

    /**
     * Hashes the same seven fields that equals compares, so equal instances always share a hash.
     * Each step multiplies by 31, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + pictureUrl.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (oldPrice?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A null field shows as "null" in the string.
        return "AdProductDTO(id=$id, url=$url, pictureUrl=$pictureUrl, title=$title, price=$price, oldPrice=$oldPrice, deeplink=$deeplink)"
    }

}
