package com.vk.tv.features.showall

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

/**
 * Factory for creating [FocusKey] instances for the ShowAll screen.
 */
public object ShowAllFocusFactory {
    /**
     * Returns the focus key for the back element.
     */
    public fun backFocus(): FocusKey = stringFocusKey("back")

    /**
     * Returns the focus key for the content grid.
     */
    public fun gridFocus(): FocusKey = stringFocusKey("grid")

    /**
     * Builds a focus key for the item at [index] under [parent].
     */
    public fun itemFocus(parent: FocusKey, index: Int): FocusKey =
        combinedFocusKey(parent, hashFocusKey(index))
}
