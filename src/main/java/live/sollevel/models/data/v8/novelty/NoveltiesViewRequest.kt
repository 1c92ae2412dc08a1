/*
 * Request body carrying one platform string, which falls back to the private constant when a
 * caller or JSON omits it.
 */
package live.sollevel.models.data.v8.novelty

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NoveltiesViewRequest(
    @Json(name = "platform")
    val platform: String = PLATFORM_ANDROID
) : Parcelable {

    companion object {
        private const val PLATFORM_ANDROID = "android"
    }
}
