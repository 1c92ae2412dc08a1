/*
 * Gson-mapped swipe record with an optional Int clip id and an optional Long owner id.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClipsSwipedItem(
    @SerializedName("clip_id") val clipId: Int? = null,
    @SerializedName("owner_id") val ownerId: Long? = null
)
