package svg

import com.facebook.imageformat.ImageFormat as c_2

/**
 * This single shared instance is returned by SvgHeaderMatcher on a match.
 */
@JvmField
val SvgFormat = c_2("SVG", ".svg")
