/*
 * Describes one birthday entry, parsed by Gson, in which every field is optional: texts, a web
 * view URL, an action, an app id and a list of images. writeToParcel writes the fields in a fixed
 * order, and the CREATOR reads them back in that same order. Adding or moving a field therefore
 * needs matching changes on both sides. Nullable numbers and lists get a leading 1 or 0 marker, so
 * null can be told apart from a real value.
 */
package com.vk.api.generated.superApp.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto

data class SuperAppBirthdayItemDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("webview_url")
    val webviewUrl: String? = null,
    @SerializedName("action")
    val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("app_id")
    val appId: Int? = null,
    @SerializedName("image")
    val image: List<BaseImageDto>? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
        dest.writeString(subtitle)
        dest.writeString(webviewUrl)
        dest.writeParcelable(action, flags)
        if (appId != null) {
            dest.writeInt(1)
            dest.writeInt(appId)
        } else {
            dest.writeInt(0)
        }
        // A present list is written as marker 1, then the count, then the items. A null list
        // writes only 0, while an empty list writes 1 then 0, so the two stay distinct after
        // reading.
        if (image != null) {
            dest.writeInt(1)
            dest.writeInt(image.size)
            image.forEach { dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppBirthdayItemDto> = object :
            Parcelable.Creator<SuperAppBirthdayItemDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppBirthdayItemDto =
                SuperAppBirthdayItemDto(
                    id = parcel.readString(),
                    text = parcel.readString(),
                    subtitle = parcel.readString(),
                    webviewUrl = parcel.readString(),
                    action = parcel.readParcelable(SuperAppBirthdayItemDto::class.java.classLoader),
                    appId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    image = if (parcel.readInt() != 0) {
                        buildList {
                            repeat(parcel.readInt()) {
                                // Each image read back must be non-null; the !! throws if the
                                // parcel yields null here.
                                add(parcel.readParcelable(SuperAppBirthdayItemDto::class.java.classLoader)!!)
                            }
                        }
                    } else null,
                )

            override fun newArray(size: Int): Array<SuperAppBirthdayItemDto?> = arrayOfNulls(size)
        }
    }
}
