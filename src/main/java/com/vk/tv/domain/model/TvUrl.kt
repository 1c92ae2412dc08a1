package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class TvUrl(val url: String) : Parcelable {
    companion object {
        val EMPTY: TvUrl = TvUrl("")

        fun empty(): TvUrl = EMPTY

        /**
         * The url with surrounding blanks cut off; a blank url gives [EMPTY].
         */
        fun normalize(qrUrl: String): TvUrl = if (qrUrl.isBlank()) EMPTY else TvUrl(qrUrl.trim())

        fun isValid(url: String): Boolean = normalize(url).isNotEmpty

        /** The text a QR code of the url encodes: the normalized url. */
        fun toQrContent(url: String): String = normalize(url).url

        @JvmField
        val CREATOR: Parcelable.Creator<TvUrl> = object : Parcelable.Creator<TvUrl> {
            override fun createFromParcel(parcel: Parcel) = TvUrl(parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<TvUrl?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    val isNotEmpty: Boolean
        get() = this != EMPTY

    /**
     * Returns the bare URL text, so string templates print it without a wrapper.
     */
    override fun toString(): String = url
}
