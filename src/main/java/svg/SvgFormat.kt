package svg

import a8.c_2

/**
 * This single shared instance is returned by SvgHeaderMatcher on a match.
 */
object SvgFormat : c_2("SVG", ".svg")
