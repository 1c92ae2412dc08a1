/*
 * Pairs a Long owner id with a Long draft id; both default to zero rather than null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsAutorecognitionPopupShowItem(
    @SerializedName("owner_id") val ownerId: Long = 0L,
    @SerializedName("draft_id") val draftId: Long = 0L
)
