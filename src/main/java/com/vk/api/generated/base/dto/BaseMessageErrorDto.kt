/*
 * Holds an optional error code and error text and copies them through a Parcel. The code is
 * written behind a presence flag, and the text is written as a nullable string.
 */
package com.vk.api.generated.base.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class BaseMessageErrorDto(
    /** Код ошибки */
    @field:SerializedName("code") val code: Int? = null,
    /** Текст ошибки */
    @field:SerializedName("description") val description: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Holds the second int to write. For a null code it is the 0 flag alone. Otherwise 1 is
        // written first and this holds the code, so code 7 produces 1, 7 and null produces just 0.
        val i: Int
        if (code == null) {
            i = 0
        } else {
            dest.writeInt(1)
            i = code
        }
        dest.writeInt(i)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseMessageErrorDto> = object :
                Parcelable.Creator<BaseMessageErrorDto> {
            override fun createFromParcel(parcel: Parcel): BaseMessageErrorDto {
                val _code = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }
                val _description = parcel.readString()
                return BaseMessageErrorDto(code = _code, description = _description)
            }

            override fun newArray(size: Int): Array<BaseMessageErrorDto?> = arrayOfNulls(size)
        }
    }
}
