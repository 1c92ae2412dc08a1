/*
 * Describes a category with server id, title, viewer count, cover URL, follow and hidden flags and
 * type, and moves it through an Android Parcel; every field has a default, so empty() returns a
 * blank category.
 */
package live.sollevel.models.domain.category

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val serverId: String = "",
    val title: String = "",
    val viewersCount: Long = 0L,
    val coverUrl: String = "",
    val isFollowed: Boolean = false,
    val isHidden: Boolean = false,
    val type: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The seven writes must stay in the order the creator reads them.
        dest.writeString(serverId)
        dest.writeString(title)
        dest.writeLong(viewersCount)
        dest.writeString(coverUrl)
        dest.writeInt(if (isFollowed) 1 else 0)
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeString(type)
    }

    class CategoryCreator : Parcelable.Creator<Category> {
        /**
         * orEmpty turns a null string read from the parcel into an empty string, so the non-null
         * fields never receive null.
         */
        override fun createFromParcel(parcel: Parcel): Category = Category(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readLong(),
            parcel.readString().orEmpty(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString().orEmpty()
        )

        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Category> = CategoryCreator()

        fun empty() = Category()
    }
}
