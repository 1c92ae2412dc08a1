/*
 * Gives the menu its first focus. It prefers the left item keyed by index 0 and the argument
 * item's id, then the right column's default key. If neither requester is found, it does nothing.
 */
package com.vk.tv.features.menu.presentation.content

import focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import kotlinx.coroutines.yield
import menumodel.MenuFocusKeys

suspend fun requestInitialFocus(
    focusMap: FocusRequesterLookup,
    args: LeftMenuElementArgs
) {
    // Yields once before the lookups, letting other coroutines on this dispatcher run first.
    yield()

    val leftSelectedItem = focusMap.findRequester(
        FocusKeys.combine(FocusKeys.fromIndex(0), FocusKeys.fromId(args.item().id))
    )

    val rightSelectedItem = focusMap.findRequester(
        MenuFocusKeys.defaultKey()
    )

    when {
        leftSelectedItem != null -> {
            leftSelectedItem.requestFocus()
        }
        rightSelectedItem != null -> {
            rightSelectedItem.requestFocus()
        }
    }
}
