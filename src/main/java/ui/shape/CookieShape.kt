/*
 * A six-sided PolygonShape turned by 2.88 radians, with innerRadius as its corner rounding.
 */
package ui.shape

class CookieShape(val innerRadius: Float) : PolygonShape(6, innerRadius, 2.88f) {

}
