/*
 * Singleton passing "SVG" and ".svg" to xa.c_2, and SvgFormatMatcher returns it.
 */
package com.vk.imageloader.svg

object SvgFormat : xa.c_2("SVG", ".svg")
