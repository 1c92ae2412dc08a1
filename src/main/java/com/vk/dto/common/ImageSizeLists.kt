package com.vk.dto.common

/** The size with the largest area, or null for an empty list. */
fun List<ImageSize>.largestSize(): ImageSize? = maxByOrNull { it.area }

/** The url of the largest size, or null when there is none. */
fun List<ImageSize>?.largestImageUrl(): String? = this?.largestSize()?.url
