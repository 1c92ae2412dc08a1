/*
 * Holds status and navigation bar colors, either nullable, plus a style string.
 */
package app.browser.state

data class StatusNavBarConfig(
    val statusColor: Int?,
    val style: String,
    val navColor: Int?,
)
