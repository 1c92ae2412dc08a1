/*
 * Holds research data of URL strings and event records, which Gson fills from the JSON keys urls
 * and events and Android can pass along as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the parcel in the same order: the URL list, then the events
 * marker, the count and each event in the event type's own format. A change on one side needs the
 * same change on the other, or every later value is read from the wrong place.
 */
package com.vk.api.generated.articles.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ArticlesMediascopeResearchDto(
    @SerializedName("urls")
    val urls: List<String>? = null,
    @SerializedName("events")
    val events: List<ArticlesMediascopeResearchEventDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList stores a null list as a length of -1, and createStringArrayList turns
        // that back into null, so a null list and an empty list stay distinct.
        parcel.writeStringList(urls)
        // presence marker, then size and items
        if (events == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(events.size)
            for (event in events) {
                event.writeToParcel(parcel, flags)
            }
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesMediascopeResearchDto> = object : Parcelable.Creator<ArticlesMediascopeResearchDto> {
            override fun createFromParcel(parcel: Parcel): ArticlesMediascopeResearchDto {
                val urls = parcel.createStringArrayList()
                val events: ArrayList<ArticlesMediascopeResearchEventDto>?
                if (parcel.readInt() == 0) {
                    events = null
                } else {
                    // For example, two events are read back as marker 1, count 2 and then two
                    // event records one after another.
                    val size = parcel.readInt()
                    events = ArrayList(size)
                    for (i in 0 until size) {
                        events.add(ArticlesMediascopeResearchEventDto.CREATOR.createFromParcel(parcel))
                    }
                }
                return ArticlesMediascopeResearchDto(
                    urls = urls,
                    events = events
                )
            }
            override fun newArray(size: Int): Array<ArticlesMediascopeResearchDto?> = arrayOfNulls(size)
        }
    }
}
