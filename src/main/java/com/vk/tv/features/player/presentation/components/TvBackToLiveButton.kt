/*
 * Builds the back-to-live button by wrapping the shared content lambda in a TvFocusableBox keyed
 * by the given FocusKey, with click handling added on top.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox

/** Кнопка для возвращения в прямой эфир. */
@Composable
internal fun TvBackToLiveButton(
    onClick: () -> Unit,
    key: FocusKey,
    modifier: Modifier = Modifier,
) {
    // The interaction source is remembered across recompositions and passed to both clickable and
    // the focusable box, so both observe the same interactions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Clickable comes before the caller's modifier and has no indication, so all visual feedback
    // comes from the focus-driven colors.
    TvFocusableBox(
        key = key,
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .then(modifier),
        interactionSource = interactionSource,
        content = BackToLiveButtonSingletons.backToLiveButtonLambda,
    )
}
