/*
 * Gson-mapped call-click record where classifiedId and ownerId must be passed to the constructor,
 * while the URL, item id, track code and source screen default to null and, being var, can be set
 * later.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen

data class TypeClassifiedsPhoneCallClick(
    @SerializedName("classified_id")
    var classifiedId: String,
    @SerializedName("owner_id")
    var ownerId: Long,
    @SerializedName("classified_url")
    var classifiedUrl: String? = null,
    @SerializedName("item_id")
    var itemId: Long? = null,
    @SerializedName("track_code")
    var trackCode: String? = null,
    @SerializedName("source_screen")
    var sourceScreen: EventScreen? = null,
)
