/*
 * Derives a key for one item under a shared root focus key.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey

object FocusNavigation {
    fun focusAt(
        root: FocusKey,
        index: Int,
    ): FocusKey {
        // Pairs the root with a key derived from the index, for example videosFocus with index 3.
        return combinedFocusKey(root, hashFocusKey(index))
    }
}
