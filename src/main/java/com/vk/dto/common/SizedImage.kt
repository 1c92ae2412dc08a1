/*
 * Describes an image by width, height and URL, with default methods that derive the aspect ratio,
 * the matching other dimension and a crop URL, returning 0 when height is 0.
 */
package com.vk.dto.common

interface SizedImage {
    fun getArea(): Int

    /**
     * Divides by getScale(), which is 0 when height is 0, in which case the result is 0 too.
     */
    fun getHeightForWidth(width: Int): Int = if (getScale() == 0f) 0 else (width / getScale()).toInt()

    /**
     * Width over height; e.g. 1600x900 gives about 1.78.
     */
    fun getScale(): Float {
        return if (height == 0) 0F else width.toFloat() /
            height
    }

    fun getUrlForWidth(width: Int): String = appendCropSize(url, width)

    fun getWidthForHeight(height: Int): Int {
        return if (getScale() == 0f) 0 else (height * getScale()).toInt()
    }

    fun isAnimated(): Boolean

    fun withSize(width: Int, height: Int, url: String): SizedImage

    val height: Int
    val url: String
    val width: Int

    companion object UrlSizeFormatter {
        /**
         * Appends with '&', so it extends an existing query; e.g. size 320 adds "&cs=320x0".
         */
        fun appendCropSize(url: String, size: Int) = "$url&cs=${size}x0"
    }
}
