/*
 * Describes a referenced user for JSON and for Android parcels, with the avatar key spelled
 * avatarURL; the nested StreamerActivity carries an optional level in the same two forms.
 */
package live.sollevel.models.data.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class RefsBaseUserDto(
	@Json(name = "id") val id: String,
	@Json(name = "nick") val nick: String,
	@Json(name = "avatarURL") val avatarUrl: String,
	@Json(name = "nickColor") val nickColor: Int?,
) : Parcelable {

	@JsonClass(generateAdapter = true)
	@Parcelize
	data class StreamerActivity(
		@Json(name = "level") val level: Int?,
	) : Parcelable
}
