/*
 * Draws the player's settings side sheet for TV remote navigation, and sends every user choice out
 * as a PresentationEvent through onAction. TvPlayerSettingControls reads state.selectedItem and
 * picks one of three views: the top-level list when it is null, ErrorSettings for Quality, or
 * TvPlayerSettingItemControls for any other item. In the list, each row is a focusable box keyed
 * by hashFocusKey of its index. A row click writes that index into a MutableState held by
 * TvPlayerSettingControls before the event goes out, and DefaultList reads the index back when it
 * reappears, to restore focus. Autoplay rows carry a switch, while all other rows open a
 * sub-screen through SelectEpisode.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.VkSwitch
import com.vk.media.player.PlayerStrings
import com.vk.tv.TvStrings
import com.vk.tv.features.player.presentation.ControlsAction
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.RetryAction
import com.vk.tv.features.player.presentation.SelectEpisode
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.VkTvSwitch
import com.vk.tv.presentation.common.compose.components.VkTvSwitchColors
import androidx.compose.material3.SwitchDefaults
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.sidesheet.TvSideSheet
import com.vk.tv.presentation.common.compose.components.sidesheet.SideSheetCloseIcon
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

/**
 * Renders each entry of state.items in order, sending Autoplay entries to the switch row and all
 * others to the chevron row. The list index i also serves as the focus key, so the order of
 * state.items decides which row gets focus back.
 */
@Composable
private fun DefaultList(
    state: PlayerControls.Settings,
    selectedSettingItemIndex: MutableState<Int>,
    onAction: (PresentationEvent) -> Unit,
) {
    // Scrolls vertically so that long lists stay reachable. Rows are 45.dp tall with 6.dp gaps,
    // after a 12.5.dp top inset.
    Column(
        modifier =
            Modifier
                .padding(top = 12.5.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        state.items.forEachIndexed { i, item ->
            if (item is PlayerControls.Settings.Autoplay) {
                // isChecked only seeds the row's own switch state when the row is first composed;
                // see ToggledSettingItem.
                ToggledSettingItem(
                    index = i,
                    item = item,
                    selectedSettingItemIndex = selectedSettingItemIndex,
                    onToggleClicked = onAction,
                    isChecked = item.autoplayEnabled
                )
            } else {
                // The chevron row, which opens a sub-screen for the item.
                DefaultListItem(i, item, selectedSettingItemIndex, onAction)
            }
        }
    }
    // Read here rather than inside the effect, because a CompositionLocal can only be read during
    // composition, not from the effect's suspend block.
    val localFocusMap = LocalFocusMap.current
    // Move focus back to the item that was selected last
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time DefaultList enters composition, for example
        // on return from a sub-screen. If row 2 was clicked earlier, the value is 2 and the
        // requester registered under hashFocusKey(2) is focused; if no requester is found, the
        // safe call does nothing.
        localFocusMap.findRequester(hashFocusKey(selectedSettingItemIndex.value))?.requestFocus()
    }
}

/**
 * Writes its own index as the selected one before emitting SelectEpisode(item). A handler that
 * swaps the screen at once therefore still finds the index already stored for the later focus
 * restore.
 */
@Composable
private fun DefaultListItem(
    index: Int,
    item: PlayerControls.Settings.SettingsItem,
    selectedSettingItemIndex: MutableState<Int>,
    onAction: (PresentationEvent) -> Unit,
) {
    // One interaction source feeds both the focus box and clickableSingle, so focus and press
    // feedback come from the same source.
    val interactionSource = remember { MutableInteractionSource() }
    // Registered under hashFocusKey(index), the same key DefaultList looks up. The isFocused flag
    // drives every color in the row.
    TvFocusableBox(
        key = hashFocusKey(index),
        modifier = Modifier.height(45.dp).fillMaxWidth(),
        interactionSource = interactionSource,
    ) { isFocused ->
        Row(
            modifier =
                Modifier
                    .matchParentSize()
                    .background(
                        color = if (isFocused) VkTvTheme.colors.background.focused else Color.Transparent,
                        shape = RoundedCornerShape(9.dp),
                    )
                    .clickableSingle(
                        interactionSource = interactionSource,
                        onClickWithDelay = {
                            selectedSettingItemIndex.value = index
                            onAction(SelectEpisode(item))
                        },
                    ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading icon chosen by itemIcon. size(42) comes before padding(10.5), so the total
            // stays 42.dp and the glyph gets 42 − 2 × 10.5 = 21.dp.
            Icon(
                modifier =
                    Modifier
                        .size(42.dp)
                        .padding(10.5.dp),
                painter = itemIcon(item = item),
                contentDescription = null,
                tint = if (isFocused) VkTvTheme.colors.text.focused else VkTvTheme.colors.icon.secondary,
            )
            // weight(1f) gives the text all the width left between the two icons, so a long title
            // ellipsizes instead of pushing the chevron out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                VkText(
                    text = title(item = item),
                    color = if (isFocused) VkTvTheme.colors.text.focused else VkTvTheme.colors.text.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VkTvTheme.typography.body,
                )
                // subtitle returns an empty string for every type other than Quality, Subtitles,
                // Audio and PlaybackSpeed, so those other rows show only the title.
                subtitle(item = item).also { subtitle ->
                    if (subtitle.isNotEmpty()) {
                        VkText(
                            text = subtitle,
                            color = if (isFocused) VkTvTheme.colors.text.focusedSecondary else VkTvTheme.colors.text.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = VkTvTheme.typography.caption,
                        )
                    }
                }
            }
            // Here padding comes before size, so 21.5.dp bounds only the glyph and the icon takes
            // 4.5 + 21.5 + 10.5 = 36.5.dp of width.
            Icon(
                modifier =
                    Modifier
                        .padding(start = 4.5.dp, top = 10.5.dp, end = 10.5.dp, bottom = 10.5.dp)
                        .size(21.5.dp),
                painter = GeneratedIcons.ChevronRightOutline28,
                contentDescription = null,
                tint = if (isFocused) VkTvTheme.colors.text.focused else VkTvTheme.colors.icon.secondary,
            )
        }
    }
}

