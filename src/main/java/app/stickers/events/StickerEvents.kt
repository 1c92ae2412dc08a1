/*
 * Top-level shared relay for sticker stock events, separate from EventHub.events.
 */
package app.stickers.events

import app.rxview.EventRelay

val events: EventRelay<StickerStockEvent> = EventRelay()
