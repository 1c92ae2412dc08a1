/*
 * Value type for a shoppable ad product and its optional label. Equality, hashing and toString are
 * written by hand, and equality compares every property.
 */
package one.video.ad.ux

import androidx.annotation.ColorRes

public class ShoppableAdProduct(
    public val productId: String,
    public val link: String,
    public val pictureUrl: String,
    public val price: String?,
    public val label: Label?,
    public val title: String,
) {

    /**
     * Two products are equal only if all six properties match; nullable price and label compare as
     * equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShoppableAdProduct) return false
        if (productId != other.productId) return false
        if (link != other.link) return false
        if (pictureUrl != other.pictureUrl) return false
        if (price != other.price) return false
        if (label != other.label) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + pictureUrl.hashCode()
        // Kotlin's hashCode on a nullable value gives 0 for null, so a missing price or label adds
        // 0 at its step instead of throwing.
        result = 31 * result + price.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        // The product ID is printed under the key id, not productId.
        return "ShoppableAdProduct(id=$productId, link=$link, pictureUrl=$pictureUrl, price=$price, label=$label, title=$title)"
    }

    /**
     * colorRes is an Android color resource ID, not a color value.
     */
    public class Label(public val text: String, @ColorRes public val colorRes: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Label) return false
            if (text != other.text) return false
            if (colorRes != other.colorRes) return false
            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            // With text hash h and colorRes 7, the result is 31 * h + 7, because an Int's hashCode
            // is its own value.
            result = 31 * result + colorRes.hashCode()
            return result
        }

        override fun toString(): String {
            return "Label(text=$text, colorRes=$colorRes)"
        }
    }
}