/**
 * A row with a switch. checked is taken from isChecked on first composition only, and later the
 * row shows its own copy. Both the row click and the switch's change handler write to this same
 * MutableState, which keeps the two inputs in step.
 */
@Composable
private fun ToggledSettingItem(
    index: Int,
    item: PlayerControls.Settings.SwitchItem,
    selectedSettingItemIndex: MutableState<Int>,
    onToggleClicked: (PresentationEvent) -> Unit,
    isChecked: Boolean
) {
    // Selects which switch widget SettingSwitch draws. It does not control whether the row reacts
    // to clicks.
    val isEnabled = item.isEnabled
    val interactionSource = remember { MutableInteractionSource() }
    val checked = remember { mutableStateOf(isChecked) }
    // Uses the same hashFocusKey(index) scheme as the chevron rows, so focus restore works for
    // switch rows too.
    TvFocusableBox(
        key = hashFocusKey(index),
        modifier = Modifier.height(45.dp).fillMaxWidth(),
        interactionSource = interactionSource,
    ) { isFocused ->
        Row(
            modifier =
                Modifier
                    .matchParentSize()
                    .background(
                        color = if (isFocused) VkTvTheme.colors.background.focused else Color.Transparent,
                        shape = RoundedCornerShape(9.dp),
                    )
                    .clickableSingle(
                        interactionSource = interactionSource,
                        onClickWithDelay = {
                            selectedSettingItemIndex.value = index
                            checked.value = !checked.value
                            onToggleClicked(
                                if (item is PlayerControls.Settings.Autoplay) {
                                    // visible is read after the flip. Starting unchecked, a click
                                    // sets checked to true and sends ControlsAction(visible =
                                    // true).
                                    ControlsAction(
                                        target = item,
                                        visible = checked.value
                                    )
                                } else {
                                    // A switch item that is not Autoplay is sent as SelectEpisode,
                                    // the same as a chevron row.
                                    SelectEpisode(episode = item)
                                }
                            )
                        },
                    ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Puts 12.dp of horizontal inset around the icon, the title and the switch.
            Row(
                modifier = Modifier.padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // size(32) comes before padding(end = 10.5), which leaves a 21.5.dp glyph area and
                // a 10.5.dp gap before the title.
                Icon(
                    modifier =
                        Modifier
                            .size(32.dp)
                            .padding(end = 10.5.dp),
                    painter = itemIcon(item = item),
                    contentDescription = null,
                    tint = if (isFocused) VkTvTheme.colors.text.focused else VkTvTheme.colors.icon.secondary,
                )
                // weight(1f) pushes the switch to the row's end edge.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                ) {
                    VkText(
                        text = title(item = item),
                        color = if (isFocused) VkTvTheme.colors.text.focused else VkTvTheme.colors.text.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = VkTvTheme.typography.body,
                    )
                }
                // Receives the MutableState itself, not its value, so a toggle from the switch
                // updates the same state that the row click flips.
                SettingSwitch(
                    checked = checked,
                    isFocused = isFocused,
                    item = item,
                    newSwitchEnabled = isEnabled,
                    onToggleClicked = onToggleClicked
                )
            }
        }
    }
}

/**
 * When newSwitchEnabled is true, draws VkTvSwitch with colors from VkTvSwitchColors for the
 * current focus; otherwise it draws VkSwitch with SwitchDefaults colors. Both branches store the
 * reported value in checked first, then emit the same kind of event built from it.
 */
