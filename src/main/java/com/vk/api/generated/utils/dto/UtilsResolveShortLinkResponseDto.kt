/*
 * Wraps the single action that a short link resolves to, filled by Gson from JSON, and passes it
 * through a Parcel as one nested parcelable.
 */
package com.vk.api.generated.utils.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto

data class UtilsResolveShortLinkResponseDto(
    @SerializedName("action")
    private val action: BaseLinkButtonActionDto
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(action, flags)
    }

    class ResolveShortLinkResponseCreator : Parcelable.Creator<UtilsResolveShortLinkResponseDto> {
        /**
         * The action field is non-nullable, so the reader asserts that the nested parcelable came
         * back; a null there raises an exception.
         */
        override fun createFromParcel(parcel: Parcel) = UtilsResolveShortLinkResponseDto(action = parcel.readParcelable<BaseLinkButtonActionDto>(UtilsResolveShortLinkResponseDto::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<UtilsResolveShortLinkResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtilsResolveShortLinkResponseDto> = ResolveShortLinkResponseCreator()
    }
}
