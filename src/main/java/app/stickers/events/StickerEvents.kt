package app.stickers.events

import app.rxview.EventRelay as Relay

/**
 * A single top-level relay for stock events, shared by every caller.
 */
val events: Relay<StickerStockEvent> = Relay()
