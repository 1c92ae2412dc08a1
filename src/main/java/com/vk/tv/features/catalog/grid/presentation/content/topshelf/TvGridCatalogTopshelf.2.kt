package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import android.view.KeyEvent as AndroidKeyEvent

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.Icon
import com.vk.core.compose.component.Text
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TopshelfAction
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TvGridTopshelfState
import com.vk.tv.presentation.common.compose.components.IconButton
import com.vk.tv.presentation.common.compose.components.VkTvButton
import com.vk.tv.presentation.common.compose.components.VkTvButtonDefaults

import icons.KitRes

import resources.R

import com.vk.tv.presentation.common.compose.theme.VkTvTheme

import utils.itemCount

/**
 * Top-level flags are read once, on first access to this file, so later toggle changes are not
 * seen here.
 */
private val showCardsFilmsDesign = TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_TOPSHELF_FILMS_DESIGN.a()
    .not()

private val showNotificationsOnLiveWithStartDateEnabled =
    TvAppFeatures.Type.FEATURE_SMART_TV_NOTIFICATIONS_LIVE_START.a()

private val showNotificationsOnLiveWithStartDateEnabledForSport =
    TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START.a()

/**
 * Alpha 0x0A is about 4% opaque black.
 */
private val shadow: Shadow = Shadow(
    color = Color(0x0A000000),
    blurRadius = 14f,
    offset = Offset(
        x = 2f,
        y = 2f
    )
)

/**
 * Ease-out curve: starts fast and settles at the end.
 */
private val standardEasing = CubicBezierEasing(0f, 0f, 0.58f, 1f)

private val dotSizeAnimationSpec = tween<Dp>(
    durationMillis = 300,
    easing = standardEasing
)

@Composable
private fun getStreamPrimaryButtonTitleAndIcon(
    item: Topshelf.TopshelfStreamItem
): Pair<String, Painter> {
    // Upcoming streams need either notification flag, and hasStartDate is tested first, so an
    // upcoming stream without a start date falls to the cancel-reminder label.
    val content = item.content
    return if (
        (showNotificationsOnLiveWithStartDateEnabled || showNotificationsOnLiveWithStartDateEnabledForSport) && content is TvStream && content.liveStatus == TvLiveStatus.Upcoming && content.hasStartDate
    ) {
        stringResource(id = R.string.layout_button_remind) to KitRes.Icon24.StartEvent()
    } else if ((showNotificationsOnLiveWithStartDateEnabled || showNotificationsOnLiveWithStartDateEnabledForSport) && content is TvStream && content.liveStatus == TvLiveStatus.Upcoming) {
        stringResource(id = R.string.smart_tv_cancel_reminder) to KitRes.Icon24.NotificationOff()
    } else {
        stringResource(id = R.string.grid_layout_button_watch) to KitRes.Icon24.PlayCircle()
    }
}

@Composable
private fun MuteButton(
    isMuted: Boolean,
    onClick: (TopshelfAction) -> Unit
) {
    val size = 44.dp
    IconButton(
        modifier = Modifier
            .testTag("tv_grid_catalog_topshelf_mute_button")
            .size(size),
        painter = if (isMuted) {
            KitRes.Icon24.SoundOff()
        } else {
            KitRes.Icon24.SoundOn()
        },
        onClick = {
            onClick(TopshelfAction.OnChangeMuteStatusClick)
        },
        shape = RoundedCornerShape(9.dp),
    )
}

@Composable
private fun PrimaryButton(
    params: TopshelfHeaderParams,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) = params.state.currentItem?.let {
    val currentlyDisplayedItem = params.currentlyDisplayedItem

    val (text, icon) = when {
        // A non-null action wins over the stream label and carries no icon.
        currentlyDisplayedItem?.action != null -> {
            stringResource(id = R.string.grid_catalog_add_child_profile_button_text) to null
        }

        currentlyDisplayedItem is Topshelf.TopshelfStreamItem -> {
            getStreamPrimaryButtonTitleAndIcon(item = currentlyDisplayedItem)
        }

        else -> {
            stringResource(id = R.string.grid_layout_button_watch) to KitRes.Icon24.PlayCircle()
        }
    }

    VkTvButton(
        onClick = {
            dispatchPrimaryButtonClick(
                currentlyDisplayedItem = currentlyDisplayedItem,
                onPrimaryButtonAction = params.onPrimaryButtonAction,
                onAction = params.onAction
            )
        },
        modifier = modifier
            .testTag("tv_grid_catalog_topshelf_action_button")
            .focusRequester(params.focusRequester)
            .focusProperties {
                // A disabled button cannot take focus.
                canFocus = enabled
                x(FocusRequester.b())
            }
            .onKeyEvent { event: KeyEvent ->
                handlePrimaryButtonKey(
                    event,
                    params.canChangeVisibility,
                    params.openMenu
                )
            },
        color = VkTvButtonDefaults.primaryColor,
        interactionSource = interactionSource,
        shape = RoundedCornerShape(9.dp),
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = if (params.design == TopshelfDesign.CARDS) 12.dp else 34.dp,
                vertical = if (params.design == TopshelfDesign.CARDS) 9.5.dp else 12.dp
            )
        ) {
            if (icon != null) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
            Text(
                text = text,
                modifier = Modifier
                    .testTag("tv_components_button_text")
                    .padding(start = if (currentlyDisplayedItem?.action == null) 9.dp else 0.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VkTvTheme.typography.button
            )
        }
    }
}

