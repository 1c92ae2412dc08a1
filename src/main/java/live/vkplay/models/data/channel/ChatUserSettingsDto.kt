/*
 * Wraps a user's chat settings under the JSON key chatSettings, which must be present and
 * non-null, and can be parcelled.
 */
package live.vkplay.models.data.channel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.stream.StreamInfoDto

@Parcelize
@JsonClass(generateAdapter = true)
class ChatUserSettingsDto(
    @Json(name = "chatSettings") val chatSettings: StreamInfoDto.UserChatSettingsDto,
) : Parcelable
