/*
 * Holds two string lists that Gson maps from the JSON keys errors and error_codes, and moves them
 * through an Android Parcel with a hand-written Parcelable. writeToParcel and createFromParcel
 * must use the same field order, errors first and then errorCodes.
 */
package com.vk.odnoklassniki.registration.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AdditionalInfo(
    @SerializedName("errors") val errors: List<String>,
    @SerializedName("error_codes") val errorCodes: List<String>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(errors)
        dest.writeStringList(errorCodes)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalInfo> = AdditionalInfoCreator()
    }

    class AdditionalInfoCreator : Parcelable.Creator<AdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): AdditionalInfo {
            // If the parcel holds a null list, the field gets an empty list, so both non-null
            // properties always have a value.
            return AdditionalInfo(
                errors = parcel.createStringArrayList() ?: emptyList(),
                errorCodes = parcel.createStringArrayList() ?: emptyList()
            )
        }

        override fun newArray(size: Int): Array<AdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
