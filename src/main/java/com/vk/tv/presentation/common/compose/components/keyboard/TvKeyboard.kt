/*
 * Draws an on-screen TV keyboard in Compose from a KeyboardLayout grid and reports each press
 * through onKey. The three overloads are layered: the simplest fills keys with symbol text, the
 * middle one builds each focusable, clickable key box with colors, shape, size and optional click
 * sound, and the innermost lays the keys out row by row. The middle overload keeps one shared
 * state, requester, holding the FocusRequester of the most recently focused key. The keyboard
 * container sends entering focus to that key, so coming back to the keyboard restores the last
 * key. Before onKey is called, each KeySize is mapped to a TvKeyboardItem.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.core.content.ContextCompat
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvKeyboard(
    onKey: (item: TvKeyboardItem, isLongClick: Boolean) -> Unit,
    map: KeyboardLayout,
    colors: TvKeyboardColors,
    keyShape: Shape,
    modifier: Modifier = Modifier,
    soundEffects: Boolean = false,
) {
    // Passes symbol rendering as keyContent, so callers of this overload only choose the layout,
    // colors and shape.
    TvKeyboard(
        onKey = onKey,
        map = map,
        colors = colors,
        keyShape = keyShape,
        keyContent = { key ->
            if (key is KeySize.Symbol) {
                // Keys that are not Symbol get an empty box here, with no text or icon inside.
                TvSymbolKey(key.symbol)
            }
        },
        modifier = modifier,
        soundEffects = soundEffects,
    )
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun TvKeyboard(
    onKey: (item: TvKeyboardItem, isLongClick: Boolean) -> Unit,
    map: KeyboardLayout,
    colors: TvKeyboardColors,
    keyShape: Shape,
    keyContent: @Composable BoxScope.(key: KeySize) -> Unit,
    modifier: Modifier = Modifier,
    soundEffects: Boolean = false,
) {
    // Key that receives focus when focus enters the keyboard
    val requester = remember { mutableStateOf<FocusRequester?>(null) }
    // Each key box is 36dp per unit plus the gaps it spans, and the padding adds half a gap on
    // each inner side. For example, a key of width 2 is 36*2 + 1*4 = 76dp plus 2dp + 2dp padding,
    // which is 80dp. That matches two width-1 keys at 36 + 4 = 80dp each, so wide keys stay
    // aligned with the columns.
    TvKeyboard(
        map = map,
        content = { isTop, isBottom, isStart, isEnd, key ->
            val context = LocalContext.current
            val interactionSource = remember { MutableInteractionSource() }
            val keyRequester = remember { FocusRequester() }
            if (requester.value == null && key !is KeySize.BlankKey) {
                requester.value = keyRequester
            }
            val isFocused by interactionSource.collectIsFocusedAsState()
            val borderColor by colors.keyBorderColor(key, isFocused)
            val backgroundColor by colors.keyBackgroundColor(key, isFocused)
            val contentColor by colors.keyContentColor(key, isFocused)
            Box(
                modifier =
                    Modifier
                        .focusRequester(keyRequester)
                        .onFocusChanged(
                            remember {
                                { state: FocusState ->
                                    if (state.isFocused) {
                                        // Every time a key gains focus it replaces the stored
                                        // requester, so focus re-entry returns to the last focused
                                        // key rather than the first one.
                                        requester.value = keyRequester
                                    }
                                }
                            },
                        ).focusable(
                            enabled = key !is KeySize.BlankKey,
                            interactionSource = interactionSource,
                        ).padding(
                            start = if (isStart) 0.dp else 2.dp,
                            top = if (isTop) 0.dp else 1.5.dp,
                            end = if (isEnd) 0.dp else 2.dp,
                            bottom = if (isBottom) 0.dp else 1.5.dp,
                        ).size(
                            width = 36.dp * key.width + (key.width - 1) * 4.dp,
                            height = 36.dp * key.height + (key.height - 1) * 3.dp,
                        ).clip(keyShape)
                        .background(backgroundColor)
                        .border(1.5.dp, borderColor, keyShape)
                        // A long press reports the key with true, a regular click with false
                        .combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = key !is KeySize.BlankKey,
                            role = Role.Button,
                            onLongClick = {
                                if (soundEffects) context.playKeySound(key)
                                onKey(key.toKeyEvent(), true)
                            },
                            onClick = {
                                if (soundEffects) context.playKeySound(key)
                                onKey(key.toKeyEvent(), false)
                            },
                        ),
                contentAlignment = Alignment.Center,
            ) {
                // Key content reads LocalContentColor and LocalContentAlpha. An Icon or text
                // inside the key therefore follows the focus-dependent contentColor at full
                // opacity.
                CompositionLocalProvider(
                    LocalContentColor provides contentColor,
                    LocalContentAlpha provides 1f,
                ) {
                    // Runs inside the Box, so keyContent can use BoxScope alignment; the Box
                    // centers content by default.
                    keyContent(key)
                }
            }
        },
        modifier =
            Modifier
                .then(modifier)
                .focusProperties(
                    remember<FocusProperties.() -> Unit> {
                        {
                            // The container itself never takes focus. It only passes focus on to a
                            // child key.
                            canFocus = false
                            // When focus moves into the keyboard, it lands on the stored key. If
                            // no key has been recorded yet, Default lets the focus system choose.
                            enter = { requester.value ?: FocusRequester.Default }
                        }
                    },
                ).focusTarget(),
    )
}

/**
 * Pure layout: it tells content which outer edges a key touches, so the caller can drop padding on
 * those edges and keep the outer border flush.
 */
