/*
 * Holds the users list read from the "users" JSON key and flattens it into a Parcel by hand.
 * writeToParcel writes the count and then each user in order, and UsersListDtoCreator reads the
 * count and then exactly that many BaseUserDto records, so both sides must keep the same layout.
 */
package live.sollevel.models.data.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsersListDto(
    @Json(name = "users")
    val users: List<BaseUserDto>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // With two users this writes the number 2, followed by two user records.
            writeInt(users.count())
            users.forEach { user -> user.writeToParcel(dest, flags) }
        }
    }

    class UsersListDtoCreator : Parcelable.Creator<UsersListDto> {
        override fun createFromParcel(parcel: Parcel): UsersListDto {
            val usersSize = parcel.readInt()
            val usersList = ArrayList<BaseUserDto>(usersSize)
            repeat(usersSize) { usersList += BaseUserDto.CREATOR.createFromParcel(parcel) }
            return UsersListDto(users = usersList)
        }

        override fun newArray(size: Int): Array<UsersListDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersListDto> = UsersListDtoCreator()
    }
}
