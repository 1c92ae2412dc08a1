/*
 * Returns the focus requester for the media item whose index was last stored in args.currentIndex.
 * GridMediaFocusSelect writes that index whenever an item gains focus.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

/*
<div class="class-doc">
Focus requester selector for the currently active catalog media index.
</div>
*/
internal class GridFocusRequesterLookup(
    private val focusMap: FocusRequesterLookup,
    private val args: GridScreenArgs,
    private val gridMergeFocusKey: FocusKey,
) : (FocusDirection) -> FocusRequester {
    /**
     * The direction is ignored, so every direction resolves to the same requester.
     */
    override fun invoke(direction: FocusDirection): FocusRequester = focusRequesterFor(direction)

    private fun focusRequesterFor(direction: FocusDirection): FocusRequester {
        val currentIndex = args.currentIndex.value
        // The key is built the same way as each cell's focusKey in GridMediaItemContent: the index
        // first, then gridMergeFocusKey. With currentIndex 5, this finds the requester stored
        // under item 5's key.
        val requester = focusMap.findRequester(
            FocusKeys.combinedKey(
                FocusKeys.intKey(currentIndex),
                gridMergeFocusKey,
            ),
        )

        // A missing entry is not an error: the lookup returns FocusRequester.Default rather than
        // throwing.
        return requester ?: FocusRequester.Default
    }
}
