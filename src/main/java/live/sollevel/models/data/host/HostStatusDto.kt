package live.sollevel.models.data.host

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The host state of a channel. The JSON key hostForStreamer maps to hostForStreamerDto, which may
 * be null or absent; state is required.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class HostStatusDto(
    @Json(name = "state")
    val state: Status,
    @Json(name = "hostForStreamer")
    val hostForStreamerDto: HostForStreamerDto?
) : Parcelable {

    /**
     * The host state. The code names none of its values, so none are listed here.
     */
    enum class Status
}
