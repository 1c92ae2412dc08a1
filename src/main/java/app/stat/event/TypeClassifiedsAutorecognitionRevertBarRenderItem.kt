/*
 * Holds a Long owner id and an Int content id under snake_case keys, each zero by default.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsAutorecognitionRevertBarRenderItem(
    @SerializedName("owner_id") val ownerId: Long = 0L,
    @SerializedName("content_id") val contentId: Int = 0
)
