/*
 * Wraps one required HostStatusDto under the JSON key "hostStatus", with a Moshi-generated adapter
 * and Android parcel support.
 */
package live.sollevel.models.data.host

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HostResponseDto(
    @Json(name = "hostStatus")
    val hostStatusDto: HostStatusDto
): Parcelable
