package stickers.entity

/**
 * A stored sticker descriptor row, held by ui.lists.DescriptorListHolder.
 */
class DescriptorEntity
