/*
 * Models JSON shaped as {"view": {"allowed": true}}, with the "view" key exposed as display; both
 * classes are Parcelable for Android bundles.
 */
package live.vkplay.models.data.accessrestriction

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AccessRestrictionsDto(@Json(name = "view") val display: Display) : Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Display(
        @Json(name = "allowed") val allowed: Boolean
    ) : Parcelable
}
