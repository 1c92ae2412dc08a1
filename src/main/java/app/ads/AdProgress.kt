/*
 * Snapshot of ad progress with an optional untilCloseAble value.
 */
package app.ads

data class AdProgress(val progress: Float, val untilCloseAble: Int?)
