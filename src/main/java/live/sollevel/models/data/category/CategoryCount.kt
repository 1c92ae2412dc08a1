/*
 * Wraps a viewer count as a single Long that Moshi maps from the viewers key, and that is written
 * to an Android Parcel as one long. Category embeds it in its own parcel by calling writeToParcel
 * directly and reads it back through CREATOR, so these two methods must stay in step.
 */
package live.sollevel.models.data.category

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryCount(
    @Json(name = "viewers")
    val viewers: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(viewers)
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<CategoryCount> = CategoryCountCreator()
    }

    class CategoryCountCreator : Parcelable.Creator<CategoryCount> {
        override fun createFromParcel(parcel: Parcel): CategoryCount {
            return CategoryCount(
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<CategoryCount?> {
            return arrayOfNulls(size)
        }
    }
}
