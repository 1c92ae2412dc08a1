/*
 * Holds one category: a required id and title, an optional viewer count, and nullable cover URL,
 * followed flag, hidden flag and type. It is mapped from JSON by a generated adapter and can be
 * written to an Android Parcel. Only count has a default, which makes it the one property the JSON
 * adapter tracks as possibly absent. writeToParcel and CategoryCreator.createFromParcel must keep
 * the same field order and the same presence flags.
 */
package live.sollevel.models.data.category

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "id")
    val id: String,
    @Json(name = "count")
    val count: CategoryCount? = null,
    @Json(name = "coverUrl")
    val coverUrl: String?,
    @Json(name = "title")
    val title: String,
    @Json(name = "isFollowed")
    val isFollowed: Boolean?,
    @Json(name = "isHidden")
    val isHidden: Boolean?,
    @Json(name = "type")
    val type: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // count is written as a presence int (0 for null, 1 for present) followed by its own
        // fields inline, which CategoryCount.CREATOR reads back.
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            count.writeToParcel(dest, flags)
        }

        // Strings need no presence flag, because writeString and readString carry null themselves.
        dest.writeString(coverUrl)
        dest.writeString(title)
        // Example: isFollowed = false writes 1 then 0, while isFollowed = null writes only 0. The
        // reader mirrors this by reading the second int only when the first is non-zero.
        if (isFollowed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFollowed) 1 else 0)
        }

        if (isHidden == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isHidden) 1 else 0)
        }

        dest.writeString(type)
    }

    class CategoryCreator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            // id and title use !!, so a parcel holding null in either slot fails here with a
            // NullPointerException.
            return Category(
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    CategoryCount.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
    }
}