private fun dispatchPrimaryButtonClick(
    currentlyDisplayedItem: Topshelf.TopshelfItem?,
    onPrimaryButtonAction: (TopshelfPrimaryButtonAction) -> Unit,
    onAction: (TopshelfAction) -> Unit
) {

    when {
        // The child-profile action outranks content, so such an item never opens its content even
        // when it has some.
        currentlyDisplayedItem?.action == Topshelf.TopshelfAction.CREATE_CHILD_PROFILE -> onPrimaryButtonAction(TopshelfPrimaryButtonAction.CreateChildProfile)
        // A null item, or one with null content, dispatches nothing and the click is dropped.
        currentlyDisplayedItem != null && currentlyDisplayedItem.content != null -> {

            if ((showNotificationsOnLiveWithStartDateEnabled || showNotificationsOnLiveWithStartDateEnabledForSport) && currentlyDisplayedItem is Topshelf.TopshelfStreamItem && currentlyDisplayedItem.content is TvStream) {
                // Any upcoming stream toggles the reminder and returns early, so OpenContent is
                // skipped whether or not it has a start date.
                if ((currentlyDisplayedItem.content as TvStream).liveStatus == TvLiveStatus.Upcoming) {
                    onAction(TopshelfAction.SetNotificationOnUpcomingLiveClick(currentlyDisplayedItem))
                    return
                }
            }

            // Content was checked non-null in the branch condition above.
            onPrimaryButtonAction(TopshelfPrimaryButtonAction.OpenContent(currentlyDisplayedItem.content!!))
        }
    }
}

// Back only hides the topshelf and is not consumed; left also opens the menu
private fun handleMenuKey(
    event: KeyEvent,
    canChangeVisibility: MutableState<Boolean>,
    openMenu: () -> Unit
): Boolean {
    // Only key-down acts, so one press triggers once and the key-up is ignored.
    if (event.type != KeyEventType.KeyDown) return false
    return when (event.key.nativeKeyCode) {
        AndroidKeyEvent.KEYCODE_BACK -> {
            canChangeVisibility.value = false
            false
        }

        AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
            canChangeVisibility.value = false
            openMenu.invoke()
            true
        }

        else -> false
    }
}

private fun handleDpadKeyEvent(
    event: KeyEvent,
    isCardsDesign: Boolean,
    params: TopshelfKeyEventParams
): Boolean = when (event.key.nativeKeyCode) {
    // Outside the cards design center and enter are not consumed and fall through to the button's
    // own click handling.
    AndroidKeyEvent.KEYCODE_DPAD_CENTER, AndroidKeyEvent.KEYCODE_ENTER -> if (isCardsDesign) {
        dispatchPrimaryButtonClick(
            currentlyDisplayedItem = params.state.currentItem,
            onPrimaryButtonAction = params.onPrimaryButtonAction,
            onAction = params.onAction
        )
        true
    } else false

    AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
        // Only the first item in the cards design leaves for the menu; elsewhere, including index
        // 0 in other designs, left steps back.
        if (params.state.currentItemIndex == 0 && isCardsDesign) {
            params.canChangeVisibility.value = false
            params.openMenu.invoke()
        } else {
            params.onAction.invoke(TopshelfAction.OnDotClick.Previous)
        }
        true
    }

    // Right is always consumed and asks for the next item, with no end check here.
    AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
        params.onAction
            .invoke(TopshelfAction.OnDotClick.Next)
        true
    }

    else -> false
}

// Keeps the selected dot visible when the indicator holds at least seven dots
private suspend fun scrollTopshelfDots(
    state: TvGridTopshelfState,
    prevItemIndex: Int,
    listState: LazyListState,
    localDensity: Density
) {
    // One dot step is 10dp, which is 20px at density 2.
    val scrollStep = with(localDensity) { 10.dp.toPx() }
    // With fewer than seven dots all fit, so no scrolling is done.
    if (itemCount(state.items) >= 7) {
        when {
            state.selectedDotIndex == 0 -> listState.J(0)

            // The last dot passes count - 7: with 10 items that is 3, so the final seven dots are
            // 3..9.
            state.selectedDotIndex == itemCount(state.items) - 1 ->
                listState.J(itemCount(state.items) - 7)

            // Moving back onto the first visible dot shifts the row one step left; moving forward
            // onto the last visible dot shifts it one step right.
            state.selectedDotIndex == state.firstVisibleDotIndex && state.selectedDotIndex < prevItemIndex ->
                listState.animateScrollBy(-scrollStep)

            state.selectedDotIndex == state.lastVisibleDotIndex && state.selectedDotIndex > prevItemIndex ->
                listState.animateScrollBy(scrollStep)

            // Strictly inside the window the scroll follows the index change: going from 2 to 5
            // moves 3 * 10dp = 30dp.
            state.selectedDotIndex > state.firstVisibleDotIndex && state.selectedDotIndex < state.lastVisibleDotIndex ->
                listState.animateScrollBy((state.selectedDotIndex - prevItemIndex) * scrollStep)
        }
    }
}

private fun isStreamItemActionable(item: Topshelf.TopshelfStreamItem, state: TvGridTopshelfState): Boolean {
    val pool = state.playerState.pool
    return when {
        // A preview video counts only while a player pool exists.
        item.previewVideo != null && pool != null -> true
        else -> item.content?.let {
            // Without a preview, any non-stream content, or a stream that has started, needs the
            // pool; null content gives false.
            pool != null && (it !is TvStream || it.liveStatus == TvLiveStatus.Started)
        } ?: false
    }
}

private fun isDefaultItemActionAvailable(item: Topshelf.TopshelfDefaultItem, state: TvGridTopshelfState): Boolean =
    item.previewVideo != null && state.playerState.pool != null
