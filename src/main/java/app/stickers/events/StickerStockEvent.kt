/*
 * Closed root type of the events carried by the top-level events relay.
 */
package app.stickers.events

sealed class StickerStockEvent
