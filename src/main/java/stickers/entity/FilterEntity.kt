package stickers.entity

/**
 * A stored sticker filter row, held by ui.lists.FilterListHolder.
 */
class FilterEntity
