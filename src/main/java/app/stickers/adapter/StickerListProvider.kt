package app.stickers.adapter

/**
 * A screen that holds a list of stickers for its adapter (the sticker pack selector's view).
 */
interface StickerListProvider
