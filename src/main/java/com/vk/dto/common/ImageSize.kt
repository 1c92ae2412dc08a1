/*
 * ImageSize is one sized variant of a picture. Its url and dimensions live in a wrapped image,
 * alongside a type character and a padding flag. It can be built from explicit values, with the
 * type derived from the longer side when none is given. It can also be built from JSON with
 * default dimensions, or from a serializer stream in the order serializeTo writes. equals and
 * hashCode use only the url while compareTo uses only the area, so the two notions of sameness can
 * disagree. withSize reuses instances through a shared LRU cache keyed by url.
 */
package com.vk.dto.common

import android.text.TextUtils
import android.util.LruCache
import com.vk.core.serialize.Serializer
import kotlin.math.max
import org.json.JSONObject
import java.util.Objects

class ImageSize : Serializer.StreamParcelableAdapter,
    Comparable<ImageSize>,
    TextFormatter {

    /**
     * The overridden height, url and width all read through this object.
     */
    val image: com.vk.dto.common.im.Image
    override val height: Int get() = image.height
    override val url: String get() = image.url
    override val width: Int get() = image.width
    val type: Char
    val withPadding: Boolean

    constructor(url: String?, width: Int, height: Int) : this(url, width, height, getTypeForSize(width, height), false)

    constructor(url: String?, width: Int, height: Int, type: Char) : this(url, width, height, type, false)

    constructor(url: String?, width: Int, height: Int, type: Char, withPadding: Boolean) {
        this.type = type
        this.withPadding = withPadding
        // A null url becomes an empty string. The last argument is true only for type '*', the
        // same test isBase makes.
        image = com.vk.dto.common.im.Image(width, height, url ?: "", type == '*')
    }

    constructor(json: JSONObject, baseUrl: String? = null) {
        var finalUrl = ""
        if (!TextUtils.isEmpty(baseUrl)) {
            finalUrl = baseUrl!!
        }
        // Uses "url" when present and otherwise "src". getString throws JSONException when neither
        // key exists.
        finalUrl += json.getString(if (json.has("url")) "url" else "src")
        var width = json.optInt("width", 135)
        var height = json.optInt("height", 100)
        val c = ImageSizeKey.SIZE_M_0130.symbol
        val typeKey = ImageSizeKey
        // A missing or non-positive side falls back to 135 wide or 100 high, so width 0 with
        // height -3 gives 135x100.
        image = com.vk.dto.common.im.Image(
            if (width > 0) width else 135,
            if (height > 0) height else 100,
            finalUrl,
            typeKey.parseType(json, c) == '*'
        )
        withPadding = json.optInt("with_padding") == 1
        // The fallback uses the dimensions after the defaults were applied, e.g.
        // getTypeForSize(135, 100).
        type = typeKey.parseType(json, getTypeForSize(image.width, image.height))
    }

    /**
     * Reads url, width, height, type and padding in the same order serializeTo writes them.
     * Changing one method means changing the other.
     */
    constructor(parcel: Serializer) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readChar(),
            parcel.readBoolean()
    )

    override fun serializeTo(dest: Serializer) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeChar(type)
        dest.writeBoolean(withPadding)
    }

    override fun compareTo(other: ImageSize): Int {
        if (other == null) return 1
        // Orders by area alone, so 100x400 and 200x200 compare as 0 even when their urls differ.
        val thisArea = area
        val otherArea = other.area
        if (thisArea > otherArea) return 1
        return if (thisArea < otherArea) -1 else 0
    }

    override fun equals(other: Any?): Boolean {
        return other is ImageSize && url == other.url
    }

    override fun hashCode(): Int = Objects.hash(url)

    override val isBase: Boolean
        get() = type == '*'

    override val area: Int
        get() = image.width * image.height

    override fun withSize(width: Int, height: Int, url: String): TextFormatter {
        // A cached entry is reused only when its width and height match. Otherwise a new size,
        // with its type derived and no padding, replaces it under that url. For example, cached
        // 200x100 and a request for 400x200 builds and caches a new one. The receiver's own type
        // and padding are not carried over.
        val new = cache.get(url)
        return if (new == null || new.width != width || new.height != height) {
            val temp = ImageSize(url, width, height)
            cache.put(url, temp)
            temp
        } else {
            new
        }
    }

    /** This image at another size, as [withSize] gives it. */
    fun copy(width: Int, height: Int, url: String): ImageSize = withSize(width, height, url) as ImageSize

    /** The url of this image cut to [width]. */
    fun getUrlByWidth(width: Int): String = SizedImage.appendCropSize(url, width)

    /** The height that keeps the aspect ratio at [width]; 0 for an image of no width. */
    fun heightForWidth(width: Int): Int = if (this.width == 0) 0 else width * height / this.width

    /** The width that keeps the aspect ratio at [height]; 0 for an image of no height. */
    fun widthForHeightByCondition(height: Int): Int = if (this.height == 0) 0 else height * width / this.height

    /** A size with a url and both sides set. */
    fun isValid(): Boolean = url.isNotEmpty() && width > 0 && height > 0

    override fun toString(): String {
        return "ImageSize{" +
                "url='" + url + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", type=" + type +
                ", withPadding=" + withPadding +
                ", isBase=" + isBase + '}'
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ImageSize> = object : Serializer.Creator<ImageSize> {
            override fun createFromSerializer(serializer: Serializer): ImageSize {
                return ImageSize(serializer)
            }

            override fun newArray(size: Int): Array<ImageSize?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Holds at most 100 entries, is keyed by url and is shared by all instances through
         * withSize.
         */
        val cache = LruCache<String, TextFormatter>(100)
        val smallSizeTypes = charArrayOf(
            ImageSizeKey.SIZE_R_0510.symbol,
            ImageSizeKey.SIZE_Q_0320.symbol,
            ImageSizeKey.SIZE_P_0200.symbol,
            ImageSizeKey.SIZE_M_0130.symbol,
            ImageSizeKey.SIZE_O_0130.symbol,
            ImageSizeKey.SIZE_S_0075.symbol
        )
        /**
         * The small types with X added in front.
         */
        val mediumSizeTypes = charArrayOf(
            ImageSizeKey.SIZE_X_0604.symbol,
            ImageSizeKey.SIZE_R_0510.symbol,
            ImageSizeKey.SIZE_Q_0320.symbol,
            ImageSizeKey.SIZE_P_0200.symbol,
            ImageSizeKey.SIZE_M_0130.symbol,
            ImageSizeKey.SIZE_O_0130.symbol,
            ImageSizeKey.SIZE_S_0075.symbol
        )
        /**
         * Adds Z, Y and W to the medium types.
         */
        val largeSizeTypes = charArrayOf(
            ImageSizeKey.SIZE_Z_1080.symbol,
            ImageSizeKey.SIZE_Y_0807.symbol,
            ImageSizeKey.SIZE_X_0604.symbol,
            ImageSizeKey.SIZE_W_2560.symbol,
            ImageSizeKey.SIZE_R_0510.symbol,
            ImageSizeKey.SIZE_Q_0320.symbol,
            ImageSizeKey.SIZE_P_0200.symbol,
            ImageSizeKey.SIZE_M_0130.symbol,
            ImageSizeKey.SIZE_O_0130.symbol,
            ImageSizeKey.SIZE_S_0075.symbol
        )
        /**
         * A 1x1 placeholder with an empty url, which isValid reports as invalid.
         */
        val EMPTY = ImageSize("", 1, 1, ImageSizeKey.SIZE_M_0130.symbol)
        val sizeTypeSet: Set<Char> = setOf(
                ImageSizeKey.SIZE_S_0075.symbol,
                ImageSizeKey.SIZE_M_0130.symbol,
                ImageSizeKey.SIZE_X_0604.symbol,
                ImageSizeKey.SIZE_Y_0807.symbol,
                ImageSizeKey.SIZE_Z_1080.symbol,
                ImageSizeKey.SIZE_W_2560.symbol)

        @JvmStatic
        fun getTypeFor(width: Int, height: Int): Char = getTypeForSize(width, height)

        /**
         * Uses the longer side. A side of 0 gives '0'. Otherwise the first key in declaration
         * order whose maxSide is at least the side is returned, and W when none is.
         */
        fun getTypeForSize(width: Int, height: Int): Char {
            val side = max(width, height)
            if (side == 0) return '0'
            for (key in ImageSizeKey.entries) {
                if (side <= key.maxSide) {
                    return key.symbol
                }
            }
            return ImageSizeKey.SIZE_W_2560.symbol
        }
    }
}
