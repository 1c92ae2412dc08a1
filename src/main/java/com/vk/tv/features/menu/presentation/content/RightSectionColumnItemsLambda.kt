/*
 * Adds one lazy-list item per section of the given list to the right column. Each item passes its
 * position, the shared menu, the focus state, the callbacks and the scroll parameters on to
 * RightSectionColumnItemContent.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.itemsIndexed
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.features.menu.presentation.TvMenuAction
import tv.menu.TvMenuSection

internal fun TvLazyListScope.rightSectionColumnItems(
  items: List<TvSection>,
  groupFocusKey: FocusKey,
  menu: TvMenuSection,
  focusedGroupIndex: MutableIntState,
  onAction: (TvMenuAction) -> Unit,
  onUpAction: State<() -> Unit>,
  scrollParams: TvMenuMainViewScrollParams,
  rightSelectedKey: MutableState<FocusKey?>,
  rightFocusedKey: MutableState<FocusKey?>,
) {
  // Indices start at 0 within this list, so the first row gets index 0 and its focus key matches
  // the one scrollToFocusGroup requests.
  itemsIndexed(items) { index, section ->
    RightSectionColumnItemContent(
      index,
      section,
      groupFocusKey,
      menu,
      focusedGroupIndex,
      onAction,
      onUpAction,
      scrollParams,
      rightSelectedKey,
      rightFocusedKey,
    )
  }
}
