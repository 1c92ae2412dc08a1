/*
 * Represents the answer to a screen-name check: a status flag, an optional reason and FAQ link,
 * and optional suggestions, all filled by Gson from JSON. writeToParcel and the creator must agree
 * on the field order: status, reason, domainFaqUrl, then a flag-prefixed suggestions block.
 */
package com.vk.api.generated.utils.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseBoolIntDto

data class UtilsCheckScreenNameResponseDto(
    @SerializedName("status")
    private val status: BaseBoolIntDto,
    @SerializedName("reason")
    private val reason: String? = null,
    @SerializedName("domain_faq_url")
    private val domainFaqUrl: String? = null,
    @SerializedName("suggestions")
    private val suggestions: UtilsScreenNameSuggestionsDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(status, flags)
        dest.writeString(reason)
        dest.writeString(domainFaqUrl)
        // Suggestions are written inline through their own writeToParcel after a 1 flag, or as a
        // lone 0 when absent. The reader therefore calls UtilsScreenNameSuggestionsDto.CREATOR
        // directly instead of readParcelable.
        val nonNull: UtilsScreenNameSuggestionsDto? = suggestions
        if (nonNull == null) {
            dest.writeInt(0)
            return
        }
            dest.writeInt(1)
            nonNull.writeToParcel(dest, flags)
    }

    class CheckScreenNameResponseCreator : Parcelable.Creator<UtilsCheckScreenNameResponseDto> {
        /**
         * Status is non-nullable, so the nested parcelable read back is asserted with !! and a
         * null in that slot throws here.
         */
        override fun createFromParcel(parcel: Parcel) = UtilsCheckScreenNameResponseDto(
            status = parcel.readParcelable<BaseBoolIntDto>(UtilsCheckScreenNameResponseDto::class.java.classLoader)!!,
            reason = parcel.readString(),
            domainFaqUrl = parcel.readString(),
            suggestions = if (parcel.readInt() != 0) UtilsScreenNameSuggestionsDto.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<UtilsCheckScreenNameResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtilsCheckScreenNameResponseDto> = CheckScreenNameResponseCreator()
    }
}
