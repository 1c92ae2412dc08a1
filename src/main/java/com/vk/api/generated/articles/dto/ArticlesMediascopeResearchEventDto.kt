/*
 * Carries an optional numeric source id and an optional item id string, which Gson maps from JSON
 * and which pass through a Parcel in a fixed order: sourceId first, then itemId.
 */
package com.vk.api.generated.articles.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ArticlesMediascopeResearchEventDto(
    @SerializedName("source_id")
    val sourceId: Int? = null,
    @SerializedName("item_id")
    val itemId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence marker, then the value
        if (sourceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sourceId)
        }
        // writeString already records null itself, so itemId needs no separate marker.
        parcel.writeString(itemId)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesMediascopeResearchEventDto> = object : Parcelable.Creator<ArticlesMediascopeResearchEventDto> {
            // A marker of 0 gives a null sourceId without reading anything more; for example, a
            // stored 7 is laid out as 1 followed by 7.
            override fun createFromParcel(parcel: Parcel): ArticlesMediascopeResearchEventDto = ArticlesMediascopeResearchEventDto(
                sourceId = if (parcel.readInt() == 0) null else parcel.readInt(),
                itemId = parcel.readString()
            )
            override fun newArray(size: Int): Array<ArticlesMediascopeResearchEventDto?> = arrayOfNulls(size)
        }
    }
}
