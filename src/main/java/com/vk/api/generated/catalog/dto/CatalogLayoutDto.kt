/*
 * Describes a block's layout with a required name, title and description and an optional style and
 * subtitle; the nested NameDto and StyleDto enums are Parcelable themselves. writeToParcel passes
 * all five fields to writeValue in declared order, and CREATOR reads them back in that order with
 * this class's loader, casting each to its field type. The enums parcel by constant name and are
 * resolved through their own CREATOR.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * How a catalog block is laid out.
 *
 * @param name - Layout name
 * @param title - Layout title
 * @param description - Layout description
 * @param style - Layout style
 * @param subtitle - Layout subtitle
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class CatalogLayoutDto(
    @SerializedName("name")
    val name: NameDto,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("style")
    val style: StyleDto? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null
) : Parcelable {
    /**
     * Layout name.
     */
    enum class NameDto(val value: String) : Parcelable {
        @SerializedName("chips")
        CHIPS("chips"),

        @SerializedName("playlist_small")
        PLAYLIST_SMALL("playlist_small"),

        @SerializedName("slider")
        SLIDER("slider"),

        @SerializedName("small_list")
        SMALL_LIST("small_list");

        override fun describeContents(): Int = 0

        /**
         * Here name is the enum constant's own name, not the layout field, because NameDto is a
         * nested class and not an inner one: SLIDER parcels as SLIDER.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NameDto> = object : Parcelable.Creator<NameDto> {
                override fun createFromParcel(parcel: Parcel): NameDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<NameDto?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Layout style.
     */
    enum class StyleDto(val value: String) : Parcelable {
        @SerializedName("rail")
        RAIL("rail"),

        @SerializedName("tvchannels")
        TVCHANNELS("tvchannels");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StyleDto> = object : Parcelable.Creator<StyleDto> {
                // Reads the constant name that StyleDto's writeToParcel stored, so TVCHANNELS
                // returns as itself; an unknown name throws.
                override fun createFromParcel(parcel: Parcel): StyleDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<StyleDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match createFromParcel: swapping title and description would silently
        // swap their text, while writing style before name would fail the cast to NameDto on
        // reading.
        parcel.writeValue(name)
        parcel.writeValue(title)
        parcel.writeValue(description)
        parcel.writeValue(style)
        parcel.writeValue(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogLayoutDto> = object : Parcelable.Creator<CatalogLayoutDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CatalogLayoutDto {
                val loader = CatalogLayoutDto::class.java.classLoader
                // The casts for name, title and description are non-null, so reading a null there
                // throws; style and subtitle use nullable casts and may come back null.
                return CatalogLayoutDto(
                    name = parcel.readValue(loader) as NameDto,
                    title = parcel.readValue(loader) as String,
                    description = parcel.readValue(loader) as String,
                    style = parcel.readValue(loader) as StyleDto?,
                    subtitle = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<CatalogLayoutDto?> = arrayOfNulls(size)
        }
    }
}
