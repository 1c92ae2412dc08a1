/*
 * Holds a block list of ImagesConfigsEntity, read through get() and replaced through setBlocks.
 */
package ui.lists

import stickers.entity.ImagesConfigsEntity

interface BlockListHolder {
    fun get(): List<ImagesConfigsEntity>
    fun setBlocks(value: List<ImagesConfigsEntity>)
}
