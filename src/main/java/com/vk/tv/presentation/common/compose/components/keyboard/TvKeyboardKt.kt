/*
 * Draws an on-screen TV keyboard as a grid of focusable keys and reports each press to a callback.
 * The layout overload walks the rows of a KeyboardLayout and gives each cell flags for its
 * position at the grid edges. The middle overload turns each cell into a sized, padded, clickable
 * box whose colors follow its focus state. The top overload supplies the label or icon for each
 * kind of key. On a press, a system key sound can play, then the item is mapped to a TvKeyboardKey
 * and sent to onKey with true for a long press and false for a normal click.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

import android.content.Context
import android.media.AudioManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.core.content.ContextCompat
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.ControlKey
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardItem.KeyboardKey
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.AppIcons

/**
 * Picks the content for each key kind and leaves EmptyKey blank. LanguageKey shows the English
 * label only when its language is ShiftKey and the Russian label otherwise. ActionKey shows the
 * done icon for TvKeyboardAction.Done and the search icon for every other action.
 */
@Composable
internal fun TvKeyboard(
    onKey: (TvKeyboardKey, Boolean) -> Unit,
    map: KeyboardLayout,
    colors: TvKeyboardColors,
    keyShape: Shape,
    modifier: Modifier = Modifier,
    soundEffects: Boolean = false
) {
    TvKeyboard(
        onKey = onKey,
        map = map,
        colors = colors,
        keyShape = keyShape,
        keyContent = { key ->
            when (key) {
                is KeyboardItem.SymbolKey -> TvSymbolKey(key.symbol)
                is KeyboardItem.EmptyKey -> Unit
                is KeyboardKey.TextKey -> TvControlKey(stringResource(id = R.string.tv_keyboard_language_text))
                is KeyboardKey.BackspaceKey -> TvControlKey(AppIcons.Backspace28)
                is KeyboardKey.SpecialKey -> TvControlKey(stringResource(id = R.string.tv_keyboard_language_special))
                is KeyboardKey.SpaceKey -> TvControlKey(painterResource(id = R.drawable.ic_space_bar_24))
                is KeyboardKey.ActionKey -> TvControlKey(if (key.action == TvKeyboardAction.Done) AppIcons.Done24 else AppIcons.SearchOutline24)
                is KeyboardKey.LanguageKey -> TvControlKey(stringResource(id = if (key.language == ControlKey.ShiftKey) R.string.tv_keyboard_language_eng else R.string.tv_keyboard_language_rus))
            }
        },
        modifier = modifier,
        soundEffects = soundEffects
    )
}

/**
 * Builds the box for each key so that callers can supply their own keyContent while focus, sizing,
 * colors, sound and event mapping stay the same.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TvKeyboard(
    onKey: (TvKeyboardKey, Boolean) -> Unit,
    map: KeyboardLayout,
    colors: TvKeyboardColors,
    keyShape: Shape,
    keyContent: @Composable BoxScope.(KeyboardItem) -> Unit,
    modifier: Modifier = Modifier,
    soundEffects: Boolean = false
) {
    // The same interactionSource is passed to focusable and combinedClickable, so the focus state
    // it collects drives all three color lookups. Sizing example: a key two cells wide gets 36*2 +
    // 1*4 = 76dp. That equals two 36dp cells plus the 2dp end padding and the 2dp start padding
    // between them. A key two cells high gets 36*2 + 3 = 75dp. EmptyKey cells keep their size but
    // cannot take focus or clicks, so they never reach onKey.
    TvKeyboard(
        map = map,
        content = { isFirstRow, isLastRow, isFirstInRow, isLastInRow, key ->
            val context = LocalContext.current
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()

            val borderColor by colors.keyBorderColor(key, isFocused)
            val backgroundColor by colors.keyBackgroundColor(key, isFocused)
            val contentColor by colors.keyContentColor(key, isFocused)

            Box(
                modifier = Modifier
                    .focusable(enabled = key !is KeyboardItem.EmptyKey, interactionSource = interactionSource)
                    .padding(
                        start = if (isFirstInRow) 0.dp else 2.dp,
                        top = if (isFirstRow) 0.dp else 1.5.dp,
                        end = if (isLastInRow) 0.dp else 2.dp,
                        bottom = if (isLastRow) 0.dp else 1.5.dp
                    )
                    // keys spanning several cells also cover the gaps between those cells
                    .size(
                        width = 36.dp * key.width + (key.width - 1) * 4.dp,
                        height = 36.dp * key.height + (key.height - 1) * 3.dp
                    )
                    .clip(keyShape)
                    .background(backgroundColor)
                    .border(1.5.dp, borderColor, keyShape)
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = key !is KeyboardItem.EmptyKey,
                        role = Role.Button,
                        onLongClick = {
                            if (soundEffects) {
                                // The sound plays before onKey is called, so it is heard even if
                                // the callback changes the layout.
                                context.playKeySound(key)
                            }
                            onKey(key.toKeyEvent(), true)
                        },
                        onClick = {
                            if (soundEffects) {
                                // Same order as a long press, but onKey gets false.
                                context.playKeySound(key)
                            }
                            onKey(key.toKeyEvent(), false)
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Alpha is forced to 1f so that Icon and the text draw in the key's content color
                // at full opacity, not at the ambient alpha.
                CompositionLocalProvider(
                    LocalContentColor provides contentColor,
                    LocalContentAlpha provides 1f
                ) {
                    // Runs inside the centered Box, so whatever keyContent draws is centered in
                    // the key.
                    keyContent(key)
                }
            }
        },
        modifier = modifier
    )
}

/**
 * Lays out the grid only and knows nothing about focus or input. Each key is drawn by content,
 * which receives the edge flags.
 */
