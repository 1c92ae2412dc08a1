/*
 * Gson payload of an owner id and a content id for a render event, where both fields are mutable
 * and start at zero.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsAutorecognitionBarRenderItem(
    @SerializedName("owner_id")
    var ownerId: Long = 0,
    @SerializedName("content_id")
    var contentId: Int = 0
)
