/*
 * Holds a list of DictionaryItemEntity actions, which callers read and replace.
 */
package ui.lists

import stickers.entity.DictionaryItemEntity

interface ActionListHolder {
    val actions: List<DictionaryItemEntity>
    fun setActions(value: List<DictionaryItemEntity>)
}
