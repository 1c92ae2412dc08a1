package app.stickers.store

/**
 * A component that the sticker store's users (the user cache) are built over.
 */
interface StickerStoreObserver
