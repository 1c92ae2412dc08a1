/*
 * Wraps a single RecordDto under the JSON key "record" and can be written into an Android Parcel.
 */
package live.sollevel.models.data.records

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class RecordResponseDto(
    @Json(name = "record")
    val recordDto: RecordDto
) : Parcelable
