/*
 * Draws a TV player settings panel in Compose: a back or close button beside a column that holds a
 * header, a scrollable list and, for the Speed item, a bottom switch row. TvSettingsView makes one
 * TvSettingsController per player and reads its state. Each click, toggle and unhandled key event
 * goes back to that controller through handle or onKeyEvent. The controller is asked to Refresh
 * once at start and again whenever the player reports that its tracks changed. The list shows the
 * top-level items while state.selectedItem is null, and that item's subItems otherwise. Focus
 * moves between rows through FocusKey strings of the form prefix_index, which are looked up in the
 * focus registry.
 */
package one.video.controls.components.tv.component.settings

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import buttons.TvIconButton
import containers.ListContainer
import focus.FocusItem
import focus.FocusKey
import focus.FocusRegistryProvider
import focus.FocusableItem
import focus.LocalFocusRegistry
import kotlinx.collections.immutable.ImmutableList
import one.video.player.OneVideoPlayer
import resources.R
import theme.TvColors
import theme.TvTextStyles
import theme.tvHeaderTitle
import theme.tvItemSubtitle
import theme.tvItemTitle
import tvsettings.TrackNameFormatters
import tvsettings.TvButtonColors
import tvsettings.TvSettingsEvent

/**
 * Used only by BackButton, which passes it to TvIconButton together with the focus flag collected
 * from its own interaction source.
 */
private val backButtonColors = object : TvButtonColors {
    override fun background(focused: Boolean): Color =
        if (focused) Color.White else TvColors.surface

    override fun content(focused: Boolean): Color =
        if (focused) Color.Black else Color.White
}

/**
 * The controller is remembered with player as the only key. A new context, trackNameFormatters or
 * callback passed in a later composition is not handed to it until the player itself changes.
 */
@Composable
fun TvSettingsView(
    player: OneVideoPlayer,
    trackNameFormatters: TrackNameFormatters,
    callback: (TvSettingsEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val settingsViewModel = remember(player) {
        TvSettingsController(player, context, trackNameFormatters, callback)
    }
    // A null selectedItem means the top-level list is showing. Any other value means that item's
    // sub-options are showing, and it drives the back icon, the header text, the list content and
    // the bottom panel.
    val settingsViewState = settingsViewModel.state.value

    // Provides the registry that ColumnItems reads through LocalFocusRegistry to turn FocusKey
    // strings back into focus requesters.
    FocusRegistryProvider {
        // Key events that no focused child consumes bubble up to this Box. They go to the
        // controller's onKeyEvent, and its Boolean result decides whether the event counts as
        // consumed.
        Box(
            modifier = Modifier
                .then(modifier)
                .onKeyEvent(settingsViewModel::onKeyEvent),
        ) {
            Row(modifier = Modifier.fillMaxSize()) {
                // Both icons send the same Back action, so whether it leaves the nested list or
                // closes the panel is decided inside the controller.
                BackButton(
                    isNested = settingsViewState.selectedItem != null,
                    onClick = { settingsViewModel.handle(SettingsAction.Back) },
                    modifier = Modifier.padding(top = 12.5.dp, end = 10.5.dp),
                )

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(TvColors.background)
                        .padding(horizontal = 21.dp),
                ) {
                    Header(
                        state = settingsViewState,
                        modifier = Modifier
                            .padding(top = 22.5.dp)
                            .fillMaxWidth(),
                    )

                    // The weight gives the list whatever height is left after the header and the
                    // bottom panel, so the Speed save row stays pinned below the list.
                    Box(
                        modifier = Modifier
                            .padding(top = 7.5.dp)
                            .fillMaxWidth()
                            .weight(1f),
                    ) {
                        ColumnItems(
                            selectedItem = settingsViewState.selectedItem,
                            items = settingsViewState.items,
                            modifier = Modifier.fillMaxSize(),
                            onAction = { action -> settingsViewModel.handle(action) },
                        )
                    }

                    BottomPanel(settingsViewState.selectedItem) { action ->
                        settingsViewModel.handle(action)
                    }
                }
            }
        }
    }

    // The effect is keyed on player just like the remembered controller. A new player removes the
    // old listener, registers a new one and sends a fresh Refresh. Because effects run after
    // composition, the first frame shows the controller's state from before this Refresh.
    DisposableEffect(player) {
        settingsViewModel.handle(SettingsAction.Refresh)
        val listener = object : OneVideoPlayer.Listener {
            override fun onTracksChanged(player: OneVideoPlayer) {
                settingsViewModel.handle(SettingsAction.Refresh)
            }
        }
        player.addListener(listener)

        onDispose { player.removeListener(listener) }
    }
}

