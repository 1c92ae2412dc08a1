/*
 * Renders a TV settings screen with Compose: a title, a lazy list of toggle rows, and a snackbar
 * that reports a toggle's new state. A feature obtained through rememberFeature supplies the
 * state, and content is drawn only while that state is Main. Row toggles become actions dispatched
 * to the feature, and the resulting state drives the snackbar and focus. External actions are
 * taken from getAction and dispatched one at a time. Focus is requested on the list at start,
 * whenever the state carries DefaultFocusTarget, and when the lifecycle effect runs its second
 * callback.
 */
package com.vk.tv.features.settings.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import com.vk.core.compose.component.VkSwitch
import com.vk.core.compose.component.Text
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.VkTvSwitch
import com.vk.tv.presentation.common.compose.components.VkTvSwitchColors
import screenlifecycle.ScreenLifecycle
import com.vk.tv.presentation.common.compose.lifecycle.TvFragmentLifecycleEffect
import androidx.compose.ui.res.painterResource
import icons.TvIcons
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.R
import tvsettings.TvSettingItem
import tvsettings.TvSettingsStorage
import com.vk.tv.features.settings.presentation.SettingsFeature as TvSettingsFeature
import com.vk.tv.features.settings.presentation.SettingsState as TvSettingsState
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.common.compose.mvi.TvComposeThemeProvider

/**
 * Entry composable: getAction is polled for pending actions, and lifecycle is handed to
 * TvFragmentLifecycleEffect.
 */
@Composable
public fun TvSettingsContentView(
    getAction: () -> TvSettingsAction?,
    lifecycle: ScreenLifecycle,
) {
    // Seeded by one getAction call in the first composition; remember stops recomposition from
    // calling it again, so later calls happen only in the action effect below.
    var action by remember { mutableStateOf(getAction()) }
    TvComposeThemeProvider.Theme {
        val settingsFeature: TvSettingsFeature = rememberFeature(TvSettingsFeature.SettingsFeatureFactory())
        val state by settingsFeature.state.collectAsState()
        // Null for any state other than Main; the snackbar and list rows are then skipped while
        // the title still shows.
        val featureUi = state as? TvSettingsState.Main
        val focusRequester = remember { FocusRequester() }
        val coroutineScope = rememberCoroutineScope()

        // Keyed on Unit, so it runs once per entry into composition; the collector it launches
        // keeps running until this composable leaves composition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            coroutineScope.launch {
                // Only Main states whose focus is DefaultFocusTarget move focus back to the list;
                // every other emission is ignored.
                settingsFeature.state.collect { settingsState ->
                    when (settingsState) {
                        is TvSettingsState.Main ->
                            if (settingsState.focus is SettingsFocusTarget.DefaultFocusTarget) {
                                focusRequester.requestFocus()
                            }
                    }
                }
            }
        }

        // Sends the held action, then takes the next one from getAction.
        LaunchedEffect(action) {
            // Skips dispatch when nothing is pending, but the next getAction call below still
            // happens.
            if (action != null) {
                action?.let { settingsFeature.dispatch(it) }
            }
            // A new value changes the effect key and restarts it; an equal value or null after
            // null does not, which ends the loop. Example: getAction yields A then null; A is
            // dispatched, action becomes null, the effect reruns, nothing is sent, null is stored
            // again and no restart follows.
            action = getAction()
        }

        // Only the second callback does work; the first is empty.
        TvFragmentLifecycleEffect(
            {},
            { requestInitialFocus(focusRequester, settingsFeature) },
            lifecycle,
        )

        Box(
            modifier = Modifier.testTag("tv_settings_content"),
        ) {
            // Placed first in the Box, so the title and list drawn after it are layered above it.
            featureUi?.let { settingsStateSpec ->
                SettingChangedSnackbar(
                    state = settingsStateSpec,
                    sendAction = settingsFeature::dispatch,
                )
            }

            Text(
                text = stringResource(R.string.tv_settings_title),
                modifier =
                    Modifier
                        .testTag("tv_settings_title")
                        .padding(start = 30.dp, top = 24.dp),
                color = VkTvTheme.colors.text.primary,
                style = VkTvTheme.typography.title1,
            )

            // The only node that receives focusRequester, so every focus request in this file
            // targets this list; its 80dp top padding keeps it below the title.
            LazyColumn(
                modifier =
                    Modifier
                        .focusRequester(focusRequester)
                        .padding(start = 18.dp, top = 80.dp)
                        .testTag("tv_settings_list"),
            ) {
                featureUi?.let { settingsStateSpec ->
                    buildSettingsList(settingsStateSpec, settingsFeature)
                }
            }
        }
    }
}

/**
 * Called by TvFragmentLifecycleEffect on focus entry. It moves focus to the list, then sends Clear.
 */
private fun requestInitialFocus(
    focusRequester: FocusRequester,
    settingsFeature: TvSettingsFeature,
) {
    // Runs before the dispatch, so focus has already been requested when the feature handles
    // RestoreFocus.
    focusRequester.requestFocus()

    settingsFeature.dispatch(TvSettingsAction.RestoreFocus)
}

