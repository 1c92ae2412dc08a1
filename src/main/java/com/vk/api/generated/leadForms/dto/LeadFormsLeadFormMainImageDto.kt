/*
 * Holds three strings that Gson fills from JSON keys named by pixel sizes, and carries them
 * through an Android Parcel in a fixed field order.
 */
package com.vk.api.generated.leadForms.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class LeadFormsLeadFormMainImageDto(
    @SerializedName("1080x607")
    val _1080x607: String,
    @SerializedName("480x270")
    val _480x270: String,
    @SerializedName("320x180")
    val _320x180: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "LeadFormsLeadFormMainImageDto(1080x607=" + _1080x607 + ", 480x270=" + _480x270 + ", 320x180=" + _320x180 + ")"

    /**
     * The strings are written in declaration order, and createFromParcel reads them back in that
     * same order, so reordering either side would swap the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_1080x607)
        dest.writeString(_480x270)
        dest.writeString(_320x180)
    }

    class ParcelCreator : Parcelable.Creator<LeadFormsLeadFormMainImageDto> {
        /**
         * Each !! throws if the parcel holds a null string.
         */
        override fun createFromParcel(source: Parcel): LeadFormsLeadFormMainImageDto = LeadFormsLeadFormMainImageDto(source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int): Array<LeadFormsLeadFormMainImageDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeadFormsLeadFormMainImageDto> = ParcelCreator()
    }
}
