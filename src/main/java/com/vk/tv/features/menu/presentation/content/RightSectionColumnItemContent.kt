/*
 * Renders one section row of the right menu column. The row's focus key is built from its index
 * and the group key. When the row is the column's focused section, its index is written into
 * focusedGroupIndex. RightSectionItem then gets two bundles: a content bundle with the selected
 * flag, the section and the key, and a modifier bundle with the column's sections, the shared
 * focus and selection state, the callbacks and the scroll parameters.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.features.menu.presentation.TvMenuAction
import tv.menu.TvMenuSection

@Composable
internal fun RightSectionColumnItemContent(
  index: Int,
  section: TvSection,
  groupFocusKey: FocusKey,
  menu: TvMenuSection,
  focusedGroupIndex: MutableIntState,
  onAction: (TvMenuAction) -> Unit,
  onUpAction: State<() -> Unit>,
  scrollParams: TvMenuMainViewScrollParams,
  rightSelectedKey: MutableState<FocusKey?>,
  rightFocusedKey: MutableState<FocusKey?>,
) {
  val interactionSource = remember { MutableInteractionSource() }
  // Combines the row's position with the group key, so rows at the same index in different groups
  // get distinct keys. The key at index 0 matches the key that scrollToFocusGroup looks up.
  val sectionFocusKey = combinedFocusKey(hashFocusKey(index), groupFocusKey)
  // Remember which group holds the currently focused section
  if (section.id == menu.rightColumn.focusedSection?.id) {
    focusedGroupIndex.intValue = index
  }
  RightSectionItem(
    RightSectionColumnContentParams(section == menu.rightColumn.selectedSection, section, sectionFocusKey),
    interactionSource,
    RightSectionColumnItemModifierParams(
      interactionSource,
      index,
      section,
      menu.rightColumn.sections,
      focusedGroupIndex,
      onAction,
      onUpAction,
      scrollParams,
      rightSelectedKey,
      groupFocusKey,
    ),
    rightFocusedKey,
  )
}