@Composable
private fun BackButton(
    isNested: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One interaction source is shared between clickable and collectIsFocusedAsState, so focus
    // gained by the clickable area drives the button colors.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()

    Box(modifier = modifier) {
        val painter = if (isNested) {
            painterResource(R.drawable.ic_back)
        } else {
            painterResource(R.drawable.ic_close)
        }
        // The 42dp box minus 10.5dp on each side leaves 21dp for the content inside.
        TvIconButton(
            focused,
            painter,
            backButtonColors,
            Modifier
                .size(42.dp)
                .padding(10.5.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ),
        )
    }
}

@Composable
private fun Header(
    state: TvSettingsState,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // With no item selected the panel's own title is shown; once an item is opened, that
        // item's title replaces it.
        val title = state.selectedItem?.title ?: state.title
        // The comparison with true turns a null selectedItem or a null description into false, so
        // a description appears only when it is present and not empty.
        val hasDescription = state.selectedItem?.description?.isNotEmpty() == true

        Text(
            text = title,
            modifier = Modifier.padding(
                start = 12.dp,
                top = 10.5.dp,
                bottom = if (hasDescription) 5.dp else 10.5.dp,
            ),
            color = Color.White,
            style = tvHeaderTitle,
        )

        if (hasDescription) {
            Text(
                text = state.selectedItem?.description ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, bottom = 10.5.dp),
                color = TvColors.textSecondary,
                style = TvTextStyles.caption,
            )
        }
    }
}

/**
 * Draws either the top-level items or the subItems of selectedItem in a single LazyColumn. It
 * remembers which row last had focus so that focus can return to it. It also scrolls to that row
 * and focuses it whenever selectedItem or items change.
 */
