/*
 * Holds one playable item with its variants, where identity rests only on id and tag.
 */
package com.vk.movika.sdk.player.base.model

class PlayerItem(
    val id: String,
    val tag: String,
    val duration: Long?,
    val variants: List<PlayerItemVariant>
) {
    /**
     * Duration and variants are ignored, so items with equal id and tag but different variants
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || PlayerItem::class.java != other.javaClass) return false
        val that = other as PlayerItem
        if (id != that.id) return false
        if (tag != that.tag) return false
        return true
    }

    /**
     * Combines the same two fields as equals, keeping hashing consistent with equality.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayerItem(tag='$tag')"
    }
}
