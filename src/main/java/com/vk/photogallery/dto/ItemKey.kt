/*
 * Identifies an album by label and position. Equality and hashCode both use both fields, and the
 * label can be reassigned.
 */
package com.vk.photogallery.dto

open class ItemKey(var label: String, val position: Int) {
    override fun equals(other: Any?): Boolean {
        return (other as? ItemKey)?.run {
            return position == this@ItemKey.position && label == this@ItemKey.label
        } ?: false
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + position
        return result
    }
}