private fun LazyListScope.buildSettingsList(
    settings: TvSettingsState.Main,
    settingsFeature: TvSettingsFeature,
) {
    val tvSettingItems = settings.settingList

    // Keys must be unique in a LazyColumn, so the list cannot hold two items with equal hash
    // codes.
    items(
        items = tvSettingItems,
        key = { tvSettingItem -> tvSettingItem.hashCode() },
    ) { tvSettingItem ->
        SettingsItem(
            tvSettingsItem = tvSettingItem,
            onTvSettingsAction = {
                settingsFeature.dispatch(it)
            },
            useTvSwitch = settings.newSwitchEnabled,
        )
    }
}

/** Dismisses the shown snackbar whenever the host is placed again after its first placement. */
private fun Modifier.onSnackbarPlaced(
    snackbarHostState: SnackbarHostState,
    sendAction: (TvSettingsAction) -> Unit,
    layoutCoordinates: MutableState<LayoutCoordinates?>,
): Modifier =
    onGloballyPositioned { coordinates ->
        if (layoutCoordinates.value != null) {
            // Reached only after a first placement has been recorded, so the first layout of the
            // host never dismisses anything.
            snackbarHostState.currentSnackbarData?.dismiss()

            sendAction(TvSettingsAction.CloseSnackbar)
        }
        layoutCoordinates.value = coordinates
    }

@Composable
private fun SettingChangedSnackbar(
    state: TvSettingsState.Main,
    sendAction: (TvSettingsAction) -> Unit,
) {
    // Remembered, so a queued or visible snackbar survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val layoutCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }

    SnackbarHost(
        hostState = snackbarHostState,
        modifier =
            Modifier
                .onSnackbarPlaced(snackbarHostState, sendAction, layoutCoordinates)
                .padding(end = 42.dp)
                .fillMaxWidth()
                .testTag("tv_setting_changed_snackbar_host_state"),
        snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) },
    )

    // Computed in each composition from the current item and autoplayEnabled, and the effect uses
    // the value from the composition that started it. Example: autoplayEnabled true gives the
    // enabled string.
    val message =
        when (state.currentItem) {
            TvSettingItem.Default ->
                when (state.autoplayEnabled) {
                    true -> stringResource(R.string.tv_settings_item_enabled)
                    false -> stringResource(R.string.tv_settings_item_disabled)
                }
        }

    LaunchedEffect(state.showSnackBar) {
        layoutCoordinates.value = null
        if (state.showSnackBar) {
            // Dismisses any visible snackbar first, so the new message does not wait behind it in
            // the host's queue.
            snackbarHostState.currentSnackbarData?.dismiss()

            launch {
                // showSnackbar suspends until the snackbar hides; NonCancellable keeps it running
                // when a change in showSnackBar restarts the effect and cancels its scope.
                withContext(NonCancellable) {
                    snackbarHostState.showSnackbar(
                        message = message,
                        duration = SnackbarDuration.Short,
                    )
                }
            }

            // Sent right after the launch, without waiting for the snackbar to hide.
            sendAction(TvSettingsAction.CloseSnackbar)
        }
    }
}

@Composable
internal fun SettingsItem(
    tvSettingsItem: TvSettingItem,
    onTvSettingsAction: (TvSettingsAction) -> Unit,
    useTvSwitch: Boolean = false,
) {
    // Each item type maps to a row composable; Default maps to a switch row.
    when (tvSettingsItem) {
        TvSettingItem.Default ->
            SwitcherSettingItem(
                tvSettingItem = tvSettingsItem,
                onTvSettingsAction = onTvSettingsAction,
                useTvSwitch = useTvSwitch,
            )
    }
}

