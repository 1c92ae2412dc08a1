/*
 * Holds one campaign as read from JSON by Moshi and passed between Android components as a
 * Parcelable. Only rules and category may be null, and schedulePoints becomes an empty list when
 * the JSON omits it.
 */
package live.sollevel.models.data.boxes

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.category.Category

/**
 * CampaignDtoJsonAdapter mirrors these thirteen properties by name, order and constructor
 * signature, so it must change with them.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CampaignDto(
    @Json(name = "id") val id: Int,
    @Json(name = "rules") val rules: List<RuleDto>?,
    @Json(name = "title") val title: String,
    @Json(name = "logoUrl") val logoUrl: String,
    @Json(name = "description") val description: String,
    @Json(name = "category") val category: Category?,
    @Json(name = "startAt") val startAt: Long,
    @Json(name = "stopAt") val stopAt: Long,
    @Json(name = "vkUserOnly") val vkUserOnly: Boolean,
    @Json(name = "state") val state: String,
    @Json(name = "schedulePoints") val schedulePoints: List<SchedulePointDto> = emptyList(),
    @Json(name = "rulesMode") val rulesMode: String,
    @Json(name = "externalLink") val externalLink: String,
) : Parcelable
