package com.vk.dto.common

/** The size with the largest area, or null for an empty list. */
fun List<ImageSize>.largestSize(): ImageSize? = maxByOrNull { it.area }
