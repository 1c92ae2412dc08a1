/*
 * Describes a subscription level attached to content, parsed by a generated Moshi adapter and
 * Parcelable for bundles.
 */
package live.vkplay.models.data.accessrestriction

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SubscriptionLevelForContent(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "priority") val priority: Int,
    @Json(name = "isArchived") val isArchived: Boolean,
    @Json(name = "externalId") val externalId: String?
) : Parcelable {

    companion object {

        /**
         * Preset with priority -1, below NONE's priority of 0.
         */
        val EVERYONE = SubscriptionLevelForContent(
            "",
            "Все пользователи",
            -1,
            false,
            ""
        )

        /**
         * Differs from EVERYONE in name, priority and externalId, and data class equality compares
         * all five fields, so the two are never equal.
         */
        val NONE = SubscriptionLevelForContent(
            "",
            "",
            0,
            false,
            null
        )

    }

}
