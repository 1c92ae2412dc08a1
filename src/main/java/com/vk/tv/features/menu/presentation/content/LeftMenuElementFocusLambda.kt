package com.vk.tv.features.menu.presentation.content

import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey
import kotlinx.coroutines.android.awaitFrame
import tv.menu.FocusKeys

// Moves focus to the first item of the element's section, or to the right list if that item is missing.
internal suspend fun focusLeftMenuElementContent(
  args: TvMenuElementArguments,
  focusRequesterMap: FocusRequesterLookup,
) {
  // Waits a frame so the requesters of newly composed items are registered before the lookup.
  awaitFrame()
  // Key of the item at index 0 inside the group keyed by the section id.
  val firstFocusRequester = focusRequesterMap.findRequester(
    combinedFocusKey(
      hashFocusKey(0),
      stringFocusKey(args.section.id),
    ),
  )
  val fallbackTarget = focusRequesterMap.findRequester(FocusKeys.rightListFocus())
  when {
    firstFocusRequester != null -> firstFocusRequester.requestFocus()
    // If neither requester exists, focus stays where it was.
    fallbackTarget != null -> fallbackTarget.requestFocus()
  }
}
