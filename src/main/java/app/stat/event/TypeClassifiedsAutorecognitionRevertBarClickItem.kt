/*
 * Pairs a Long owner id with an Int content id; both default to zero when not given.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsAutorecognitionRevertBarClickItem(
    @SerializedName("owner_id") val ownerId: Long = 0L,
    @SerializedName("content_id") val contentId: Int = 0
)
