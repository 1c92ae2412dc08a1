package app.stickers.adapter

/**
 * The placeholder entry the sticker pack list shows in place of content.
 */
object EmptyAdapterItem : BaseAdapterItem
