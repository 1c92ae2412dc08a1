/*
 * Holds a list of notification image variants, each with width, height and URL, and picks the one
 * best suited to a requested width. The constructor copies the input list and derives validImages,
 * which findBestImage and findUrl search using widthComparator. Instances are built from a JSON
 * array or restored through the Serializer, where only the raw list is written and validImages is
 * recomputed on read.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import org.json.JSONArray
import java.util.Objects
import kotlin.math.abs

class NotificationImage(imageList: List<ImageInfo>?) : Serializer.StreamParcelableAdapter() {
    val images = imageList?.toList()
    /**
     * Keeps only entries with positive width and a non-null url; empty when the input list is
     * null.
     */
    val validImages = images?.filter { it.width > 0 && it.url != null }.orEmpty()

    class ImageInfo(val width: Int, val height: Int, val url: String?) : Serializer.StreamParcelableAdapter() {
        // The write order must match CREATOR, which reads width, height and url in that order.
        override fun serializeTo(s: Serializer) {
            s.writeInt(width)
            s.writeInt(height)
            s.writeString(url)
        }

        override fun equals(other: Any?) = when {
            this === other -> true
            other !is ImageInfo -> false
            else -> width == other.width && height == other.height && url == other.url
        }

        override fun hashCode(): Int {
            var result = width
            result = 31 * result + height
            result = 31 * result + (url?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "ImageInfo(width=$width, height=$height, url=$url)"

        companion object {

            @JvmField
            val CREATOR = object : Serializer.Creator<ImageInfo> {
                override fun createFromSerializer(s: Serializer): ImageInfo {
                    return ImageInfo(s.readInt(), s.readInt(), s.readString())
                }

                override fun newArray(i: Int): Array<ImageInfo?> {
                    return arrayOfNulls(i)
                }
            }

        }
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is NotificationImage -> false
        else -> images == other.images && validImages == other.validImages
    }

    override fun hashCode() = Objects.hash(images, validImages)

    override fun serializeTo(s: Serializer) = s.writeList(images)

    /**
     * Among valid images wide enough once their width is scaled by aspectRatio, picks the one
     * closest to the requested width; if none qualifies, returns the widest valid image, or null
     * if there are no valid images. With widths 100, 200 and 400, width 150 gives 200 and width
     * 500 gives 400.
     */
    fun findBestImage(width: Int, aspectRatio: Float = 1f) =
            validImages.filter { it.width * aspectRatio >= width }
                    .minWithOrNull(widthComparator(width))
                    ?: validImages.maxByOrNull { it.width }

    fun findUrl(width: Int, aspectRatio: Float = 1f) = findBestImage(width, aspectRatio)?.url

    fun widthComparator(width: Int): Comparator<ImageInfo> =
            Comparator { first, second ->
                compareWidthDistance(width, first, second)
            }

    /**
     * Negative when first is closer to expectedWidth.
     */
    private fun compareWidthDistance(expectedWidth: Int, first: ImageInfo, second: ImageInfo) = abs(first.width - expectedWidth) - abs(second.width - expectedWidth)

    companion object {
        fun fromJson(array: JSONArray?) = when {
            array == null -> NotificationImage(emptyList())
            else -> NotificationImage(List(array.length()) {
                val jsonObject = array.getJSONObject(it)
                // A missing width or height becomes 0, so such entries drop out of validImages.
                ImageInfo(jsonObject.optInt("width"), jsonObject.optInt("height"), jsonObject.optString("url"))
            })
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<NotificationImage> {
            override fun createFromSerializer(s: Serializer): NotificationImage {
                return NotificationImage(s.readList(ImageInfo::class.java.classLoader))
            }

            override fun newArray(i: Int): Array<NotificationImage?> {
                return arrayOfNulls(i)
            }
        }
    }
}
