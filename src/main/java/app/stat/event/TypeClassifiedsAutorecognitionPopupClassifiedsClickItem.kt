/*
 * Gson payload that pairs an owner id with a draft id for a click, where both fields are mutable
 * and start at zero.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsAutorecognitionPopupClassifiedsClickItem(
    @SerializedName("owner_id")
    var ownerId: Long = 0,
    @SerializedName("draft_id")
    var draftId: Long = 0
)