@Composable
private fun BoxScope.ColumnItems(
    selectedItem: SettingsItem?,
    items: ImmutableList<SettingsItem>,
    modifier: Modifier = Modifier,
    onAction: (SettingsAction) -> Unit,
) {
    val focusRegistry = LocalFocusRegistry.current
    val listState = rememberLazyListState()
    // This state is recreated whenever either key changes, starting from the first row marked
    // isSelected. For example, if the third sub-option is selected, the index is 2. If no row is
    // marked, the index is -1, which matches no row key because row indices start at 0.
    val focusedIndex = remember(selectedItem, items) {
        mutableIntStateOf(
            if (selectedItem == null) {
                items.indexOfFirst { item -> item.isSelected }
            } else {
                selectedItem.subItems.indexOfFirst { subItem -> subItem.isSelected }
            }
        )
    }
    // Different prefixes keep the focus keys of the main list and a nested list apart
    val keyPrefix = if (selectedItem == null) "10" else "100"

    ListContainer {
        LazyColumn(
            modifier = Modifier
                .then(modifier)
                .focusProperties {
                    // When focus enters the list from outside, for example from the back button,
                    // it goes to the last focused row, such as "100_4" inside a nested list. If
                    // the registry has no requester for that key, the default focus search is used
                    // instead.
                    enter = {
                        focusRegistry.requester(FocusKey(keyPrefix + "_" + focusedIndex.intValue))
                            ?: FocusRequester.Default
                    }
                },
            state = listState,
            contentPadding = PaddingValues(bottom = 44.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            if (selectedItem == null) {
                // At most one top-level row gets a true flag in its FocusItem: the first row whose
                // selection passes isCurrent. If none passes, the index is -1 and no row is
                // flagged.
                val currentIndex = items.indexOfFirst { item -> isCurrent(item.selection) }
                itemsIndexed(items) { index, item ->
                    ColumnBaseItem(
                        focusItem = FocusItem(FocusKey(keyPrefix + "_" + index), index == currentIndex),
                        item = item,
                        onAction = onAction,
                        modifier = Modifier.onFocusChanged { focusState ->
                            if (focusState.isFocused) {
                                // Recording the index here is what lets the enter rule above, and
                                // a later re-entry, return to this row.
                                focusedIndex.intValue = index
                            }
                        },
                    )
                }
            } else {
                // Sub-rows of Speed and Subtitles are 36dp tall; sub-rows of every other item are
                // 45dp.
                val itemHeight = if (selectedItem !is SettingsItems.Speed && selectedItem !is SettingsItems.Subtitles) {
                    45.dp
                } else {
                    36.dp
                }
                val subItems = selectedItem.subItems
                // The click carries both the parent item and the chosen sub-item, so the
                // controller knows which setting the option belongs to. Rows with isEnabled false
                // are only dimmed, and their clicks are still sent.
                itemsIndexed(subItems) { index, subItem ->
                    FocusableItem(
                        FocusItem(FocusKey(keyPrefix + "_" + index), subItem.isSelected),
                        Modifier
                            .then(modifier)
                            .height(itemHeight)
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    focusedIndex.intValue = index
                                }
                            },
                        onClick = { onAction(SettingsAction.SubItemClicked(selectedItem, subItem)) },
                    ) { focused ->
                        ColumnSubItem(
                            focused = focused,
                            title = subItem.title,
                            subtitle = subItem.subtitle,
                            isSelected = subItem.isSelected,
                            isEnabled = subItem.isEnabled,
                        )
                    }
                }
            }
        }
    }

    // It is placed after the list in the same BoxScope, so the gradients are drawn on top of the
    // list's edges.
    ColumnScrollGradient(listState)

    // The keys match those of the remembered focusedIndex, so this effect reads the freshly reset
    // index. Scrolling comes before the focus request because a LazyColumn composes only the rows
    // near the viewport. For example, index 12 scrolls item 12 to the top and then focuses it,
    // while index 5 only focuses. An index of -1 finds no requester, so nothing is focused.
    LaunchedEffect(selectedItem, items) {
        val index = focusedIndex.intValue
        // Items near the top are already visible, so only scroll for items further down
        if (index > 7) {
            listState.scrollToItem(index)
        }
        focusRegistry.requester(FocusKey(keyPrefix + "_" + index))?.requestFocus()
    }
}

@Composable
private fun BoxScope.ColumnScrollGradient(listState: LazyListState) {
    // Both brushes depend only on constant colors, so they are built once per composition slot.
    val topGradient = remember {
        Brush.verticalGradient(listOf(TvColors.background, Color.Transparent))
    }
    val bottomGradient = remember {
        Brush.verticalGradient(listOf(Color.Transparent, TvColors.background))
    }
    // derivedStateOf recomposes only when the Boolean flips, not on every scrolled pixel. The list
    // counts as scrolled as soon as the first item is partly offset, even while item 0 is still
    // first.
    val canScrollUp by remember(listState) {
        derivedStateOf {
            listState.firstVisibleItemIndex != 0 || listState.firstVisibleItemScrollOffset != 0
        }
    }
    // The last item counts as fully visible when the room between its top and the viewport end is
    // at least its height. For example, a viewport end of 600, an offset of 560 and a size of 45
    // leave 40, which is less than 45, so the bottom gradient shows. An empty list gives lastIndex
    // -1 and no match, so the bottom gradient shows there too.
    val isLastItemFullyVisible by remember(listState) {
        derivedStateOf {
            val lastIndex = listState.layoutInfo.totalItemsCount - 1
            val lastItem = listState.layoutInfo.visibleItemsInfo.firstOrNull { item -> item.index == lastIndex }
            if (lastItem == null) {
                false
            } else {
                listState.layoutInfo.viewportEndOffset - lastItem.offset >= lastItem.size
            }
        }
    }

    if (canScrollUp) {
        Canvas(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .height(66.dp),
        ) {
            drawRect(topGradient)
        }
    }

    if (!isLastItemFullyVisible) {
        Canvas(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .height(66.dp),
        ) {
            drawRect(bottomGradient)
        }
    }
}

