/*
 * Describes one rendition of an image: its URL, dimensions, a one-letter size type, and padding
 * and base flags. When no type is given, it comes from typeForSize on the larger side. fromJson
 * reads url or src with default dimensions, and createBase builds a resized base entry by
 * appending a cs parameter. The Parcel form writes the six fields in the order the Parcel
 * constructor reads them.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class WebImageSize(
    val url: String,
    val height: Int,
    val width: Int,
    val type: Char = typeForSize(width, height),
    val withPadding: Boolean = false,
    val isBase: Boolean? = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().toChar(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeInt(type.code)
        parcel.writeByte(if (withPadding) 1 else 0)
        // A null isBase is written as 0, so it comes back from a Parcel as false.
        parcel.writeByte(if (isBase == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebImageSize> {
        val EMPTY = WebImageSize("", 1, 1, 'm', false)

        fun empty() = EMPTY

        /**
         * Буквенный тип размера по большей из сторон.
         */
        fun typeForSize(w: Int, h: Int): Char {
            // Example: 300×150 uses 300, which passes the ≤320 test and gives 'q'; 0×0 gives 'o',
            // and anything above 1080 gives 'w'.
            val size = w.coerceAtLeast(h)
            if (size == 0) return 'o'
            if (size <= 75) return 's'
            if (size <= 130) return 'm'
            if (size <= 200) return 'p'
            if (size <= 320) return 'q'
            if (size <= 510) return 'r'
            if (size <= 604) return 'x'
            if (size <= 807) return 'y'
            if (size <= 1080) return 'z'
            return 'w'
        }

        override fun createFromParcel(parcel: Parcel): WebImageSize {
            return WebImageSize(parcel)
        }

        override fun newArray(size: Int): Array<WebImageSize?> {
            return arrayOfNulls(size)
        }

        /**
         * Добавляет к ссылке параметр размера `cs=<size>x0`.
         */
        fun withSizeParam(url: String, size: Int?) =
            "$url${
                if (url.contains('?')) {
                    if (!url.endsWith('?') && !url.endsWith('&')) "&"
                    else ""
                } else {
                    "?"
                }
            }cs=${size}x0"

        /**
         * withSizeParam picks the separator: "a" becomes "a?cs=200x0", "a?b=1" becomes
         * "a?b=1&cs=200x0", and a URL ending in '?' or '&' gets no separator. A null size leaves
         * the URL unchanged.
         */
        fun createBase(url: String, size: Int?): WebImageSize {
            val sizedUrl = size?.let { withSizeParam(url, it) } ?: url
            return WebImageSize(sizedUrl, 480, 480, isBase = true)
        }

        @Throws(JSONException::class)
        fun fromJson(image: JSONObject): WebImageSize {
            // If "url" is absent, "src" is read with getString, which throws JSONException when
            // that key is missing too.
            val url = "${
                image.getString(
                    if (image.has("url")) {
                        "url"
                    } else {
                        "src"
                    }
                )
            }"

            // A missing or non-positive width or height falls back to 135 or 100, so the default
            // type comes from 135, which is 'p'.
            val width = image.optInt("width", 135)
            val height = image.optInt("height", 100)
            return WebImageSize(
                url,
                height = if (height > 0) height else 100,
                width = if (width > 0) width else 135
            )
        }
    }
}
