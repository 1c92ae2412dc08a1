/*
 * Chooses one ImageSize from a list: the largest, the smallest, or the one nearest to an area or
 * to a side. When the list holds exactly one valid entry, each method instead returns a copy of it
 * with computed dimensions and a URL from getUrlByWidth. Otherwise an element of the list is
 * returned unchanged, and null or empty input gives null.
 */
package data.model

import com.vk.dto.common.ImageSize
import com.vk.dto.common.ImageSizeKey
import kotlin.math.abs
import kotlin.math.round
import kotlin.math.sqrt

object ImageSelector {
    @JvmStatic
    fun <T : ImageSize> pickLargest(iterable: Iterable<T>?): T? {
        if (iterable == null) {
            return null
        }
        return if (hasSingleItem(iterable)) {
            val imageSize = iterable.elementAt(0)
            imageSize.copy(imageSize.width, imageSize.height, imageSize.getUrlByWidth(imageSize.width)) as T
        } else {
            iterable.maxByOrNull { imageSize -> imageSize.area }
        }
    }

    @JvmStatic
    fun <T : ImageSize> pickClosestToArea(iterable: Iterable<T>?, targetWidth: Int, targetHeight: Int): T? {
        if (iterable == null) {
            return null
        }
        val targetArea = targetWidth * targetHeight
        if (hasSingleItem(iterable)) {
            val imageSize = iterable.elementAt(0)
            val width = imageSize.width
            val height = imageSize.height
            // scale is the side ratio needed to reach the target area; e.g. 400×300 (120000)
            // toward 200×150 (30000) gives sqrt(4) = 2, so the copy is 200×150 with the URL for
            // width 200.
            val scale = sqrt((width * height).toFloat() / targetArea)
            val scaledWidth = round(width / scale).toInt()
            return imageSize.copy(scaledWidth, round(height / scale).toInt(), imageSize.getUrlByWidth(scaledWidth)) as T
        }
        // On a tie, the first entry with the smallest difference wins.
        return iterable.minByOrNull { imageSize -> abs(imageSize.area - targetArea) }
    }

    @JvmStatic
    fun <T : ImageSize> pickClosestToSide(iterable: Iterable<T>?, size: Int, byWidth: Boolean): ImageSize? {
        if (iterable == null) {
            return null
        }
        if (hasSingleItem(iterable)) {
            val imageSize = iterable.first()
            // byWidth fixes the width to size and derives the height, otherwise it fixes the
            // height and derives the width; the result is typed ImageSize, not T.
            val width = if (byWidth) size else imageSize.widthForHeightByCondition(size)
            return imageSize.copy(width, if (byWidth) imageSize.heightForWidth(size) else size, imageSize.getUrlByWidth(width))
        }
        return iterable.minByOrNull { imageSize -> abs(if (byWidth) imageSize.width - size else imageSize.height - size) }
    }

    @JvmStatic
    fun getLargestUrl(iterable: Iterable<ImageSize>?): String? {
        if (hasSingleItem(iterable)) {
            val imageSize = iterable?.elementAt(0) ?: return null
            return imageSize.getUrlByWidth(imageSize.width)
        } else {
            val largest = iterable?.maxByOrNull { imageSize -> imageSize.area }
            if (largest == null) {
                return null
            }
            return largest.url
        }
    }

    @JvmStatic
    fun <T : ImageSize> pickSmallest(iterable: Iterable<T>?): T? {
        if (hasSingleItem(iterable)) {
            val imageSize = iterable?.elementAt(0)
            // The single-entry copy takes its width from the SIZE_S_0075 key, not from the entry
            // itself.
            val width = ImageSizeKey.SIZE_S_0075.size
            return if (imageSize != null) {
                imageSize.copy(width, imageSize.heightForWidth(width), imageSize.getUrlByWidth(width)) as T
            } else {
                null
            }
        } else {
            return iterable?.minByOrNull { imageSize -> imageSize.area }
        }
    }

    @JvmStatic
    fun hasSingleItem(iterable: Iterable<ImageSize>?): Boolean {
        // count() walks the whole iterable; a lone invalid entry returns false, so callers take
        // the list path and return that entry as is.
        return iterable != null && iterable.count() == 1 && iterable.elementAt(0).isValid()
    }
}