@Composable
private fun LazyItemScope.ColumnBaseItem(
    focusItem: FocusItem,
    item: SettingsItem,
    onAction: (SettingsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each item type shown here, except AutoPlayback, becomes a focus-tagged main row whose
    // chevron appears only when it has subItems. The AutoPlayback row gets neither focusItem nor
    // modifier, so it has no focus key and focusing it leaves focusedIndex unchanged. Other types
    // draw nothing, yet they still take up an index in itemsIndexed.
    when (item) {
        is SettingsItems.Subtitles,
        is SettingsItems.Quality,
        is SettingsItems.Info,
        is SettingsItems.Speed,
        is SettingsItems.AudioTrack -> ColumnMainItem(
            focusItem = focusItem,
            icon = item.icon,
            title = item.title,
            subtitle = item.subtitle,
            hasChildren = item.subItems.isNotEmpty(),
            onClick = { onAction(SettingsAction.ItemClicked(item)) },
            modifier = modifier,
        )

        is SettingsItems.AutoPlayback -> ColumnAutoPlaybackItem(
            icon = item.icon,
            title = item.title,
            isEnabled = item.isEnabled,
            onAction = onAction,
        )

        else -> Unit
    }
}

@Composable
private fun LazyItemScope.ColumnMainItem(
    focusItem: FocusItem,
    icon: Int,
    title: String,
    subtitle: String,
    hasChildren: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    FocusableItem(
        focusItem,
        Modifier
            .then(modifier)
            .height(45.dp)
            .fillParentMaxWidth(),
        onClick = onClick,
    ) { focused ->
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (focused) Color.White else Color.Transparent,
                    RoundedCornerShape(9.dp),
                )
                .padding(start = 12.dp, end = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When hasIcon rejects the id, both the icon and the 10.5dp gap before the text column
            // are dropped, so the text starts at the row's 12dp start padding.
            if (hasIcon(icon)) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    tint = if (focused) Color.Black else TvColors.icon,
                )
            }

            Column(
                modifier = Modifier
                    .padding(start = if (hasIcon(icon)) 10.5.dp else 0.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(1.5.dp),
            ) {
                Text(
                    text = title,
                    color = if (focused) Color.Black else TvColors.textPrimary,
                    style = tvItemTitle,
                )

                // An empty subtitle removes the second line entirely. A non-empty one is cut to a
                // single ellipsized line, so every row keeps the 45dp height.
                if (subtitle.isNotEmpty()) {
                    Text(
                        text = subtitle,
                        color = if (focused) TvColors.textSecondaryFocused else TvColors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = tvItemSubtitle,
                    )
                }
            }

            if (hasChildren) {
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    tint = if (focused) Color.Black else TvColors.icon,
                )
            }
        }
    }
}

/**
 * The switch state is local. It is seeded from isEnabled on first composition and is not keyed, so
 * a later isEnabled from the controller does not reset it while this row stays composed.
 */
@Composable
private fun LazyItemScope.ColumnAutoPlaybackItem(
    icon: Int,
    title: String,
    isEnabled: Boolean,
    onAction: (SettingsAction) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val checked = remember { mutableStateOf(isEnabled) }

    Row(
        modifier = Modifier
            .background(
                if (focused) Color.White else Color.Transparent,
                RoundedCornerShape(9.dp),
            )
            .height(45.dp)
            .fillParentMaxWidth()
            .padding(start = 12.dp, end = 9.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // The flip happens before the action is sent, so the action carries the new value:
                // a switch that was off sends AutoPlaybackToggled(true).
                checked.value = !checked.value
                onAction(SettingsAction.AutoPlaybackToggled(checked.value))
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = if (focused) Color.Black else TvColors.icon,
        )

        Text(
            text = title,
            modifier = Modifier
                .padding(start = 10.5.dp)
                .weight(1f),
            color = if (focused) Color.Black else TvColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = tvItemTitle,
        )

        TvSwitch(checked, focused)
    }
}

