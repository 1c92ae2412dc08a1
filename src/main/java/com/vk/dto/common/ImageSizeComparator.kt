package com.vk.dto.common

/**
 * Cropped sizes sort first; otherwise ImageSize's own ordering decides.
 */
object ImageSizeComparator : (ImageSize, ImageSize) -> Int {
    override operator fun invoke(o1: ImageSize, o2: ImageSize): Int {
        return when {
            o1.isCropped && !o2.isCropped -> -1
            o2.isCropped && !o1.isCropped -> 1
            else -> o1.compareTo(o2)
        }
    }
}

/** A cropped size is one whose type is not among the base (uncropped) types of ImageSize.sizeTypeSet. */
private val ImageSize.isCropped: Boolean
    get() = type !in ImageSize.sizeTypeSet
