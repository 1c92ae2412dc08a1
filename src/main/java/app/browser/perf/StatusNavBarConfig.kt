/*
 * An immutable value holding a style string and two nullable Int colors, with data-class equality.
 */
package app.browser.perf

data class StatusNavBarConfig(val statusColor: Int?, val style: String, val navColor: Int?)
