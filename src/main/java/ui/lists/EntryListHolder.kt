/*
 * Holds a list of EntryEntity, read through get() and replaced through setEntries.
 */
package ui.lists

import stickers.entity.EntryEntity

interface EntryListHolder {
    fun get(): List<EntryEntity>
    fun setEntries(value: List<EntryEntity>)
}
