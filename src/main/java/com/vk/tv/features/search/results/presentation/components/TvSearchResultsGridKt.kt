/*
 * Renders search results as a three-column TV lazy grid, asks for more content when the list is
 * scrolled to the end, and keeps track of which cell last had focus. Each cell writes its index
 * into the shared focusIndex state while focused. The grid's focus-enter rule and the effect on
 * items changes read that index back to pick a FocusRequester from the LocalFocusModifiers map by
 * its FocusFactory key. When the last item is not a TvMediaLoader, a spacer row and a button
 * follow the items; the button scrolls back to the top and focuses cell 0.
 */
package com.vk.tv.features.search.results.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.itemsIndexed
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.results.presentation.Action
import com.vk.tv.features.search.results.presentation.FocusFactory
import com.vk.tv.features.search.results.presentation.LoadContentAction
import com.vk.tv.features.search.results.presentation.OpenMediaAction
import com.vk.tv.features.search.results.presentation.components.FocusableItem
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusModifiers
import com.vk.tv.features.search.results.presentation.components.PlaceholderContent
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.components.tvPreviewKeyEvent
import com.vk.tv.presentation.model.TvMediaLoader
import com.vk.tv.presentation.model.TvVideoLoader
import com.vk.tv.presentation.util.collectIsEndAsState
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Сетка результатов поиска.
 *
 * Особенности:
 * - Ленивая сетка с подгрузкой контента при прокрутке до конца
 * - Восстановление фокуса на последнем выбранном элементе при входе в сетку
 * - Кнопка возврата к началу списка, когда список загружен полностью
 *
 * @param onAction Обработчик действий пользователя
 * @param items Список медиа для отображения
 * @param modifier Модификатор для кастомизации внешнего вида
 * @param contentPadding Отступы содержимого
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TvSearchResultsGrid(
    onAction: (Action) -> Unit,
    items: List<TvMedia>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // Map of FocusRequester values keyed by FocusFactory results, shared through composition; a
    // missing key yields null, so every lookup here is null-tolerant.
    val focusMap = LocalFocusModifiers.current
    // Scope tied to this composable, used by the up-link click because scrollToItem is a suspend
    // call.
    val coroutineScope = rememberCoroutineScope()

    // Текущая позиция фокуса в сетке
    var focusIndex by remember { mutableStateOf(0) }

    // Список загружен полностью: показывать кнопку возврата к началу
    val upLink = remember(items) { items.lastOrNull() !is TvMediaLoader }

    val state = rememberTvLazyGridState()

    // Отслеживание достижения конца списка
    state.OnScrollToEnd { onAction(LoadContentAction) }

    // Обработка обновления размера списка (при загрузке новых данных)
    LaunchedEffect(items) {
        // Out of range when the list shrank or the up-link held focus (focusIndex is
        // Integer.MAX_VALUE); for example, with 10 new items focus is sent to cell 9.
        if (focusIndex >= items.size) {
            focusMap[FocusFactory.focusAt(FocusFactory.gridFocus(), items.size - 1)]?.requestFocus()
        }
    }

    TvLazyVerticalGrid(
        columns = TvGridCells.Fixed(3),
        modifier = modifier
            .tvPreviewKeyEvent()
            .focusProperties {
                // Runs when focus enters the grid from outside. With 12 items, focusIndex 5 gives
                // cell 5 and Integer.MAX_VALUE gives cell 11; an unknown key falls back to
                // FocusRequester.Default so the system chooses.
                enter = {
                    val index = if (focusIndex >= items.size) items.lastIndex else focusIndex
                    focusMap[FocusFactory.focusAt(FocusFactory.gridFocus(), index)] ?: FocusRequester.Default
                }
            },
        state = state,
        contentPadding = contentPadding,
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(25.dp),
    ) {
        // The index doubles as the focus key, so keys stay in step with positions in items.
        itemsIndexed(items) { index, item ->
            val interactionSource = remember { MutableInteractionSource() }

            // Indication is off; the same interactionSource goes to FocusableItem, so both see the
            // same press and focus interactions.
            val tvMediaModifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onAction(OpenMediaAction(item)) }
            )

            // Элемент медиа-контента с фокусировкой
            FocusableItem(
                focusFactory = FocusFactory.focusAt(FocusFactory.gridFocus(), index),
                modifier = tvMediaModifier,
                interactionSource = interactionSource
            ) { isFocused ->
                if (isFocused) focusIndex = index

                // Only TvVideoLoader gets the placeholder; any other item, including other loader
                // types, is drawn as TvMediaItem.
                when (item) {
                    is TvVideoLoader -> TvVideoPlaceholder(isFocused = isFocused)
                    else -> TvMediaItem(media = item, isFocused = isFocused)
                }
            }
        }

        // Кнопка возврата к началу списка
        if (upLink) {
            // Строка во всю ширину сетки перед кнопкой
            item(span = { TvGridItemSpan(maxLineSpan) }) {}
            // Because of the full-width spacer above it, this cell always starts a new row in the
            // first column. It also appears for an empty list, since lastOrNull() is then null.
            item {
                val interactionSource = remember { MutableInteractionSource() }

                val upLinkModifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        coroutineScope.launch {
                            // Scrolling first brings item 0 back into the lazy layout before focus
                            // is requested on its key.
                            state.scrollToItem(0)
                            focusMap[FocusFactory.focusAt(FocusFactory.gridFocus(), 0)]?.requestFocus()
                        }
                    }
                )

                // Integer.MAX_VALUE cannot clash with any real index and is at least items.size,
                // so the enter rule redirects focus to the last cell.
                FocusableItem(
                    focusFactory = FocusFactory.focusAt(FocusFactory.gridFocus(), Integer.MAX_VALUE),
                    modifier = upLinkModifier,
                    interactionSource = interactionSource
                ) { isFocused ->
                    if (isFocused) focusIndex = Integer.MAX_VALUE

                    PlaceholderContent(isFocused = isFocused)
                }
            }
        }
    }
}

/**
 * Вызывает [block], когда сетка прокручена до конца списка.
 *
 * @param block Действие при достижении конца списка
 */
@Composable
private fun TvLazyGridState.OnScrollToEnd(block: () -> Unit) {
    // Lets the long-running collector always call the latest block without restarting the effect.
    val callback by rememberUpdatedState(block)
    val state = collectIsEndAsState(3)
    // Restarts only if collectIsEndAsState returns a different State object.
    LaunchedEffect(state) {
        // snapshotFlow emits only when the value changes, so the callback fires once per
        // false-to-true change, not repeatedly while the end stays reached.
        snapshotFlow { state.value }
            .filter { it }
            .collect { callback() }
    }
}