@Composable
internal fun TvKeyboard(
    map: KeyboardLayout,
    content: @Composable RowScope.(
        isFirstRow: Boolean,
        isLastRow: Boolean,
        isFirstInRow: Boolean,
        isLastInRow: Boolean,
        key: KeyboardItem
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // Each row of the layout becomes its own Row. Rows can differ in length, so the
        // last-in-row flag is checked per row.
        map.rows.forEachIndexed { rowIndex, row ->
            val isFirstRow = rowIndex == 0
            // With one row, the same row is both first and last, so it gets no top or bottom
            // padding.
            val isLastRow = rowIndex == map.rows.lastIndex
            Row {
                // Example: in a row of 10 keys, index 0 gets isFirstInRow and index 9 gets
                // isLastInRow. The outer keys then lose their outer padding, and the grid edges
                // line up with the modifier bounds.
                row.forEachIndexed { index, key ->
                    content(isFirstRow, isLastRow, index == 0, index == row.lastIndex, key)
                }
            }
        }
    }
}

@Composable
private fun TvSymbolKey(symbol: String) {
    // Draws the symbol on a single line and ends it with an ellipsis if it is too wide for the
    // key.
    VkText(
        text = symbol,
        modifier = Modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        minLines = 1,
        style = VkTvTheme.typography.symbolKeyText
    )
}

@Composable
private fun TvControlKey(text: String) {
    // Same single-line, ellipsized text as symbol keys but uses the control key text style.
    VkText(
        text = text,
        modifier = Modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        minLines = 1,
        style = VkTvTheme.typography.controlKeyText
    )
}

@Composable
private fun TvControlKey(icon: Painter) {
    // The icon is drawn at 21dp and has no content description.
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.size(21.dp)
    )
}

/**
 * Chooses the system click sound that matches the key's role.
 */
private fun Context.playKeySound(key: KeyboardItem) {
    // If the AudioManager cannot be obtained, the sound is skipped, and onKey is still called by
    // the caller.
    val audioManager = ContextCompat.getSystemService(this, AudioManager::class.java) ?: return
    // Space, backspace and action keys get their own effects, and every other key, including
    // symbols, uses the standard keypress sound.
    when (key) {
        is KeyboardKey.SpaceKey -> audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR)
        is KeyboardKey.BackspaceKey -> audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE)
        is KeyboardKey.ActionKey -> audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN)
        else -> audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD)
    }
}

/**
 * Turns a layout item into the event sent to onKey. Items not listed, such as EmptyKey, throw
 * IllegalStateException. EmptyKey cannot be clicked in the middle overload, so it should not reach
 * this point.
 */
private fun KeyboardItem.toKeyEvent(): TvKeyboardKey = when (this) {
    is KeyboardItem.SymbolKey -> TvKeyboardKey.Symbol(symbol)
    is KeyboardKey.TextKey -> TvKeyboardKey.Text
    is KeyboardKey.LanguageKey -> TvKeyboardKey.Language(language)
    is KeyboardKey.SpecialKey -> TvKeyboardKey.Special
    is KeyboardKey.SpaceKey -> TvKeyboardKey.Space
    is KeyboardKey.BackspaceKey -> TvKeyboardKey.Backspace
    is KeyboardKey.ActionKey -> TvKeyboardKey.Done(action)
    else -> error("Unknown key for mapping to event")
}
