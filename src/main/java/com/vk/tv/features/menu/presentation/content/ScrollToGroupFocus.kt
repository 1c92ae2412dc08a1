/*
 * Calls J(0) on the list state, then requests focus on the requester keyed by index 0 combined
 * with the group key. If no requester is found, nothing is focused.
 */
package com.vk.tv.features.menu.presentation.content

import focus.FocusBlockKey
import focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

suspend fun scrollToGroupFocus(
    scrollParams: ScrollParams,
    focusMap: FocusRequesterLookup,
    groupFocusKey: FocusBlockKey
) {
    scrollParams.listState().J(0)

    focusMap.findRequester(
        FocusKeys.combine(
            FocusKeys.fromIndex(0),
            groupFocusKey
        )
    )?.let {
        it.requestFocus()
    }
}
