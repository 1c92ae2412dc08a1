/*
 * Gson-mapped record carrying two optional read-only string ids, one for the user and one for the
 * author.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsProfileReviewsClick(
    @SerializedName("youla_user_id")
    val youlaUserId: String? = null,
    @SerializedName("youla_author_id")
    val youlaAuthorId: String? = null
)
