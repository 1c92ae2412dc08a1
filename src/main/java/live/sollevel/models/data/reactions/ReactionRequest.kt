/*
 * Carries a reaction aimed at a piece of content: the content id, its ReactionContentType, and an
 * optional reaction type string that defaults to null. Moshi decodes it, and it travels between
 * Android components as a Parcelable, where the enum is stored by its name.
 */
package live.sollevel.models.data.reactions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReactionRequest(
    @Json(name = "contentId")
    val contentId: String,
    @Json(name = "contentType")
    val reactionContentType: ReactionContentType,
    @Json(name = "reactionType")
    val reactionType: String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ReactionRequest> {
            override fun createFromParcel(`in`: Parcel): ReactionRequest? {
                // Reads in the order writeToParcel writes. valueOf throws IllegalArgumentException
                // if the stored name matches no ReactionContentType constant. The third string may
                // be null.
                return ReactionRequest(`in`.readString()!!,
                        ReactionContentType.valueOf(`in`.readString()!!), `in`.readString())
            }

            override fun newArray(size: Int): Array<ReactionRequest?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentId)
        dest.writeString(reactionContentType.name)
        dest.writeString(reactionType)
    }

    override fun describeContents(): Int {
        return 0
    }


}
