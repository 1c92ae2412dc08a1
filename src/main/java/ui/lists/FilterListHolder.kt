/*
 * Holds a list of FilterEntity, read through get() and replaced through setFilters.
 */
package ui.lists

import stickers.entity.FilterEntity

interface FilterListHolder {
    fun get(): List<FilterEntity>
    fun setFilters(value: List<FilterEntity>)
}
