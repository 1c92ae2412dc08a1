/*
 * Gson-mapped answer option with an id and a text, both non-null strings, made Parcelable so it
 * can be written to and rebuilt from an Android Parcel.
 */
package com.vk.api.generated.leadForms.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LeadFormsLeadFormBlockAnswerOptionDto(
    @SerializedName("id")
    private val id: String,
    @SerializedName("text")
    private val text: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id before text, and createFromParcel reads them back in that same order, so swapping
     * either side mixes up the two fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<LeadFormsLeadFormBlockAnswerOptionDto> {
        override fun createFromParcel(parcel: Parcel): LeadFormsLeadFormBlockAnswerOptionDto {
            // The non-null assertion throws NullPointerException if the parcel holds a null string
            // at this position.
            val id = parcel.readString()!!
            val text = parcel.readString()!!
            return LeadFormsLeadFormBlockAnswerOptionDto(
                id,
                text
            )
        }

        override fun newArray(size: Int): Array<LeadFormsLeadFormBlockAnswerOptionDto?> {
            return arrayOfNulls(size)
        }
    }
}
