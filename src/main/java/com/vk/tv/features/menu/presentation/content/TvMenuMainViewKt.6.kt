package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.itemsIndexed
import com.vk.core.extensions.indexOfFirstOrNull
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.rootFocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey
import com.vk.tv.features.menu.presentation.TvMenuAction
import kotlinx.coroutines.launch
import tvmenu.TvMenuFocusKeys
import tv.menu.TvMenuSection

@Composable
fun RightSectionColumn(
    rightSelectedKey: MutableState<FocusKey>,
    rightFocusedKey: MutableState<FocusKey>,
    menu: TvMenuSection,
    scrollParams: TvMenuMainViewScrollParams,
    onAction: (TvMenuAction) -> Unit,
) {
    val focusMap = LocalFocusMap.current

    // Computed once for the lifetime of this composition, so a later change of the current right
    // section does not change the group key. With no current right section, the root key is used.
    val parentGroupKey = remember {
        menu.sectionsRight.current()
            ?.id
            ?.let { id -> stringFocusKey(id) }
            ?: rootFocusKey()
    }

    val sectionFocusableSelectedKey = menu.sectionsLeft.current()?.id
    // Recomputed only when the current left section id changes. Computing it also writes
    // rightSelectedKey as a side effect.
    val initialIndex = remember(sectionFocusableSelectedKey) {
        val firstKey = menu.sectionsRight.selected() ?: menu.sectionsRight.sections().first()
        // Falls back to 0 when the chosen section is not in the list. For example, with right
        // sections [a, b, c] and b selected, the index is 1.
        val index = menu.sectionsRight.sections()
            .indexOfFirstOrNull { it.id == firstKey.id } ?: 0

        // Restores the selected key from the focused (or else selected) right section.
        (menu.sectionsRight.focused() ?: menu.sectionsRight.selected())
            ?.let { rightSection ->
                menu.sectionsRight.sections()
                    .indexOfFirstOrNull { it.id == rightSection.id }
                    ?.let { rightItemIndex ->
                        rightSelectedKey.value = combinedFocusKey(
                            nativeFocusKey = hashFocusKey(rightItemIndex),
                            parentKey = parentGroupKey,
                        )
                    }
            }

        mutableIntStateOf(index)
    }

    val coroutineScope = rememberCoroutineScope()

    // Wrapped in rememberUpdatedState so items always call the latest lambda. It resets the
    // focused group index to 0 and then scrolls to this group.
    val onUpAction = rememberUpdatedState(
        newValue = {
            initialIndex.intValue = 0

            coroutineScope.launch {
                scrollToGroup(
                    scrollParams = scrollParams,
                    focusMap = focusMap,
                    parentKey = parentGroupKey,
                )
            }
        },
    )

    // Returns false, so the key event is reported as not handled once the menu has been expanded.
    val onLeft: (KeyEvent) -> Boolean = remember(onAction) {
        fun(_: KeyEvent): Boolean {
            onAction.invoke(TvMenuAction.Expanded(true))
            return false
        }
    }
    // Dismisses only when no left section is selected or the selected one is top-level.
    val onBack: (KeyEvent) -> Boolean = remember(onAction, menu) {
        fun(_: KeyEvent): Boolean {
            // A selected left section that is not top-level keeps the menu open.
            menu.sectionsLeft
                .selected()
                ?.takeIf { !it.isTopLevel() }
                ?: onAction.invoke(TvMenuAction.Dismiss)

            return false
        }
    }

    // Rebuilt only when one of these keys changes. parentGroupKey is already fixed for this
    // composition.
    val content: TvLazyListScope.() -> Unit = remember(
        onAction,
        menu,
        initialIndex,
        onUpAction,
        scrollParams,
        rightSelectedKey,
        rightFocusedKey,
    ) {
        {
            val sections = menu.sectionsRight.sections()
            itemsIndexed(sections) { index, section ->
                RightSectionItem(
                    index = index,
                    section = section,
                    parentKey = parentGroupKey,
                    menu = menu,
                    focusedGroupIndex = initialIndex,
                    onAction = onAction,
                    onUpAction = onUpAction,
                    scrollParams = scrollParams,
                    rightSelectedKey = rightSelectedKey,
                    rightFocusedKey = rightFocusedKey,
                )
            }
            trailingItems(menu.sectionsRight.sections())
        }
    }

    TvLazyColumn(
        modifier = Modifier
            .keyHandlerModifier(
                onLeft = onLeft,
                onBack = onBack,
            )
            .padding(top = 66.dp)
            .focusRequester(key = TvMenuFocusKeys.rightColumnKey())
            .focusable(),
        state = scrollParams.rightScrollState,
        verticalArrangement = Arrangement.spacedBy(4.5.dp),
        content = content,
    )

    // Runs on first composition and again whenever the current left section id changes.
    LaunchedEffect(key1 = menu.sectionsLeft.current()?.id) {
        scrollTo(
            menu = menu,
            scrollParams = scrollParams,
        )
    }
}
