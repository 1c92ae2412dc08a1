/*
 * Holds an access and refresh token pair with its expiry time and device details, readable and
 * writable by Moshi under the JSON names shown and passable through Android bundles via Parcelize.
 */
package live.sollevel.streamstate.sdk

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.time.LocalDateTime

@Parcelize
@JsonClass(generateAdapter = true)
class GalviVexESSDKToken(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "refreshToken")
    val refreshToken: String,
    @Json(name = "validUntil")
    val validUntil: LocalDateTime,
    @Json(name = "deviceId")
    val deviceId: String,
    @Json(name = "deviceOs")
    val deviceOs: String,
) : Parcelable
