/*
 * Wraps the list of saved action links so it can be read from JSON and passed through Android
 * Parcels. The list is written as its length followed by each element, and createFromParcel reads
 * the length first and then that many elements, so the two methods must stay in step.
 */
package com.vk.api.generated.actionLinks.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionLinksSaveLinksResponseDto(
    @SerializedName("items")
    private val items: List<ActionLinksActionDto>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An empty list writes only 0, and the reader then builds an empty list without reading
        // any element.
        dest.writeInt(this.items.size)
        this.items.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionLinksSaveLinksResponseDto> = object :
            Parcelable.Creator<ActionLinksSaveLinksResponseDto> {
            override fun createFromParcel(parcel: Parcel): ActionLinksSaveLinksResponseDto =
                ActionLinksSaveLinksResponseDto(
                    items = run {
                        // The read count drives repeat, so a list of four is rebuilt from exactly
                        // four readParcelable calls; a null element fails on the !!.
                        val size = parcel.readInt()
                        val list = ArrayList<ActionLinksActionDto>(size)
                        repeat(size) {
                            list.add(
                                parcel.readParcelable<ActionLinksActionDto>(
                                    ActionLinksSaveLinksResponseDto::class.java.classLoader)!!)
                        }
                        list
                    },
                )

            override fun newArray(size: Int): Array<ActionLinksSaveLinksResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
