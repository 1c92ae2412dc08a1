/*
 * Picks one image from a set of sized variants: the largest, the smallest, the one closest to a
 * target size or to one dimension, or the URL of such a pick. Each picker first checks whether the
 * set holds exactly one image and that image is animated. In that case it does not choose at all:
 * it resizes that single image through withSize and builds a crop URL with getUrlForWidth.
 * Otherwise it compares the given images by area or size difference. Null input yields null.
 */
@file:JvmName("ImageSelector")

package com.vk.dto.common

import com.vk.metrics.eventtracking.EventTracking
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sqrt

@Suppress("UNCHECKED_CAST")
fun <T : SizedImage> getLargest(images: Iterable<T>?): T? {
    if (images == null) {
        return null
    }
    // A lone animated image can be requested at any size, so it is rescaled instead of chosen.
    val oneAnimated = images.isSingleAnimated()
    return when {
        oneAnimated -> {
            val animated = images.first()
            val width = animated.width
            // Keeps the image's own dimensions and only adds the crop suffix for its full width;
            // the cast is unchecked because withSize returns SizedImage.
            animated.withSize(width, animated.height, animated.getUrlForWidth(width)) as T
        }
        else -> {
            // The first image with the greatest area wins ties; an empty list gives null.
            images.maxByOrNull { image ->
                image.getArea()
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : SizedImage> findClosestToSize(images: Iterable<T>?, width: Int, height: Int): T? {
    if (images == null) {
        return null
    }
    // A non-positive target would make the ratios below meaningless, so it is logged and null is
    // returned.
    if (width <= 0 || height <= 0) {
        EventTracking.logException(
            IllegalStateException(
                "Image's width and height should be > 0, actual: w = $width h = $height"
            )
        )
        return null
    }

    val originArea = width * height
    val oneAnimated = images.isSingleAnimated()
    return when {
        oneAnimated -> {
            val animatedImage = images.first()

            val imageArea = animatedImage.width * animatedImage.height
            // The scale keeps the aspect ratio while matching the target area; e.g. an 800x600
            // image for a 400x300 target gives sqrt(480000/120000) = 2, hence 400x300.
            val scale = sqrt(imageArea.toFloat() / originArea)

            val animatedWidth = animatedImage.width
            val animatedHeight = animatedImage.height
            val finalWidth = round(animatedWidth / scale).toInt()
            val finalHeight = round(animatedHeight / scale).toInt()

            animatedImage.withSize(
                width = finalWidth,
                height = finalHeight,
                url = animatedImage.getUrlForWidth(finalWidth)
            ) as T
        }
        else -> {
            // Scores each image by how far the smaller of its two size ratios is from 1; for a
            // 200x200 target, 180x300 scores |1-0.9| = 0.1 and beats 400x400, which scores |1-2| =
            // 1.
            images.minByOrNull { image ->
                abs(
                    1f - min(
                        image.width / width.toFloat(),
                        image.height / height.toFloat()
                    )
                )
            }
        }
    }
}

fun <T : SizedImage> findClosestToDimension(
    images: Iterable<T>?,
    size: Int,
    byWidth: Boolean
): SizedImage? {
    // Returns SizedImage rather than T because withSize is not cast back here.
    return when {
        images == null -> null
        images.isSingleAnimated() -> {
            val animatedImage = images.first()
            // The other side comes from the aspect ratio; e.g. for 1600x900 and byWidth with size
            // 320, the height is 320/1.78 = 180.
            val width = if (byWidth) size else animatedImage.getWidthForHeight(size)
            val height = if (byWidth) animatedImage.getHeightForWidth(size) else size
            animatedImage.withSize(
                width = width,
                height = height,
                url = animatedImage.getUrlForWidth(width)
            )
        }
        else -> {
            // Plain absolute difference on the chosen axis; the first image wins ties.
            images.minByOrNull { image ->
                val actualSize = if (byWidth) image.width else image.height
                abs(actualSize - size)
            }
        }
    }
}

/**
 * A lone animated image gives a crop URL at its own width, and otherwise the URL of the largest
 * image by area.
 */
fun getLargestUrl(images: Iterable<SizedImage>?): String? {
    if (images == null) {
        return null
    }
    val oneAnimated = images.isSingleAnimated()
    return when {
        oneAnimated -> {
            val animated = images.first()
            animated.getUrlForWidth(animated.width)
        }
        else -> {
            getLargest(images)?.url
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : SizedImage> getSmallest(images: Iterable<T>?): T? {
    if (images == null) {
        return null
    }
    return when {
        images.isSingleAnimated() -> {
            val animated = images.first()
            // The target width is taken from the SIZE_S_0075 key, and the height follows from the
            // aspect ratio.
            val newWidth = ImageSizeKey.SIZE_S_0075.size
            val newHeight = animated.getHeightForWidth(newWidth)
            animated.withSize(newWidth, newHeight, animated.getUrlForWidth(newWidth)) as T
        }
        else -> {
            images.minByOrNull { image -> image.getArea() }
        }
    }
}

/**
 * A lone animated image gives a crop URL at the SIZE_M_0130 width; for other sets the URL of the
 * smallest image by area is returned.
 */
fun getMediumUrl(images: Iterable<SizedImage>?): String? {
    if (images == null) {
        return null
    }
    val oneAnimated = images.isSingleAnimated()
    return when {
        oneAnimated -> {
            val animated = images.first()
            animated.getUrlForWidth(ImageSizeKey.SIZE_M_0130.size)
        }
        else -> {
            getSmallest(images)?.url
        }
    }
}

/**
 * Returns the first animated image in iteration order, or null.
 */
fun findAnimated(images: Iterable<SizedImage>?): SizedImage? {
    return images?.find { it.isAnimated() }
}

fun Iterable<SizedImage>?.isSingleAnimated(): Boolean {
    // count() walks the whole iterable; true only for exactly one element that is animated.
    return this != null && this.count() == 1 && find { it.isAnimated() } != null
}

/** The smallest of the sizes (by area, as ImageSize compares), or null for an empty list. */
fun Iterable<ImageSize>.pickBest(): ImageSize? = minOrNull()
