/*
 * Nullable fields describing a transition to an author, each keyed for JSON by SerializedName;
 * youlaUserId is a String, while the item and community ids are Long.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsTransitionToAuthorClick(
    @SerializedName("item_id")
    val itemId: Long? = null,

    @SerializedName("community_id")
    val communityId: Long? = null,

    @SerializedName("youla_user_id")
    val youlaUserId: String? = null,

    @SerializedName("previous_screen")
    val previousScreen: String? = null,
)
