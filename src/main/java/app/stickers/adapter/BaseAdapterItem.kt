package app.stickers.adapter

/**
 * An entry of the sticker pack screen's list.
 */
interface BaseAdapterItem