@Composable
private fun SwitcherSettingItem(
    tvSettingItem: TvSettingItem,
    onTvSettingsAction: (TvSettingsAction) -> Unit,
    useTvSwitch: Boolean,
) {
    // Shared with clickableSingle, so hasFocus follows the row's focus and drives the background,
    // text, icon and switch colors.
    val interaction = remember { MutableInteractionSource() }
    val hasFocus by interaction.collectIsFocusedAsState()

    // Seeded once per row from TvSettingsStorage; afterwards only local toggles change it, not
    // feature state.
    val checked = remember { mutableStateOf(isSwitchDefaultChecked(tvSettingItem)) }

    val backgroundColor =
        if (hasFocus) {
            // A white fill marks the focused row, and the row has no fill otherwise.
            Color.White
        } else {
            Color.Transparent
        }

    // A click flips the local value first and then sends it. Example: false becomes true and
    // OnAutoplaySwitchClicked(true) is dispatched.
    Row(
        modifier =
            Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(9.dp),
                ).clickableSingle(
                    interactionSource = interaction,
                    onClickWithDelay = {
                        checked.value = !getChecked(checked)
                        onTvSettingsAction.invoke(createToggleAction(tvSettingItem, getChecked(checked)))
                    },
                ).testTag(tag = "tv_settings_item"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 10.5.dp),
        ) {
            TintedSectionIcon(
                tvSettingItem = tvSettingItem,
                hasFocus = hasFocus,
            )
        }

        // Fixed 395dp width; the title and description each stay on one line and end with an
        // ellipsis when too long.
        Column(
            modifier =
                Modifier
                    .width(395.dp)
                    .padding(top = 4.5.dp, bottom = 6.dp),
        ) {
            Text(
                text = getTitle(tvSettingItem),
                color = getTitleColor(hasFocus),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VkTvTheme.typography.textMedium,
            )

            Text(
                text = getDescription(tvSettingItem),
                modifier = Modifier.padding(top = 1.5.dp),
                color = getDescriptionColor(hasFocus),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VkTvTheme.typography.text,
            )
        }

        // Both branches share the same padding and test tag, and they read and write the same
        // checked state; only the component and its callback differ.
        if (useTvSwitch) {
            VkTvSwitch(
                onCheckedChange = {
                    toggleSwitchValue(onTvSettingsAction, tvSettingItem, checked, it)
                },
                colors = VkTvSwitchColors(VkTvTheme.colors).switchColors(hasFocus),
                isChecked = getChecked(checked),
                modifier =
                    Modifier
                        .padding(start = 10.5.dp, end = 9.dp)
                        .testTag(tag = "tv_settings_item_switch"),
            )
        } else {
            VkSwitch(
                checked = getChecked(checked),
                onCheckedChange = {
                    toggleSwitchValueCompact(onTvSettingsAction, tvSettingItem, checked, it)
                },
                modifier =
                    Modifier
                        .padding(start = 10.5.dp, end = 9.dp)
                        .testTag(tag = "tv_settings_item_switch"),
            )
        }
    }
}

/**
 * Default resolves to a fixed string resource, and getTitle below follows the same pattern.
 */
@Composable
private fun getDescription(tvSettingItem: TvSettingItem): String =
    when (tvSettingItem) {
        TvSettingItem.Default ->
            stringResource(R.string.tv_settings_item_description)
    }

@Composable
private fun getTitle(tvSettingItem: TvSettingItem): String =
    when (tvSettingItem) {
        TvSettingItem.Default ->
            stringResource(R.string.tv_settings_item_title)
    }

@Composable
private fun TintedSectionIcon(
    tvSettingItem: TvSettingItem,
    hasFocus: Boolean,
) {
    Icon(
        painter = getIcon(tvSettingItem),
        contentDescription = null,
        modifier = Modifier.size(21.dp),
        tint = getIconColor(hasFocus),
    )
}

/**
 * Uses the secondary color on focus and the inactive color otherwise, matching the title's focus
 * switching.
 */
@Composable
private fun getDescriptionColor(hasFocus: Boolean): Color =
    if (hasFocus) {
        VkTvTheme.colors.text.secondary
    } else {
        VkTvTheme.colors.text.inactive
    }

private fun getChecked(checkedState: MutableState<Boolean>): Boolean = checkedState.value

/**
 * The action carries the value the switch now shows, not the previous one.
 */
private fun createToggleAction(
    tvSettingItem: TvSettingItem,
    checked: Boolean,
): TvSettingsAction =
    when (tvSettingItem) {
        TvSettingItem.Default -> TvSettingsAction.OnAutoplaySwitchClicked(checked)
    }

@Composable
private fun getTitleColor(hasFocus: Boolean): Color =
    if (hasFocus) {
        VkTvTheme.colors.text.primary
    } else {
        VkTvTheme.colors.text.inactive
    }

@Composable
private fun getIconColor(hasFocus: Boolean): Color = getTitleColor(hasFocus)

/**
 * Used by VkTvSwitch. It stores the switch's new value and then reports it, leaving the local
 * state and the sent action in agreement.
 */
private fun toggleSwitchValue(
    onTvSettingsAction: (TvSettingsAction) -> Unit,
    tvSettingItem: TvSettingItem,
    checked: MutableState<Boolean>,
    isChecked: Boolean,
) {
    // The local value is written before the action is sent, so the switch already shows the new
    // value when the feature processes the action.
    checked.value = isChecked
    onTvSettingsAction.invoke(createToggleAction(tvSettingItem, isChecked))
}

@Composable
private fun getIcon(tvSettingItem: TvSettingItem): Painter =
    when (tvSettingItem) {
        TvSettingItem.Default -> painterResource(TvIcons.settingsItem)
    }

/**
 * Reads the stored autoplay flag directly instead of the feature state's autoplayEnabled.
 */
private fun isSwitchDefaultChecked(tvSettingItem: TvSettingItem): Boolean =
    when (tvSettingItem) {
        TvSettingItem.Default -> TvSettingsStorage.autoplayEnabled()
    }

/**
 * Used by VkSwitch. The body is the same as toggleSwitchValue.
 */
private fun toggleSwitchValueCompact(
    onTvSettingsAction: (TvSettingsAction) -> Unit,
    tvSettingItem: TvSettingItem,
    checked: MutableState<Boolean>,
    isChecked: Boolean,
) {
    checked.value = isChecked
    onTvSettingsAction.invoke(createToggleAction(tvSettingItem, isChecked))
}
