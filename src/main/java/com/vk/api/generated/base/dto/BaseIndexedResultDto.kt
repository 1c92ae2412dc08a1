/*
 * Records the outcome of one indexed operation for a user: its index, the user id and a success
 * flag. All three are copied through a Parcel in that order.
 */
package com.vk.api.generated.base.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class BaseIndexedResultDto(
    @field:SerializedName("index") val index: Int,
    @field:SerializedName("user_id") val userId: UserId,
    @field:SerializedName("is_success") val isSuccess: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeParcelable(userId, flags)
        // The boolean is stored as an int, true as 1 and false as 0; the reader treats any
        // non-zero value as true.
        dest.writeInt(if (isSuccess) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseIndexedResultDto> = object :
                Parcelable.Creator<BaseIndexedResultDto> {
            override fun createFromParcel(parcel: Parcel): BaseIndexedResultDto {
                val _index = parcel.readInt()
                // The user id is required and is asserted non-null after reading.
                val _userId = parcel.readParcelable<UserId>(BaseIndexedResultDto::class.java.classLoader)!!
                val _isSuccess = parcel.readInt() != 0
                return BaseIndexedResultDto(index = _index, userId = _userId, isSuccess = _isSuccess)
            }

            override fun newArray(size: Int): Array<BaseIndexedResultDto?> = arrayOfNulls(size)
        }
    }
}
