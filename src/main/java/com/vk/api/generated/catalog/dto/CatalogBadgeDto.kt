/*
 * Carries a catalog badge, whose required type is a nested enum and whose text may be absent,
 * through Gson and Parcels. writeToParcel hands both fields to writeValue, so the enum is written
 * as a Parcelable through its own CREATOR, and createFromParcel must read them back in the same
 * order with this class's loader.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A badge of a catalog block.
 *
 * @param type - Badge type
 * @param text - Badge text
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class CatalogBadgeDto(
    @SerializedName("type")
    val type: TypeDto,
    @SerializedName("text")
    val text: String? = null
) : Parcelable {
    /**
     * Badge type.
     */
    enum class TypeDto(val value: String) : Parcelable {
;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the constant name goes into the parcel; the creator below resolves it with
            // valueOf, which throws on a name it does not know.
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeValue(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogBadgeDto> = object : Parcelable.Creator<CatalogBadgeDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CatalogBadgeDto {
                // The loader lets readValue find TypeDto's CREATOR from the class name that
                // writeValue stored.
                val loader = CatalogBadgeDto::class.java.classLoader
                return CatalogBadgeDto(
                    type = parcel.readValue(loader) as TypeDto,
                    text = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<CatalogBadgeDto?> = arrayOfNulls(size)
        }
    }
}
