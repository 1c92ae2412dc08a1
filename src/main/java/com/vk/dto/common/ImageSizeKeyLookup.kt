package com.vk.dto.common

/** The longest side of the size type named by [value]; 0 for a type not known. */
fun ImageSizeKey.Companion.getSize(value: String?): Int {
    val symbol = toKeyChar(value, ' ')
    return ImageSizeKey.entries.firstOrNull { it.symbol == symbol }?.maxSide ?: 0
}

/** The side that stands in for a missing dimension of the size type named by [value]. */
fun ImageSizeKey.Companion.getSizeKey(value: String?): Int = getSize(value)
