/*
 * Holds one article from the API answer and moves it between Android components as a Parcel. Gson
 * fills the fields by their SerializedName keys. writeToParcel puts each field into the parcel in
 * declaration order, and the companion CREATOR reads them back in the same order, so both lists
 * must change together. Plain values go through writeValue and nested Parcelable objects through
 * writeParcelable, and the reader uses the matching readValue or readParcelable for each slot.
 * StateDto parcels itself by constant name.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.jalvidex.dto.JalvidexTtsDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.dto.common.id.UserId

/**
 * An article as the API sends it: ids, dates, texts, its owner's name and photo, its addresses,
 * cover photo, counters, flags, the paid-content part and the spoken version.
 *
 * Parcels each field in the order declared; createFromParcel reads them back in the same order,
 * nulls included.
 */
data class ArticlesArticleDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("access_key")
    val accessKey: String? = null,
    @SerializedName("published_date")
    val date: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("owner_name")
    val ownerName: String? = null,
    @SerializedName("owner_photo")
    val ownerPhoto: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("view_url")
    val viewUrl: String? = null,
    @SerializedName("state")
    val state: StateDto? = null,
    @SerializedName("photo")
    val photo: PhotosPhotoDto? = null,
    @SerializedName("views")
    val views: Int? = null,
    @SerializedName("can_report")
    val canReport: Boolean? = null,
    @SerializedName("is_public")
    val isPublic: Boolean? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("donut")
    val donut: ArticlesArticleDonutDto? = null,
    @SerializedName("tts")
    val tts: JalvidexTtsDto? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("shares")
    val shares: Int? = null
) : Parcelable {
    /**
     * No field carries a file descriptor or other special object, so the content flags are zero.
     */
    override fun describeContents(): Int = 0

    /**
     * Every field is nullable, so each write must record null too. writeValue stores a type tag
     * with the value, and null has its own tag. writeParcelable stores a class name or a null
     * marker. The slots written here, in this order, are exactly what createFromParcel expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        // ownerId, state, photo, donut and tts are written with writeParcelable, so they must be
        // read back with readParcelable, not readValue.
        parcel.writeParcelable(ownerId, flags)
        parcel.writeValue(accessKey)
        parcel.writeValue(date)
        parcel.writeValue(title)
        parcel.writeValue(subtitle)
        parcel.writeValue(ownerName)
        parcel.writeValue(ownerPhoto)
        parcel.writeValue(url)
        parcel.writeValue(viewUrl)
        parcel.writeParcelable(state, flags)
        parcel.writeParcelable(photo, flags)
        parcel.writeValue(views)
        parcel.writeValue(canReport)
        parcel.writeValue(isPublic)
        parcel.writeValue(isFavorite)
        parcel.writeParcelable(donut, flags)
        parcel.writeParcelable(tts, flags)
        parcel.writeValue(trackCode)
        parcel.writeValue(shares)
    }

    /**
     * The article's state; sent by value.
     */
    enum class StateDto(val value: String) : Parcelable {
;

        override fun describeContents(): Int = 0

        /**
         * Writes the constant's name, not its API value. createFromParcel turns it back through
         * valueOf, which throws IllegalArgumentException for a name that is not one of the
         * constants.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StateDto> = object : Parcelable.Creator<StateDto> {
                override fun createFromParcel(parcel: Parcel): StateDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<StateDto?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesArticleDto> = object : Parcelable.Creator<ArticlesArticleDto> {
            override fun createFromParcel(parcel: Parcel): ArticlesArticleDto {
                // The DTO's class loader lets readValue and readParcelable find the classes of
                // nested objects such as PhotosPhotoDto, UserId and StateDto.
                val loader = ArticlesArticleDto::class.java.classLoader
                // Named arguments are evaluated in the order they are written here, which keeps
                // each read on the slot writeToParcel filled. A null written for a field comes
                // back as null.
                return ArticlesArticleDto(
                    id = parcel.readValue(loader) as Int?,
                    ownerId = parcel.readParcelable(loader),
                    accessKey = parcel.readValue(loader) as String?,
                    date = parcel.readValue(loader) as Int?,
                    title = parcel.readValue(loader) as String?,
                    subtitle = parcel.readValue(loader) as String?,
                    ownerName = parcel.readValue(loader) as String?,
                    ownerPhoto = parcel.readValue(loader) as String?,
                    url = parcel.readValue(loader) as String?,
                    viewUrl = parcel.readValue(loader) as String?,
                    state = parcel.readParcelable(loader),
                    photo = parcel.readParcelable(loader),
                    views = parcel.readValue(loader) as Int?,
                    canReport = parcel.readValue(loader) as Boolean?,
                    isPublic = parcel.readValue(loader) as Boolean?,
                    isFavorite = parcel.readValue(loader) as Boolean?,
                    donut = parcel.readParcelable(loader),
                    tts = parcel.readParcelable(loader),
                    trackCode = parcel.readValue(loader) as String?,
                    shares = parcel.readValue(loader) as Int?
                )
            }

            // Used by the framework to hold parcelled arrays; every slot starts as null.
            override fun newArray(size: Int): Array<ArticlesArticleDto?> = arrayOfNulls(size)
        }
    }
}
