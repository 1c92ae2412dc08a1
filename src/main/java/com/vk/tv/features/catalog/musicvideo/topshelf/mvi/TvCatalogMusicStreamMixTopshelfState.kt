/*
 * Holds the MVI state of the music stream mix top shelf: an image preview with a visibility flag
 * and an optional URL, a fade visibility flag, and an optional player holder. The two nested
 * states each parcel their own fields. The outer state writes them one after the other. Its
 * CREATOR reads them back in that same order from the same parcel.
 */
package com.vk.tv.features.catalog.musicvideo.topshelf.mvi

import android.os.Parcel
import android.os.Parcelable
import holder.MviState
import one.video.player.OneVideoPlayer
import player.PlayerHolder

data class TvCatalogMusicStreamMixTopshelfState(
    val imagePreviewState: ImagePreviewState,
    val fadeInOutState: FadeInOutState,
    val playerHolder: PlayerHolder<OneVideoPlayer>? = null
) : MviState, Parcelable {
    data class ImagePreviewState(val isVisible: Boolean, val url: String?) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans travel as an int, 1 for true and 0 for false; createFromParcel treats any
            // nonzero value as true.
            dest.writeInt(if (isVisible) 1 else 0)
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ImagePreviewState> {
                override fun createFromParcel(parcel: Parcel): ImagePreviewState {
                    // Reads in the order writeToParcel wrote, the int and then the string;
                    // changing either side alone would misalign the parcel.
                    return ImagePreviewState(parcel.readInt() != 0, parcel.readString())
                }

                override fun newArray(size: Int): Array<ImagePreviewState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class FadeInOutState(val isVisible: Boolean) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the flag is written, so this state takes a single int in the parcel.
            dest.writeInt(if (isVisible) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FadeInOutState> {
                override fun createFromParcel(parcel: Parcel): FadeInOutState {
                    return FadeInOutState(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<FadeInOutState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // The player holder is not parcelled; it comes back as null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // CREATOR reads the image preview fields first and the fade field second, so these two
        // writes must stay in this order.
        imagePreviewState.writeToParcel(dest, flags)
        fadeInOutState.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvCatalogMusicStreamMixTopshelfState> {
            override fun createFromParcel(parcel: Parcel): TvCatalogMusicStreamMixTopshelfState {
                return TvCatalogMusicStreamMixTopshelfState(
                    ImagePreviewState.CREATOR.createFromParcel(parcel),
                    FadeInOutState.CREATOR.createFromParcel(parcel),
                    null
                )
            }

            override fun newArray(size: Int): Array<TvCatalogMusicStreamMixTopshelfState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
