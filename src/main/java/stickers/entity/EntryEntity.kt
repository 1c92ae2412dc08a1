package stickers.entity

/**
 * A stored sticker entry row, held by ui.lists.EntryListHolder.
 */
class EntryEntity
