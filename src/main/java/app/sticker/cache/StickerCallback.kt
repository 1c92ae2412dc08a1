/*
 * Receives two notifications: one when the sticker UI is dismissed and one when a sticker is
 * selected.
 */
package app.sticker.cache

internal interface StickerCallback {
    fun onDismissed()
    fun onSelected()
}
