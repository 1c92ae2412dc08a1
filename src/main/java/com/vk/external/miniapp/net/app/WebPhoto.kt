/*
 * Wraps a WebImage as a photo and answers width requests with the best size via pickSize. When
 * pickSize finds nothing, which happens only with no images at all, it falls back to the shared
 * 1×1 EMPTY entry.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

/**
 * Фотография с набором размеров.
 */
data class WebPhoto(val sizes: WebImage) : Parcelable {
    fun getSizeForWidth(width: Int): WebImageSize {
        return sizes.pickSize(width) ?: WebImageSize.empty()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sizes, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WebPhoto> {
        override fun createFromParcel(parcel: Parcel): WebPhoto {
            // readParcelable uses this class's loader to find the WebImage class.
            return WebPhoto(parcel.readParcelable<WebImage>(WebPhoto::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<WebPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
