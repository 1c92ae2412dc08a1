/*
 * Scrolls the right column back to its first item, then focuses that group's first row if its
 * requester is found; otherwise focus stays unchanged.
 */
package com.vk.tv.features.menu.presentation.content

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey

internal suspend fun scrollToFocusGroup(
  params: TvMenuMainViewScrollParams,
  focusMap: FocusRequesterLookup,
  focusGroupKey: FocusKey,
) {
  // The scroll runs before the lookup, so the requester search happens with the list at its top.
  params.rightScrollState
    .scrollToItem(0, 0)
  focusMap.findRequester(
    combinedFocusKey(
      hashFocusKey(0),
      focusGroupKey,
    ),
  )?.requestFocus()
}
