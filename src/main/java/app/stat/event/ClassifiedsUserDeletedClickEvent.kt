/*
 * Records a deleted-user click with a mutable owner id that defaults to 0 rather than null, plus
 * an optional draft id.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class ClassifiedsUserDeletedClickEvent(
    @SerializedName("owner_id")
    var ownerId: Long = 0,
    @SerializedName("draft_id")
    var draftId: Long? = null
) {
    override fun toString(): String =
        "TypeClassifiedsAutorecognitionSnippetUserDeletedClickItem(ownerId=$ownerId, draftId=$draftId)"
}
