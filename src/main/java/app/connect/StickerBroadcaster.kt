package app.connect

/**
 * Tells the mini apps of sticker changes. The registry holds none.
 */
interface StickerBroadcaster
