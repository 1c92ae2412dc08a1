/*
 * Owner id defaults to zero and is not nullable, while the draft id is nullable and defaults to
 * null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsAutorecognitionSnippetAttachedItem(
    @SerializedName("owner_id") val ownerId: Long = 0L,
    @SerializedName("draft_id") val draftId: Long? = null
)
