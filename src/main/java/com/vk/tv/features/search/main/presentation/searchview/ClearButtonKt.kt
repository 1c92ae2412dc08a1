/*
 * Shows a fading clear-query button in a search column that can be pressed only while the shared
 * scroll offset is exactly zero. A click sets the shared isFullScreenGrid flag to false, asks the
 * keyboard focus target for focus if one is registered, and then sends ClearQuery.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.tv.features.search.main.presentation.ClearQuery
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.presentation.common.compose.components.TvSquareIconButton
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import icons.GeneratedIcons

@Composable
internal fun ColumnScope.ClearButton(
    onAction: (SearchAction) -> Unit,
    visible: Boolean,
    scrollOffset: State<Dp>,
    isFullScreenGrid: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    // Read during composition because a CompositionLocal can't be read inside the click lambda.
    val focusMap = LocalFocusMap.current

    // remember keeps one derived state across recompositions, so the button recomposes only when
    // the zero-offset result flips, not on every scroll change.
    val enabled = remember {
        derivedStateOf {
            scrollOffset.value == 0.dp
        }
    }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        TvSquareIconButton(
            icon = GeneratedIcons.cancel24,
            modifier = modifier,
            enabled = enabled.value,
            onClick = {
                isFullScreenGrid.value = false

                focusMap.findRequester(FocusTargets.keyboardFocus)?.requestFocus()
                onAction(ClearQuery)
            }
        )
    }
}
