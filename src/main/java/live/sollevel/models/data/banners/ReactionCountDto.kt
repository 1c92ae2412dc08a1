package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How many times one reaction was given, and whether the current user gave it. JSON goes through
 * ReactionCountDtoJsonAdapter; reacted defaults to false when absent.
 */
@JsonClass(generateAdapter = true)
data class ReactionCountDto(
    @Json(name = "type") val type: ReactionDto,
    @Json(name = "count") val count: Int,
    @Json(name = "reacted") val reacted: Boolean = false
) : Parcelable {

    /**
     * type travels by enum name, so createFromParcel must read it back with valueOf; then count and
     * reacted as ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(count)
        parcel.writeInt(if (reacted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The kind of a reaction. The code names none of its values, so none are listed here.
     */
    enum class ReactionDto

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReactionCountDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ReactionCountDto> {
        override fun createFromParcel(parcel: Parcel): ReactionCountDto {
            return ReactionCountDto(
                ReactionDto.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReactionCountDto?> {
            return arrayOfNulls(size)
        }
    }
}
