package com.vk.core.ui

/**
 * An adapter that tells its [AdapterItemDecoration] the space above each item and its offset type
 * (0: none, 1: a group starts here).
 */
interface ItemOffsetProvider {
    fun getItemSpacing(position: Int): Int

    fun getItemOffsetType(position: Int): Int
}
