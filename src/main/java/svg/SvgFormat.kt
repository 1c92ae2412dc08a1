/*
 * Declares the format SvgHeaderMatcher reports, named "SVG" with extension ".svg".
 */
package svg

import com.facebook.imageformat.ImageFormat

@JvmField
val SvgFormat = ImageFormat("SVG", ".svg")
