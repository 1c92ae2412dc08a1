/*
 * Contract for ads that report whether closing is allowed, with an optional countdown.
 */
package app.ads

interface AdCloseable {
    val isAllowClose: Boolean
    val untilCloseAble: Int?
}