@Composable
private fun SettingSwitch(
    checked: MutableState<Boolean>,
    isFocused: Boolean,
    item: PlayerControls.Settings.SettingsItem,
    newSwitchEnabled: Boolean,
    onToggleClicked: (PresentationEvent) -> Unit
) {
    if (newSwitchEnabled) {
        VkTvSwitch(
            isChecked = checked.value,
            colors = VkTvSwitchColors(VkTvTheme.colors).switchColors(isFocused),
            onCheckedChange = {
                checked.value = it
                onToggleClicked(
                    if (item is PlayerControls.Settings.Autoplay) {
                        // visible equals the value the switch just reported, because checked.value
                        // was set to it on the line before.
                        ControlsAction(
                            target = item,
                            visible = checked.value
                        )
                    } else {
                        SelectEpisode(episode = item)
                    }
                )
            },
        )
    } else {
        VkSwitch(
            checked = checked.value,
            colors = SwitchDefaults.colors(),
            onCheckedChange = {
                checked.value = it
                onToggleClicked(
                    if (item is PlayerControls.Settings.Autoplay) {
                        // Same event as the VkTvSwitch branch, so the widget choice does not
                        // change what onAction receives.
                        ControlsAction(
                            target = item,
                            visible = checked.value
                        )
                    } else {
                        SelectEpisode(episode = item)
                    }
                )
            }
        )
    }
}

/**
 * Quality and any unlisted type both map to Dropdown24.
 */
@Composable
private fun itemIcon(item: PlayerControls.Settings.SettingsItem): Painter {
    return when (item) {
        is PlayerControls.Settings.Quality -> GeneratedIcons.Dropdown24
        is PlayerControls.Settings.Subtitles -> GeneratedIcons.SubtitlesOutline28
        is PlayerControls.Settings.Audio -> GeneratedIcons.PlaylistOutline28
        is PlayerControls.Settings.PlaybackSpeed -> GeneratedIcons.PlaySpeedOutline28
        is PlayerControls.Settings.Debug -> GeneratedIcons.DevicesOutline28
        is PlayerControls.Settings.Autoplay -> GeneratedIcons.VideoCircleOutline28
        else -> GeneratedIcons.Dropdown24
    }
}

/**
 * Accepts null because TvPlayerSettingControls passes state.selectedItem. Null falls to the else
 * branch, so the top-level list shows the generic settings title.
 */
@Composable
private fun title(item: PlayerControls.Settings.SettingsItem?): String {
    return when (item) {
        is PlayerControls.Settings.Quality -> stringResource(
            id = PlayerStrings.quality
        )

        is PlayerControls.Settings.Subtitles -> stringResource(
            id = PlayerStrings.subtitles
        )

        is PlayerControls.Settings.Audio -> stringResource(id = TvStrings.audio)
        is PlayerControls.Settings.PlaybackSpeed -> stringResource(id = TvStrings.playbackSpeed)
        is PlayerControls.Settings.Debug -> stringResource(id = TvStrings.debugSettings)
        is PlayerControls.Settings.Autoplay -> stringResource(id = TvStrings.autoplay)
        else -> stringResource(id = TvStrings.settings)
    }
}

/**
 * Reads the current value of the setting from the item's own field. Every other type yields an
 * empty string, which DefaultListItem treats as no second line.
 */
@Composable
private fun subtitle(item: PlayerControls.Settings.SettingsItem): String {
    return when (item) {
        is PlayerControls.Settings.Quality -> item.currentQuality.getDescriptionFromValue()
        is PlayerControls.Settings.Subtitles -> item.currentSubtitle.getSubtitleFromQuality()
        is PlayerControls.Settings.Audio -> item.currentAudio.getAudioTrackTitle()
        is PlayerControls.Settings.PlaybackSpeed -> item.currentSpeed.getPlaybackSpeedTitle()
        else -> ""
    }
}

/**
 * Public entry point. For the close icon, isBack is true only when there is more than one item and
 * one is selected: with three items and Subtitles selected it is true, and with one item or no
 * selection it is false. Either way, a click sends RetryAction.
 */
@Composable
fun TvPlayerSettingControls(
    state: PlayerControls.Settings,
    onAction: (PresentationEvent) -> Unit,
) {
    // Remembered so that the close icon receives the same FocusRequester on every recomposition.
    val backSettingsFocusRequester = remember { FocusRequester() }
    // outsideContent draws live subtitles only when state.subtitleLive is non-null. They sit at
    // the bottom centre, 465.dp wide, outside the sheet's content.
    TvSideSheet(
        title = title(item = state.selectedItem),
        closeIcon = {
            SideSheetCloseIcon(
                isBack = !(state.items.size == 1 || state.selectedItem == null),
                onClick = {
                    onAction(RetryAction)
                },
                focusRequester = backSettingsFocusRequester,
            )
        },
        content = {
            val selectedSettingItemIndex = remember { mutableStateOf(0) }
            when (val selectedItem = state.selectedItem) {
                is PlayerControls.Settings.Quality -> ErrorSettings(state = selectedItem, onAction = onAction)
                // selectedSettingItemIndex is remembered above this when, starting at 0, so it
                // survives a switch to a sub-screen and back. DefaultList then restores focus to
                // that index.
                null -> DefaultList(
                    state,
                    selectedSettingItemIndex,
                    onAction,
                )
                else -> TvPlayerSettingItemControls(state = selectedItem, onAction = onAction)
            }
        },
        outsideContent = {
            state.subtitleLive?.let { textFlow ->
                TvPlayerSubtitles(
                    true,
                    textFlow,
                    Modifier
                        .padding(start = 32.dp, bottom = 45.dp)
                        .width(465.dp)
                        .align(Alignment.BottomCenter),
                )
            }
        },
    )
}
