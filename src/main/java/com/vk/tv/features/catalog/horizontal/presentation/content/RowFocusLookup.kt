/*
 * Turns a focus move into the focus requester registered for the catalog row currently held in the
 * shared currentRowIndex. When no requester is found, it falls back to the default requester.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey

class RowFocusLookup(
    private val focusMap: FocusRequesterLookup,
    private val currentRowIndex: MutableState<Int>,
) : (FocusDirection) -> FocusRequester {
    override fun invoke(direction: FocusDirection): FocusRequester {
        return findFocusTarget(direction)
    }

    /**
     * The direction plays no part in the lookup. Every direction yields the requester stored under
     * the hashed key of currentRowIndex, so the result changes only when that index changes.
     */
    fun findFocusTarget(direction: FocusDirection): FocusRequester {
        return focusMap.findRequester(hashFocusKey(currentRowIndex.value)) ?: FocusRequester.Default
    }
}
