/*
 * Envelope holding a ChatUserSettingsDto under the required JSON key data; it can be parcelled.
 */
package live.vkplay.models.data.channel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class ChatUserSettingsDtoResponse(
    @Json(name = "data") val data: ChatUserSettingsDto,
) : Parcelable
