/*
 * Holds two optional string ids, for a user and an author, which Gson writes under youla_user_id
 * and youla_author_id.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class ClassifiedsOpenItem(
    @SerializedName("youla_user_id")
    private val youlaUserId: String? = null,
    @SerializedName("youla_author_id")
    private val youlaAuthorId: String? = null
) {
    override fun toString() =
        "TypeClassifiedsOpenItem(youlaUserId=$youlaUserId, youlaAuthorId=$youlaAuthorId)"
}
