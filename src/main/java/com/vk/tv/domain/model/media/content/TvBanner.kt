/*
 * Parcelable banner holding texts, a tracking code, a block id, a list of buttons and an optional
 * image and background. Buttons are written as a count followed by each Button inline, and CREATOR
 * rebuilds them by calling Button.createFromParcel once per counted entry. The Button write and
 * read orders must therefore stay paired. Strings that come back null are restored as empty
 * strings.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvBackground
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvMedia

/**
 * Модель данных для баннера
 */
data class TvBanner(
    val title: String,
    val description: String,
    val trackCode: String,
    val blockId: String,
    val buttons: List<Button>,
    val image: TvImage?,
    val background: TvBackground?,
) : TvMedia {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(trackCode)
        parcel.writeString(blockId)
        // Two buttons, for example, write 2 and then two title and action pairs; an empty list
        // writes only 0.
        parcel.writeInt(buttons.size)
        buttons.forEach { it.writeToParcel(parcel, flags) }
        // writeParcelable accepts null, so a missing image or background is written and read back
        // as null.
        parcel.writeParcelable(image, flags)
        parcel.writeParcelable(background, flags)
    }

    companion object CREATOR : Parcelable.Creator<TvBanner> {
        override fun createFromParcel(parcel: Parcel): TvBanner {
            return TvBanner(
                title = parcel.readString() ?: "",
                description = parcel.readString() ?: "",
                trackCode = parcel.readString() ?: "",
                blockId = parcel.readString() ?: "",
                buttons = List(parcel.readInt()) { Button.createFromParcel(parcel) },
                image = parcel.readParcelable(TvBanner::class.java.classLoader),
                background = parcel.readParcelable(TvBanner::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<TvBanner?> = arrayOfNulls(size)
    }

    /**
     * A button pairs its caption with an optional action, and the action is read back as null when
     * none was written.
     */
    data class Button(
        val title: String,
        val action: TvButtonAction?,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeParcelable(action, flags)
        }

        companion object CREATOR : Parcelable.Creator<Button> {
            override fun createFromParcel(parcel: Parcel): Button {
                return Button(
                    title = parcel.readString() ?: "",
                    action = parcel.readParcelable(Button::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<Button?> = arrayOfNulls(size)
        }
    }
}