/**
 * Only the Speed sub-list has a bottom row. For every other state this composable emits nothing,
 * and the list's weight takes the freed space.
 */
@Composable
private fun BottomPanel(
    selectedItem: SettingsItem?,
    onAction: (SettingsAction) -> Unit,
) {
    if (selectedItem is SettingsItems.Speed) {
        ColumnSpeedSaveItem(
            isChecked = selectedItem.isSpeedSaved,
            modifier = Modifier.padding(bottom = 24.5.dp),
            onAction = onAction,
        )
    }
}

/**
 * Works like the auto-playback row but fills the column width rather than the lazy parent's width.
 * It is seeded once from isSpeedSaved and sends SpeedSaveToggled with the value after the flip.
 */
@Composable
private fun ColumnSpeedSaveItem(
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    onAction: (SettingsAction) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val checked = remember { mutableStateOf(isChecked) }

    Row(
        modifier = Modifier
            .then(modifier)
            .background(
                if (focused) Color.White else Color.Transparent,
                RoundedCornerShape(9.dp),
            )
            .height(45.dp)
            .fillMaxWidth()
            .padding(start = 12.dp, end = 9.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                checked.value = !checked.value
                onAction(SettingsAction.SpeedSaveToggled(checked.value))
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.tv_settings_save_speed),
            modifier = Modifier.weight(1f),
            color = if (focused) Color.Black else TvColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = tvItemTitle,
        )

        TvSwitch(checked, focused)
    }
}

/**
 * It only reads the state it is given; the owning row changes it. Focus swaps the checked colors
 * to black on the white focused background, and the checked track is the thumb color at 48% alpha.
 */
@Composable
private fun TvSwitch(
    checked: MutableState<Boolean>,
    focused: Boolean,
) {
    val colors = SwitchDefaults.colors(
        checkedThumbColor = if (focused) Color.Black else Color.White,
        checkedTrackColor = if (focused) {
            Color.Black.copy(alpha = 0.48f)
        } else {
            Color.White.copy(alpha = 0.48f)
        },
        uncheckedThumbColor = TvColors.icon,
        uncheckedTrackColor = TvColors.textSecondaryFocused.copy(alpha = 0.38f),
    )
    // The row owns the click handling, the switch only shows the state
    Switch(
        checked = checked.value,
        onCheckedChange = null,
        colors = colors,
    )
}

/**
 * The background picks the first case that holds: focus gives white, then isSelected gives the
 * surface color, and otherwise it is transparent. The graphicsLayer alpha of 0.5 for disabled rows
 * dims the whole row, background included.
 */
@Composable
private fun ColumnSubItem(
    focused: Boolean,
    title: String,
    subtitle: String,
    isSelected: Boolean,
    isEnabled: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(
                when {
                    focused -> Color.White
                    isSelected -> TvColors.surface
                    else -> Color.Transparent
                },
                RoundedCornerShape(9.dp),
            )
            .padding(start = 12.dp, end = 9.dp)
            .graphicsLayer { alpha = if (isEnabled) 1f else 0.5f },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.5.dp),
        ) {
            Text(
                text = title,
                color = when {
                    focused -> Color.Black
                    isSelected -> TvColors.accent
                    else -> TvColors.textPrimary
                },
                style = tvItemTitle,
            )

            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = if (focused) TvColors.textSecondaryFocused else TvColors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = tvItemSubtitle,
                )
            }
        }

        // The check mark follows isSelected, not focus, so the chosen option stays marked while
        // focus moves over other rows.
        if (isSelected) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                tint = if (focused) Color.Black else TvColors.accent,
            )
        }
    }
}