@Composable
fun TvKeyboard(
    map: KeyboardLayout,
    content: @Composable RowScope.(isTop: Boolean, isBottom: Boolean, isStart: Boolean, isEnd: Boolean, key: KeySize) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        map.rows.forEachIndexed { rowIndex, row ->
            val isTop = rowIndex == 0
            // With a single row, isTop and isBottom are both true, so that row gets no vertical
            // padding.
            val isBottom = rowIndex == map.rows.lastIndex
            Row {
                // isStart and isEnd are worked out per row, so rows of different lengths each get
                // their own end key.
                row.forEachIndexed { keyIndex, key ->
                    content(isTop, isBottom, keyIndex == 0, keyIndex == row.lastIndex, key)
                }
            }
        }
    }
}

@Composable
private fun TvSymbolKey(symbol: String) {
    // Shows one line only; a symbol too wide for its key ends with an ellipsis.
    VkText(
        text = symbol,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        minLines = 1,
        style = VkTvTheme.getColors().symbolKeyStyle(),
    )
}

@Composable
private fun TvControlKey(text: String) {
    // Same single-line ellipsis rule as symbols, but with the control key text style.
    VkText(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        minLines = 1,
        style = VkTvTheme.getColors().controlKeyStyle(),
    )
}

@Composable
private fun TvControlKey(icon: Painter) {
    // The icon is 21dp and has no content description, so accessibility services get no label from
    // the icon.
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.size(21.dp),
    )
}

/**
 * Picks the platform key-click effect that matches the key kind. Space, Delete and Enter have
 * their own sounds, and every other key uses the standard keypress sound.
 */
private fun Context.playKeySound(key: KeySize) {
    // If the AudioManager service is unavailable, the press stays silent and no error is raised.
    val audioManager = ContextCompat.getSystemService(this, AudioManager::class.java) ?: return
    when (key) {
        is KeySize.KeyKind.Space -> audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR)
        is KeySize.KeyKind.Delete -> audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE)
        is KeySize.KeyKind.Enter -> audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN)
        else -> audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD)
    }
}

/**
 * Turns a layout key into the event passed to onKey. Layout and Enter keys carry their layout and
 * action values into the event. Any KeySize not listed throws IllegalStateException through error;
 * blank keys never get here from a click, because their clicks are disabled.
 */
private fun KeySize.toKeyEvent(): TvKeyboardItem =
    when (this) {
        is KeySize.Symbol -> TvKeyboardItem.Symbol(symbol)
        is KeySize.KeyKind.Layout -> TvKeyboardItem.Layout(layout)
        is KeySize.KeyKind.Switch -> TvKeyboardItem.Switch
        is KeySize.KeyKind.Uppercase -> TvKeyboardItem.Uppercase
        is KeySize.KeyKind.Space -> TvKeyboardItem.Space
        is KeySize.KeyKind.Delete -> TvKeyboardItem.Delete
        is KeySize.KeyKind.Enter -> TvKeyboardItem.Enter(action)
        else -> error("Unknown key for mapping to event")
    }
