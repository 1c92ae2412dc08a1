package live.sollevel.models.data.stream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.user.BaseUserDto

/**
 * One ban of a viewer. Only createTime and moderator are required.
 */
@JsonClass(generateAdapter = true)
data class BanDto(
    @Json(name = "isPermanent")
    val isPermanent: Boolean?,
    @Json(name = "isTemporary")
    val isTemporary: Boolean?,
    @Json(name = "isByStream")
    val isByStream: Boolean?,
    @Json(name = "remainingTime")
    val remainingTime: Long?,
    @Json(name = "createTime")
    val createTime: Long,
    @Json(name = "moderator")
    val moderator: BaseUserDto
)
