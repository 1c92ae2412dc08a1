package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both ids are strings, not numbers, and either may be absent.
 */
data class ClassifiedsOpenItem(
    @c_2("youla_user_id")
    private val youlaUserId: String? = null,
    @c_2("youla_author_id")
    private val youlaAuthorId: String? = null
) {
    override fun toString() =
        "TypeClassifiedsOpenItem(youlaUserId=$youlaUserId, youlaAuthorId=$youlaAuthorId)"
}
