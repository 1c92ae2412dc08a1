/*
 * Carries a Long owner id and an Int content id; neither is nullable and both start at zero.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsAutorecognitionRevertBarShowItem(
    @SerializedName("owner_id") val ownerId: Long = 0L,
    @SerializedName("content_id") val contentId: Int = 0
)
