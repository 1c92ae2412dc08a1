/*
 * Carries the owner, type and id of a classifieds content item as a statistics event. All three
 * fields are required, non-null and mutable.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class ClassifiedsContentItemEvent(
    @SerializedName("owner_id")
    var ownerId: Long,
    @SerializedName("item_type")
    var itemType: String,
    @SerializedName("item_id")
    var itemId: Long
) {
    override fun toString(): String =
        "TypeClassifiedsContentItem(ownerId=$ownerId, itemType=$itemType, itemId=$itemId)"
}
