package com.vk.dto.common

/**
 * One size of an image: its url and dimensions, as ImageSize gives them.
 */
interface TextFormatter {
    val height: Int
    val url: String
    val width: Int

    /** Whether this is the base size, from which the other sizes are cut. */
    val isBase: Boolean

    /** Width times height. */
    val area: Int

    /** A size of the same image with these dimensions and url. */
    fun withSize(width: Int, height: Int, url: String): TextFormatter
}
