package com.vk.api.generated.newsfeed.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param id - List ID
 * @param title - List title
 * @param isHidden - Whether the list is hidden
 * @param isUnavailable - Whether the list is unavailable
 */
data class NewsfeedPromotionListDto(
    @SerializedName("id")
    private val id: String,
    @SerializedName("title")
    private val title: String,
    @SerializedName("is_hidden")
    private val isHidden: Boolean? = null,
    @SerializedName("is_unavailable")
    private val isUnavailable: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    // Each nullable Boolean is preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(id)
dest.writeString(title)
// Example: null writes the single int 0, false writes 1 then 0, and true writes 1 then 1.
if (isHidden == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(if (isHidden) 1 else 0) }
if (isUnavailable == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(if (isUnavailable) 1 else 0) } }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedPromotionListDto> = object : Parcelable.Creator<NewsfeedPromotionListDto> {
            override fun createFromParcel(parcel: Parcel) = NewsfeedPromotionListDto(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                isHidden = if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                isUnavailable = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            )
            override fun newArray(size: Int): Array<NewsfeedPromotionListDto?> = arrayOfNulls(size)
        }
    }
}
