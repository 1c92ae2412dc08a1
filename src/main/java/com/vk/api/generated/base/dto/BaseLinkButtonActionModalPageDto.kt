/*
 * Describes a modal page that a link button opens, and carries it through a Parcel. The outer
 * writeToParcel stores its three fields with writeValue in declared order, and the CREATOR reads
 * them back with readValue and casts in the same order. The nested TypeDto parcels itself by
 * constant name. writeValue stores a TypeDto as a Parcelable, so reading it back goes through
 * TypeDto.CREATOR.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiContactDto

/**
 * A modal page a link button opens.
 *
 * @param headerTitle - Header title
 * @param type - Page type
 * @param workiContact - Contact of a job offer
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLinkButtonActionModalPageDto(
    @SerializedName("header_title")
    val headerTitle: String? = null,
    @SerializedName("type")
    val type: TypeDto? = null,
    @SerializedName("worki_contact")
    val workiContact: ClassifiedsWorkiContactDto? = null
) : Parcelable {

    /**
     * Type of a modal page.
     */
    enum class TypeDto(val value: String) : Parcelable {
        @SerializedName("worki_contact")
        WORKI_CONTACT("worki_contact");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the Kotlin name WORKI_CONTACT, not the JSON value worki_contact, because
            // valueOf below expects the Kotlin name.
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                // valueOf throws IllegalArgumentException for a name that no constant has, and the
                // !! throws on a null string.
                override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null header title is written as a null marker and read back as null, so each later
        // field still lands in its own place.
        parcel.writeValue(headerTitle)
        parcel.writeValue(type)
        parcel.writeValue(workiContact)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionModalPageDto> = object : Parcelable.Creator<BaseLinkButtonActionModalPageDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionModalPageDto {
                // The loader lets readValue find the classes of values stored as Parcelables, such
                // as TypeDto.
                val loader = BaseLinkButtonActionModalPageDto::class.java.classLoader
                return BaseLinkButtonActionModalPageDto(
                    headerTitle = parcel.readValue(loader) as String?,
                    type = parcel.readValue(loader) as TypeDto?,
                    workiContact = parcel.readValue(loader) as ClassifiedsWorkiContactDto?
                )
            }

            override fun newArray(size: Int): Array<BaseLinkButtonActionModalPageDto?> = arrayOfNulls(size)
        }
    }
}
