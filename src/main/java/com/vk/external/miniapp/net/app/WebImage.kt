/*
 * Groups several WebImageSize renditions of one image and picks one for a requested width.
 * fromJson builds the list from a JSON array, skipping entries that aren't objects and treating a
 * null array as empty. The Parcel form is a typed list of WebImageSize.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.abs

/**
 * Набор размеров изображения.
 */
data class WebImage(
    val images: List<WebImageSize>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(WebImageSize.CREATOR)!!
    )

    /**
     * Если есть базовое изображение, возвращает его с запрошенным размером,
     * иначе выбирает размер, ширина которого ближе к запрошенной.
     */
    fun pickSize(size: Int): WebImageSize? {
        // A base entry beats any size matching: the first image with isBase true is returned
        // rebuilt by createBase as 480×480, with a cs size parameter added to its URL.
        val base = images.find { it.isBase == true }
        if (base != null) {
            return WebImageSize.createBase(base.url, size)
        }
        if (images.isEmpty()) {
            return null
        }
        // The first image is always taken, even with an empty URL, and a later one replaces it
        // only if it is wider, closer to size and has a URL. Example: widths 100, 300, 200 with
        // size 250 start at 100; 300 wins (distance 50 against 150); 200 is not wider than 300, so
        // 300 is returned.
        var result: WebImageSize? = null
        for (image in images) {
            val current = result
            if (current == null ||
                (current.width < image.width &&
                    abs(image.width - size) < abs(current.width - size) &&
                    image.url.isNotEmpty())
            ) {
                result = image
            }
        }
        return result
    }

    /** The size nearest [size] as [pickSize] finds it; an empty URL when there is no image. */
    fun getImageSize(size: Int): WebImageSize = pickSize(size) ?: WebImageSize("", size, size)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(images)
    }

    companion object CREATOR : Parcelable.Creator<WebImage> {
        override fun createFromParcel(parcel: Parcel) = WebImage(parcel)

        override fun newArray(size: Int): Array<WebImage?> = arrayOfNulls(size)

        @Throws(JSONException::class)
        fun fromJson(data: JSONArray?): WebImage {
            val images = mutableListOf<WebImageSize>()
            var i = 0
            while (data != null && i < data.length()) {
                data.optJSONObject(i)?.let {
                    images.add(WebImageSize.fromJson(it))
                }
                i++
            }
            return WebImage(images)
        }
    }
}
