/*
 * Picks where focus moves by looking up a key built from the holder's focus index and a fixed
 * block key, reading the index on each call so the target follows focus changes.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey

internal class FocusRequesterLambda(
    private val focusMap: FocusRequesterLookup,
    private val argument: MenuContentHolder,
    private val blockMergeFocusKey: FocusKey
) : Function1<FocusDirection, FocusRequester>
{
    override fun invoke(direction: FocusDirection): FocusRequester =
        resolveFocus(direction)

    /**
     * With no requester registered under that key, Default lets normal focus search decide.
     */
    private fun resolveFocus(focusDirection: FocusDirection): FocusRequester =
        focusMap.findRequester(
            combinedFocusKey(
                hashFocusKey(argument.focusIndex.value),
                blockMergeFocusKey
            )
        ) ?: FocusRequester.Default
}
