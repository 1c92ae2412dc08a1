/*
 * Describes a slot by id, optional cover image, slot URL, deleted flag and optional chat-disabled
 * flag. It supports Parcelable, and its hand-written equality, hashing and string form cover all
 * five fields. The companion can also build a placeholder slot from just an image URL.
 */
package live.sollevel.models.domain.slots

import android.os.Parcel
import android.os.Parcelable

class Slot(
    val id: Int,
    val coverImageUrl: String?,
    val slotUrl: String,
    val isDeleted: Boolean,
    val isChatDisabled: Boolean?,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(coverImageUrl)
        dest.writeString(slotUrl)
        dest.writeInt(if (isDeleted) 1 else 0)
        // The nullable Boolean becomes one or two ints: null writes [0], false writes [1, 0] and
        // true writes [1, 1]. createFromParcel reads the flag first and reads the value only when
        // the flag is non-zero.
        if (isChatDisabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isChatDisabled) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Slot> {
        private val DEFAULT_ID = 0

        /**
         * The placeholder uses id 0, slotUrl "default", not deleted and chat enabled. Two
         * placeholders with the same image URL are therefore equal.
         */
        fun default(imageUrl: String?): Slot = Slot(
            id = DEFAULT_ID,
            coverImageUrl = imageUrl,
            slotUrl = "default",
            isDeleted = false,
            isChatDisabled = false,
        )

        override fun createFromParcel(parcel: Parcel) = Slot(
            id = parcel.readInt(),
            coverImageUrl = parcel.readString(),
            slotUrl = parcel.readString()!!,
            isDeleted = parcel.readInt() != 0,
            isChatDisabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<Slot?>(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Slot) return false
        val thisId = id
        val otherId = other.id
        when {
            thisId != otherId -> return false
            coverImageUrl != other.coverImageUrl -> return false
            slotUrl != other.slotUrl -> return false
            isDeleted != other.isDeleted -> return false
            isChatDisabled != other.isChatDisabled -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with a multiplier of 31, counting nulls as 0, so objects equal under
        // equals get equal hashes. For id 2 and a null cover URL, the first two steps give 2 and
        // then 62.
        var result = id
        result = 31 * result + (coverImageUrl?.hashCode() ?: 0)
        result = 31 * result + slotUrl.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + (isChatDisabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Slot(id=$id, coverImageUrl=$coverImageUrl, slotUrl=$slotUrl, isDeleted=$isDeleted, isChatDisabled=$isChatDisabled)"
    }
}
