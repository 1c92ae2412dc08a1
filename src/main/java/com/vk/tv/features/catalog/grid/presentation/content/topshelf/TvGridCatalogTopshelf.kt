/*
 * Builds the Compose UI for a TV catalog topshelf. A trailer video or still image fills the
 * background under gradient overlays, with an animated block of title, description, metadata and
 * buttons on top, and a slide indicator that is either a row of progress dots or a row of stream
 * cards depending on TopshelfDesign. TopShelfContent wires the pieces together: it holds local
 * state for the visible item, header focus and a black-overlay flag, and hands them to the header,
 * trailer, overlays and indicator through parameter holders. Switching slides runs as a timed
 * sequence: show the black overlay, swap the visible item, hide the overlay, then clear the
 * switching flag. D-pad, Enter and Back keys go through small handlers that either send
 * TopshelfAction values through onAction or hide the shelf and open the menu, and feature toggles
 * read at the top level turn on the reminder buttons for upcoming streams.
 */
package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TvGridTopshelfState
import ux.toDotItems
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import com.vk.core.compose.component.Icon
import com.vk.core.compose.component.Text
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TopshelfAction
import com.vk.tv.presentation.common.compose.components.IconButton
import com.vk.tv.presentation.common.compose.components.VkTvButton
import com.vk.tv.presentation.common.compose.components.VkTvButtonDefaults
import icons.KitRes
import resources.R
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import utils.itemCount
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.fresco.FrescoImage
import com.vk.tv.presentation.common.compose.components.uiPrimaryButton
import icons.TvIcons
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalWindowInfo
import com.vk.tv.utils.smoothScrollToItem
import dimens.pxToDp
import kotlinx.coroutines.delay
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import com.vk.tv.presentation.common.compose.components.media.MediaResourcePlayer
import com.vk.tv.presentation.common.compose.components.media.TrailerFilePlayer
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.input.key.NativeKeyEvent
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextAlign
import com.vk.core.compose.component.VkIcon
import com.vk.tv.utils.upcomingStartText
import coreicons.AppIcons
import coretheme.VkTheme
import textutils.join
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.CircleShape
import ux.toItemList
import ux.toStableList

/**
 * Top-level property, so the toggle is read once when the file's class is initialized and not on
 * each recomposition. The value is true when the films-design toggle is off.
 */
val sportTopshelfFilmsDesignDisabled = !TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_TOPSHELF_FILMS_DESIGN.isEnabled()
/**
 * Read once at initialization, like the other top-level toggle flags in this file.
 */
val notificationsLiveStartEnabled = TvAppFeatures.Type.FEATURE_SMART_TV_NOTIFICATIONS_LIVE_START.isEnabled()
//Определяет, можно ли выводить кнопку и функционал для получения уведомления о начале трансляции
val sportNotifyLiveStartEnabled = TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START.isEnabled()

// Dark gradient going from transparent to opaque
val gradientColors = listOf(
    Color(0x000A0A0A),
    Color(0x030A0A0A),
    Color(0x0A0A0A0A),
    Color(0x140A0A0A),
    Color(0x260A0A0A),
    Color(0x3B0A0A0A),
    Color(0x540A0A0A),
    Color(0x700A0A0A),
    Color(0x8F0A0A0A),
    Color(0xAB0A0A0A),
    Color(0xC40A0A0A),
    Color(0xD90A0A0A),
    Color(0xEB0A0A0A),
    Color(0xF50A0A0A),
    Color(0xFC0A0A0A),
    Color(0xFF0A0A0A),
)

// Same gradient going from opaque to transparent
val reversedGradientColors = listOf(
    Color(0xFF0A0A0A),
    Color(0xFC0A0A0A),
    Color(0xF50A0A0A),
    Color(0xEB0A0A0A),
    Color(0xD90A0A0A),
    Color(0xC40A0A0A),
    Color(0xAB0A0A0A),
    Color(0x8F0A0A0A),
    Color(0x700A0A0A),
    Color(0x540A0A0A),
    Color(0x3B0A0A0A),
    Color(0x260A0A0A),
    Color(0x140A0A0A),
    Color(0x0A0A0A0A),
    Color(0x030A0A0A),
    Color(0x000A0A0A),
)

/**
 * Same color, offset and blur as `shadow` and `topshelfTextShadow` further down.
 */
val textShadow = Shadow(
    color = Color(0x0A000000),
    offset = Offset(2f, 2f),
    blurRadius = 14f,
)

/**
 * Control points (0,0) and (0.58,1) give an ease-out curve: motion starts fast and slows into the
 * target. It is shared by the dot specs below and by the title fade in
 * AnimatedTitleAndDescriptionWithButtons.
 */
val standardEasing = CubicBezierEasing(0f, .0f, 0.58f, 1f)
/**
 * 300 ms with no delay. Dot uses it for the height, width and progress-fill width animations, so
 * they all move in step.
 */
val dotSizeAnimationSpec = tween<Dp>(
    durationMillis = 300,
    delayMillis = 0,
    easing = standardEasing
)
/**
 * Float counterpart of dotSizeAnimationSpec with the same timing. Dot uses it for the opacity of
 * the selected dot's fill.
 */
val floatAnimationSpec = tween<Float>(
    durationMillis = 300,
    delayMillis = 0,
    easing = standardEasing
)

/**
 * Draws the dot indicator at the bottom center of the shelf. The row is 90dp wide, which fits
 * exactly seven dots when one is selected: six 6dp dots plus one 30dp dot plus six 4dp gaps = 36 +
 * 30 + 24 = 90. prevItemIndex is the index of the item shown before, and the scroll helper
 * compares it with the selected dot to choose a direction.
 */
@Composable
fun BoxScope.DotsAndProgress(
    state: TvGridTopshelfState,
    prevItemIndex: Int,
) {
    // Remembered so the row's scroll offset survives recomposition, because the effect below
    // scrolls it in steps relative to where it already is.
    val listState = rememberLazyListState()
    // Density is captured during composition because the suspend scroll helper has to turn dp
    // steps into pixels outside of composition.
    val localDensity = LocalDensity.current

    // Keep the current dot visible when the selected item changes
    LaunchedEffect(state.currentIndex) {
        // LaunchedEffect cancels a scroll that is still running when currentIndex changes again,
        // and then starts a new one for the latest index.
        scrollToCurrentDot(state, prevItemIndex, listState, localDensity)
    }

    // Height is 6dp to match a dot, and the spacing of 4dp together with a 6dp dot makes up the
    // 10dp scroll step used when the row scrolls.
    LazyRow(
        modifier = Modifier
            .testTag("tv_grid_catalog_topshelf_list_item")
            .padding(bottom = 48.dp)
            .width(90.dp)
            .height(6.dp)
            .align(Alignment.BottomCenter),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        itemsIndexed(state.items.toDotItems()) { index, dot ->
            TopshelfDot(index = index, dot = dot, state = state)
        }
    }
}

/**
 * Places the description column at the bottom-left and, when the shown item can play, a mute
 * button at the bottom-right. Both use the alpha passed in, so they fade together during a slide
 * switch; only the column also moves by the offset.
 */
@Composable
fun BoxScope.DotsAnimatedTitleAndDescriptionWithButtons(
    params: TopshelfSlideParams,
    alpha: Float,
    offset: IntOffset,
) {
    // The offset is given as a lambda so it is applied during placement, and focusGroup makes the
    // buttons inside behave as one focus unit when D-pad focus moves in or out.
    Column(
        modifier = Modifier
            .testTag("tv_grid_catalog_topshelf_description")
            .align(Alignment.BottomStart)
            .padding(start = 30.dp, bottom = 30.dp)
            .offset { offset }
            .focusGroup()
            .graphicsLayer {
                this.alpha = alpha
            },
    ) {
        // Title and metadata are skipped until an item is visible, but the buttons are still
        // composed and receive a null item in that case.
        params.item.value?.let { currentItem: Topshelf.TopshelfItem ->
            TitleDescription(currentItem, params.design)
            MetaData(currentItem)
        }

        // All button callbacks and the focus requester are bundled into one holder, so the button
        // row gets the same callbacks as the slide params.
        TopshelfButtons(
            TopshelfButtonsParams(
                params.state,
                params.focusRequester,
                params.onShowLivePlayer,
                params.onItemClick,
                params.onButtonFocusChanged,
                params.onAction,
                params.item.value,
                params.design,
            )
        )
    }

    val shownItem = params.item.value
    // Decides whether the mute button appears. A default item needs a preview video and a player
    // pool; stream items have their own rule. Any other item subtype never shows the button.
    val isActionAvailable = when (shownItem) {
        is Topshelf.TopshelfDefaultItem -> isDefaultItemActionAvailable(shownItem, params.state)
        is Topshelf.TopshelfStreamItem -> isStreamItemActionAvailable(shownItem, params.state)
        else -> false
    }

    if (isActionAvailable) {
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 30.dp, bottom = 30.dp)
                .graphicsLayer {
                    this.alpha = alpha
                },
            contentAlignment = Alignment.Center,
        ) {
            // The icon reflects the player's current mute flag. The click only sends an action, so
            // the flag changes only once the action's handler updates the state.
            MuteButton(params.state.playerState.isMuted, params.onAction)
        }
    }
}

/**
 * True when the value returned for the films-design toggle is false.
 */
private val showCardsFilmsDesign = TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_TOPSHELF_FILMS_DESIGN.a()
    .not()

/**
 * Either this flag or the sport flag below turns on the remind and cancel-reminder labels and the
 * reminder click path for upcoming streams.
 */
private val showNotificationsOnLiveWithStartDateEnabled =
    TvAppFeatures.Type.FEATURE_SMART_TV_NOTIFICATIONS_LIVE_START.a()

private val showNotificationsOnLiveWithStartDateEnabledForSport =
    TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START.a()

/**
 * Faint shadow placed under white text, used by the metadata row and the titles.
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
 * Picks the primary button's label and icon for a stream item. Both reminder branches need at
 * least one reminder flag, TvStream content and Upcoming status. With a start date the button
 * offers a reminder; without one it offers to cancel a reminder. Example: an upcoming stream with
 * hasStartDate false and a flag on gets the cancel-reminder text with the notification-off icon.
 * Every other case, including all streams when both flags are off, gets the watch label.
 */
@Composable
private fun getStreamPrimaryButtonTitleAndIcon(
    item: Topshelf.TopshelfStreamItem
): Pair<String, Painter> {
    val content = item.content
    return if (
        (showNotificationsOnLiveWithStartDateEnabled || showNotificationsOnLiveWithStartDateEnabledForSport) && content is TvStream && content.liveStatus == TvLiveStatus.Upcoming && content.hasStartDate
    ) {
        // Checked first: an upcoming stream with a known start date gets the remind label and the
        // start-event icon.
        stringResource(id = R.string.layout_button_remind) to KitRes.Icon24.StartEvent()
    } else if ((showNotificationsOnLiveWithStartDateEnabled || showNotificationsOnLiveWithStartDateEnabledForSport) && content is TvStream && content.liveStatus == TvLiveStatus.Upcoming) {
        // Reached only when the first branch failed on hasStartDate, because the other conditions
        // are the same.
        stringResource(id = R.string.smart_tv_cancel_reminder) to KitRes.Icon24.NotificationOff()
    } else {
        // Fallback for started or finished streams, for non-stream content, or when reminders are
        // off.
        stringResource(id = R.string.grid_layout_button_watch) to KitRes.Icon24.PlayCircle()
    }
}

/**
 * A 44dp square icon button whose icon shows the current mute state. Every click sends the same
 * OnChangeMuteStatusClick action, whichever state it is in.
 */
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

/**
 * Composes nothing when the state has no current item, because the whole body runs inside let. The
 * label follows the displayed item: any non-null action gives the add-child-profile text with no
 * icon, a stream item uses the stream helper, and anything else gets the watch label.
 */
@Composable
private fun PrimaryButton(
    params: TopshelfHeaderParams,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) = params.state.currentItem?.let {
    val currentlyDisplayedItem = params.currentlyDisplayedItem

    // The order matters: the action check comes first, so a stream item that also carries an
    // action shows the child-profile text and not a stream label.
    val (text, icon) = when {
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

    // Clicking goes through the same dispatcher that Enter and D-pad center use in the cards
    // design, so clicks and key presses behave alike.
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
                // SelectedCard passes false here, which keeps the button out of focus traversal.
                // It then shows focus only through the interactions it emits into the interaction
                // source.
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
        // The cards design uses tighter padding (12dp by 9.5dp) than the other design (34dp by
        // 12dp).
        Row(
            modifier = Modifier.padding(
                horizontal = if (params.design == TopshelfDesign.CARDS) 12.dp else 34.dp,
                vertical = if (params.design == TopshelfDesign.CARDS) 9.5.dp else 12.dp
            )
        ) {
            // The icon is null only in the child-profile branch above.
            if (icon != null) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
            // The 9dp start padding separates the text from the icon. When an action is present
            // there is no icon, so the padding drops to 0.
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

/**
 * Turns a primary-button press into an action, checked in order. First, the child-profile action
 * asks to create a child profile. Next, for an item with content, an upcoming TvStream with
 * reminders on sends SetNotificationOnUpcomingLiveClick; otherwise the content is opened. A null
 * item, or an item with null content and no child-profile action, does nothing.
 */
private fun dispatchPrimaryButtonClick(
    currentlyDisplayedItem: Topshelf.TopshelfItem?,
    onPrimaryButtonAction: (TopshelfPrimaryButtonAction) -> Unit,
    onAction: (TopshelfAction) -> Unit
) {

    when {
        // Tested before content, so this item is handled even when its content is null.
        currentlyDisplayedItem?.action == Topshelf.TopshelfAction.CREATE_CHILD_PROFILE -> onPrimaryButtonAction(TopshelfPrimaryButtonAction.CreateChildProfile)
        currentlyDisplayedItem != null && currentlyDisplayedItem.content != null -> {

            // The reminder path also needs the item to be a stream item, so a default item with
            // TvStream content always opens the content.
            if ((showNotificationsOnLiveWithStartDateEnabled || showNotificationsOnLiveWithStartDateEnabledForSport) && currentlyDisplayedItem is Topshelf.TopshelfStreamItem && currentlyDisplayedItem.content is TvStream) {
                if ((currentlyDisplayedItem.content as TvStream).liveStatus == TvLiveStatus.Upcoming) {
                    onAction(TopshelfAction.SetNotificationOnUpcomingLiveClick(currentlyDisplayedItem))
                    // The early return keeps a reminder click from also falling through to opening
                    // the content.
                    return
                }
            }

            // Content was checked for null in this branch's condition.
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
    // Only key-down events are looked at. Key-up and every other type return false and keep
    // travelling to other handlers.
    if (event.type != KeyEventType.KeyDown) return false
    return when (event.key.nativeKeyCode) {
        // Back clears the visibility flag but returns false, so other handlers up the tree still
        // receive the Back press.
        AndroidKeyEvent.KEYCODE_BACK -> {
            canChangeVisibility.value = false
            false
        }

        // Left hides the shelf, opens the menu and consumes the key so focus does not move as
        // well.
        AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
            canChangeVisibility.value = false
            openMenu.invoke()
            true
        }

        else -> false
    }
}

/**
 * Handles D-pad keys on the shelf. Center and Enter act only in the cards design, where they
 * trigger the same dispatch as a primary-button click on the current item. Left on the first item
 * in the cards design hides the shelf and opens the menu; in every other case it asks for the
 * previous slide. Right always asks for the next slide. Example: in the dots design, Left at index
 * 0 still sends OnDotClick.Previous and is consumed.
 */
private fun handleDpadKeyEvent(
    event: KeyEvent,
    isCardsDesign: Boolean,
    params: TopshelfKeyEventParams
): Boolean = when (event.key.nativeKeyCode) {
    // Returns false outside the cards design, so Enter can reach the focused button there.
    AndroidKeyEvent.KEYCODE_DPAD_CENTER, AndroidKeyEvent.KEYCODE_ENTER -> if (isCardsDesign) {
        dispatchPrimaryButtonClick(
            currentlyDisplayedItem = params.state.currentItem,
            onPrimaryButtonAction = params.onPrimaryButtonAction,
            onAction = params.onAction
        )
        true
    } else false

    AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
        // Both conditions are required; in the dots design the first item just requests the
        // previous slide.
        if (params.state.currentItemIndex == 0 && isCardsDesign) {
            params.canChangeVisibility.value = false
            params.openMenu.invoke()
        } else {
            params.onAction.invoke(TopshelfAction.OnDotClick.Previous)
        }
        true
    }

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
    // One step is 10dp in pixels, which is one 6dp dot plus its 4dp gap, so a single step moves
    // the row by one dot.
    val scrollStep = with(localDensity) { 10.dp.toPx() }
    // With fewer than seven dots the whole set fits in the 90dp row, so nothing scrolls.
    if (itemCount(state.items) >= 7) {
        when {
            // Selecting the first dot calls J with 0. The checks run in order, so the two ends are
            // handled before the window checks below.
            state.selectedDotIndex == 0 -> listState.J(0)

            // Selecting the last dot calls J with count minus 7. Example: with 10 items and dot 9
            // selected it calls J(3).
            state.selectedDotIndex == itemCount(state.items) - 1 ->
                listState.J(itemCount(state.items) - 7)

            // The selection is at the left edge of the visible window and moved backward, so the
            // row shifts back by one step.
            state.selectedDotIndex == state.firstVisibleDotIndex && state.selectedDotIndex < prevItemIndex ->
                listState.animateScrollBy(-scrollStep)

            // The same rule at the right edge: moving forward onto the last visible dot shifts the
            // row forward by one step.
            state.selectedDotIndex == state.lastVisibleDotIndex && state.selectedDotIndex > prevItemIndex ->
                listState.animateScrollBy(scrollStep)

            // Strictly inside the window the row scrolls by the distance moved. Example: from
            // index 3 to 5 it scrolls 2 × 10dp in pixels, and moving back gives a negative
            // distance. When no branch matches, the row stays where it is.
            state.selectedDotIndex > state.firstVisibleDotIndex && state.selectedDotIndex < state.lastVisibleDotIndex ->
                listState.animateScrollBy((state.selectedDotIndex - prevItemIndex) * scrollStep)
        }
    }
}

/**
 * A preview video together with a player pool is enough. Without a preview, the item needs content
 * and a pool, and the content must be non-stream or a stream with Started status. Example: an
 * upcoming stream with no preview gives false, and null content gives false.
 */
private fun isStreamItemActionable(item: Topshelf.TopshelfStreamItem, state: TvGridTopshelfState): Boolean {
    val pool = state.playerState.pool
    return when {
        item.previewVideo != null && pool != null -> true
        else -> item.content?.let {
            pool != null && (it !is TvStream || it.liveStatus == TvLiveStatus.Started)
        } ?: false
    }
}

/**
 * A default item counts as actionable only when it has a preview video and the player state holds
 * a pool.
 */
private fun isDefaultItemActionAvailable(item: Topshelf.TopshelfDefaultItem, state: TvGridTopshelfState): Boolean =
    item.previewVideo != null && state.playerState.pool != null

/**
 * Composes a secondary button only for default items, and only when the secondary-button toggle in
 * the state is on; the return leaves the composable early. Subscribable items show subscribe or
 * unsubscribe, and others show add or remove bookmark. A null subscribed or bookmarked flag is
 * treated as false. The click sends ItemClicked with the item, and what it does is decided where
 * the action is handled.
 */
@Composable
fun TvGridTopshelfState.SecondaryButton() {
    val item = this.item
    (item as? Topshelf.TopshelfDefaultItem)?.let { defaultItem ->
        if (!this.featureToggles.isSecondaryButtonEnabled) return

        val logo = if (defaultItem.isSubscribable) {
            when (defaultItem.isSubscribed) {
                true -> TvIcons.unsubscribe
                false, null -> TvIcons.subscribe
            }
        } else {
            when (defaultItem.isBookmarked) {
                true -> TvIcons.removeBookmark
                false, null -> TvIcons.addBookmark
            }
        }

        // Remembered so the same requester stays attached to the button across recompositions.
        val firstItemFocusRequester = remember { FocusRequester() }
        val paddings = PaddingValues(12.dp)
        val buttonShape = RoundedCornerShape(9.dp)

        uiPrimaryButton(
            modifier = Modifier.focusRequester(
                firstItemFocusRequester
            ),
            action = logo,
            paddingValues = paddings,
            shape = buttonShape,
            onClick = {
                this.onAction(TopshelfAction.ItemClicked(defaultItem))
            })
    }
}

/**
 * Fades and slides the description block while a slide switch is in progress, then picks the
 * layout for the design. Alpha goes to 0 over 250ms with standardEasing and back to 1 afterwards.
 * Two offset animations run side by side: the left one moves to -40dp during the switch, while the
 * right one moves to +40dp out of sight.
 */
@Composable
fun AnimatedTitleAndDescriptionWithButtons(
    columnScope: ColumnScope, slideParams: TopshelfSlideParams
) {
    val contentAlphaState = animateFloatAsState(
        targetValue = if (slideParams.isSlideChanging.value) 0f else 1f,
        animationSpec = tween(250, 0, standardEasing),
        label = "titleDescriptionButtonsAnimatedAlpha",
    )

    val density = LocalDensity.current
    val contentOffsetXState = animateDpAsState(
        targetValue = if (slideParams.isSlideChanging.value) (-40).dp else 0.dp,
        animationSpec = tween(durationMillis = 250),
        label = "titleDescriptionButtonsMoveToLeft",
    )
    val contentOffsetXStateRight = animateDpAsState(
        targetValue = if (slideParams.isSlideChanging.value) 40.dp else 0.dp,
        animationSpec = tween(durationMillis = 250),
        label = "titleDescriptionButtonsMoveToRight",
    )

    // While the slide changes the content follows the left shift, otherwise the right one
    val contentOffsetX = if (slideParams.isSlideChanging.value) with(density) {
        // Example: -40dp at density 2 rounds to -80 px. The left animation is used while the slide
        // changes, so the block slides out to the left.
        androidx.compose.ui.unit.IntOffset(contentOffsetXState.value.roundToPx(), 0)
    } else with(density) {
        // Once the switch ends, the right animation is sitting at +40dp and runs back to 0, so the
        // block comes back in from the right and not from the left.
        androidx.compose.ui.unit.IntOffset(
            contentOffsetXStateRight.value.roundToPx(), 0
        )
    }

    // The alpha and offset computed above are shared by both designs.
    when (slideParams.design) {
        TopshelfDesign.DOTS -> DotsAnimatedTitleAndDescriptionWithButtons(
            columnScope = columnScope,
            slideParams = slideParams,
            alpha = contentAlphaState.value,
            offsetX = contentOffsetX
        )

        TopshelfDesign.CARDS -> CardsAnimatedTitleAndDescriptionWithButtons(
            columnScope = columnScope,
            slideParams = slideParams,
            alpha = contentAlphaState.value,
            offsetX = contentOffsetX
        )
    }
}

/**
 * One line made of an optional 20dp icon with an 8dp gap, then a single white title line that ends
 * in an ellipsis when it is too long.
 */
@Composable
fun CardTitle(title: String, iconUrl: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconUrl != null) {
            val iconSize = 20.dp
            FrescoImage(
                modifier = Modifier.height(iconSize).width(iconSize),
                urlOrName = iconUrl,
                onImageRequest = { applyCardTitleIconOptions(it) },
                contentScale = TopshelfImageScale.Fit,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        VkText(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = VkTvTheme.typography.cardTitle,
        )
    }
}

/**
 * Same parameters as `shadow` and `textShadow`.
 */
private val topshelfTextShadow = Shadow(
    color = Color(0x0A000000),
    offset = Offset(2f, 2f),
    blurRadius = 14f,
)

/**
 * Content of the focused card: a top row with a live label (only for TvStream content) and a
 * one-line description, and the primary button pinned to the bottom. The button cannot take focus
 * itself. Its focused look is driven by emitting focus interactions while the whole topshelf is
 * focused.
 */
@Composable
@Suppress("LongMethod")
private fun BoxScope.SelectedCard(
    item: Topshelf.TopshelfStreamItem,
    isWholeTopshelfFocused: Boolean,
    focusState: CardFocusState,
) {
    // The same Focus instance is kept so the later Unfocus can refer to it; an Unfocus ends the
    // Focus interaction it is given.
    val buttonFocusInteraction = remember { FocusInteraction.Focus() }
    val buttonInteractionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.align(Alignment.TopStart).padding(top = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val stream = item.content as? TvStream
        if (stream != null) {
            LiveLabel(
                item = stream,
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
            )
        }
        VkText(
            text = item.description.orEmpty(),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = VkTvTheme.typography.text,
        )
    }
    PrimaryButton(
        focusState,
        Modifier.fillMaxWidth().padding(bottom = 14.dp).align(Alignment.BottomStart),
        false,
        buttonInteractionSource,
    )

    // Reruns whenever the card focus state or the shelf focus changes, so the button's look
    // follows the shelf and not its own focus.
    LaunchedEffect(focusState, isWholeTopshelfFocused) {
        if (isWholeTopshelfFocused) {
            buttonInteractionSource.emit(buttonFocusInteraction)
        } else {
            buttonInteractionSource.emit(FocusInteraction.Unfocus(buttonFocusInteraction))
        }
    }
}

/**
 * Runs the slide-switch sequence whenever the selected index or item changes. A null selection
 * does nothing. The first run with an item only clears the skip flag, so the first item appears
 * without a fade. If the new selection has the same id as the visible item, the item is replaced
 * at once with no animation. Otherwise the overlay is shown, and after 350ms the item is swapped
 * while the screen is dark, the overlay is hidden, and 350ms later the switching flag is cleared.
 */
@Composable
private fun SlidesSwitchLaunchedEffect(
    topshelfState: TvGridTopshelfState,
    currentlyVisibleItem: MutableState<Topshelf.TopshelfItem?>,
    isSwitchingInProgress: MutableState<Boolean>,
    isBlackOverlayVisible: MutableState<Boolean>,
) {
    // The first run of the effect only clears this flag and does not animate
    val skipLaunchEffect = remember { mutableStateOf(true) }
    // LaunchedEffect cancels a running sequence at one of its delays when the keys change, and
    // starts a new sequence from the top.
    LaunchedEffect(topshelfState.selectedIndex, topshelfState.selectedItem) {
        if (topshelfState.selectedItem == null) {
            return@LaunchedEffect
        }
        if (skipLaunchEffect.value) {
            skipLaunchEffect.value = false
            return@LaunchedEffect
        }
        val visibleItem = currentlyVisibleItem.value
        // Matching ids mean the same item with refreshed data, so the content is updated in place
        // without fading.
        if (visibleItem != null && topshelfState.selectedItem.id == visibleItem.id) {
            currentlyVisibleItem.value = topshelfState.selectedItem
            return@LaunchedEffect
        }
        isSwitchingInProgress.value = true
        isBlackOverlayVisible.value = true
        // 350ms, the same length as the black-overlay fade in TopShelfContent.
        delay(350L)
        // The swap happens between the two waits, while the overlay is shown.
        currentlyVisibleItem.value = topshelfState.selectedItem
        isBlackOverlayVisible.value = false
        delay(350L)
        isSwitchingInProgress.value = false
        skipLaunchEffect.value = false
    }
}

/**
 * Row of stream cards anchored to the bottom-left. Users cannot scroll it; it moves only when the
 * selected index changes, scrolling smoothly over 500ms. The end padding equals the window width,
 * so even the last card can be scrolled to the start position.
 */
@Composable
private fun BoxScope.Cards(
    params: TopshelfCardsParams,
) {
    // The window's container width is converted from pixels and used below as the end padding.
    val windowWidth = pxToDp(LocalWindowInfo.current.containerSize.width)
    val rowState = rememberLazyListState()
    with(params) {
        LaunchedEffect(selectedIndex) {
            rowState.smoothScrollToItem(selectedIndex, durationMillis = 500)
        }
        LazyRow(
            modifier = Modifier.testTag("tv_grid_catalog_topshelf_list_item").align(Alignment.BottomStart),
            state = rowState,
            contentPadding = PaddingValues(start = 30.dp, end = windowWidth.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            userScrollEnabled = false,
        ) {
            CardsWithScope(params)
        }
    }
}

/**
 * Chooses what plays behind the shelf. A default item plays its trailer file when a pool exists. A
 * stream item plays its trailer from 5 s when it has one; otherwise it plays its content's media
 * resource from 5 s without looping. In every case playback is paused when the state says so or
 * the shelf is hidden, and sound plays only while visible with sound on.
 */
@Composable
private fun TrailerVideo(
    state: TvGridTopshelfState,
    item: Topshelf.TopshelfItem,
    isVisible: State<Boolean>,
    isSoundEnabled: Boolean,
    player: OneVideoPlayer.Listener? = null,
) {
    when (item) {
        is Topshelf.TopshelfDefaultItem -> {
            val trailerMedia = item.trailer
            val playerPool = state.trailerPlayback.playerPool

            // No start position is given here, so default-item trailers start from the player's
            // default position.
            if (trailerMedia != null && playerPool != null) {
                TrailerFilePlayer(
                    trailerMedia,
                    playerPool,
                    listener = player,
                    isPaused = state.trailerPlayback.isPaused || !isVisible.value,
                    isSoundEnabled = isVisible.value && isSoundEnabled,
                )
            }
        }
        is Topshelf.TopshelfStreamItem -> {
            val trailerMedia = item.trailer

            if (trailerMedia != null) {
                val playerPool = state.trailerPlayback.playerPool
                if (playerPool != null) {
                    // Stream trailers skip their first 5 seconds.
                    TrailerFilePlayer(
                        trailerMedia,
                        playerPool,
                        startPosition = 5.toDuration(DurationUnit.SECONDS),
                        listener = player,
                        isPaused = state.trailerPlayback.isPaused || !isVisible.value,
                        isSoundEnabled = isVisible.value && isSoundEnabled,
                    )
                }
            } else {
                // Reached only when the stream item has no trailer; the content itself is played
                // as the preview.
                val content = item.content
                val playerPool = state.trailerPlayback.playerPool
                if (content != null && playerPool != null) {
                    // A stream is only played once it has started.
                    if (content !is TvStream || content.liveStatus == TvLiveStatus.Started) {
                        // isLooped is false, so the content preview plays through once.
                        MediaResourcePlayer(
                            content.mediaResource,
                            playerPool,
                            startPosition = 5.toDuration(DurationUnit.SECONDS),
                            listener = player,
                            isPaused = state.trailerPlayback.isPaused || !isVisible.value,
                            isSoundEnabled = isVisible.value && isSoundEnabled,
                            isLooped = false,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks the item image over its video and fades the image out once the video shows its first
 * frame. The frame counts only while the shelf is visible and sound is on; otherwise the flag is
 * never set, so with sound off the image stays opaque. The flag is reset when the item id or the
 * sound setting changes, so the image returns until the new video renders.
 */
@Composable
private fun TrailerVideoOrImage(
    state: TvGridTopshelfState,
    item: Topshelf.TopshelfItem,
    isVisible: State<Boolean>,
    onAction: (TopshelfAction) -> Unit,
    isSoundEnabled: Boolean,
) {
    val isFirstFrameRendered = remember { mutableStateOf(false) }
    // Reports the started trailer and hides the image once its first frame is shown.
    val playerListener = remember(item, isSoundEnabled) {
        // Re-created when the item or sound flag changes; visibility is read through its state.
        object : PlayerListener {
            override fun onFirstFrameRendered(player: OneVideoPlayer) {
                if (isVisible.value && isSoundEnabled) {
                    onAction(TopshelfAction.TrailerStarted(item))
                    isFirstFrameRendered.value = true
                }
                // Calls the interface's default implementation as well, after the topshelf's own
                // handling.
                super.onFirstFrameRendered(player)
            }
        }
    }
    // Keyed like the listener, so a new item or sound setting brings the image back to full
    // opacity before its video starts.
    LaunchedEffect(item.id, isSoundEnabled) {
        isFirstFrameRendered.value = false
    }
    TrailerVideo(state, item, isVisible, isSoundEnabled, playerListener)
    // Uses the default spring animation, unlike the tween-based specs elsewhere in this file.
    val imageAlpha by animateFloatAsState(
        targetValue = if (isFirstFrameRendered.value) 0f else 1f,
        label = "When collapse/expand menu",
    )
    // Composed after the video, so it is drawn on top and covers the video until it fades out.
    FrescoImage(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = imageAlpha },
        url = item.imageUrl,
        contentScale = TopshelfImageDefaults.contentScale,
    )
}

/**
 * Same curve as standardEasing. dpAnimationSpec below uses it for a 300ms tween.
 */
private val topshelfEasing: CubicBezierEasing = CubicBezierEasing(0f, 0f, 0.58f, 1f)
private val dpAnimationSpec: TweenSpec<Dp> = tween(durationMillis = 300, easing = topshelfEasing)

/**
 * A card that is not selected. It cannot take focus but can be clicked, and a click sends
 * ItemClicked with its row index. From bottom to top it stacks a bordered image with 12dp rounded
 * corners, a tinted overlay, a top row with a live label and a description in light gray, and up
 * to two titles at the bottom.
 */
@Composable
private fun UnselectedCard(
    item: Topshelf.TopshelfStreamItem,
    index: Int,
    onAction: (TopshelfAction) -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .focusProperties { canFocus = false }
                .clickable { onAction(TopshelfAction.ItemClicked(item, index)) },
    ) {
        FrescoImage(
            modifier =
                Modifier
                    .fillMaxSize()
                    .border(2.dp, VkTvTheme.colors.border.primary, RoundedCornerShape(12.dp)),
            url = item.imageUrl,
            placeholder = {},
        )

        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(color = VkTvTheme.colors.overlay.primary),
        )

        Row(
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val stream = item.content as? TvStream
            if (stream != null) {
                LiveLabel(stream, Modifier.padding(end = 12.dp))
            }

            VkText(
                text = item.description ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = Color.LightGray,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VkTvTheme.typography.text,
            )
        }

        Column(
            modifier =
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
        ) {
            val primaryTitle = item.primaryTitle
            if (primaryTitle != null) {
                CardTitle(
                    title = primaryTitle,
                    subtitle = item.primarySubtitle,
                )
            }

            val secondaryTitle = item.secondaryTitle
            if (secondaryTitle != null) {
                // The 8dp spacer appears only when both titles are present, so a card with one
                // title has no gap.
                if (item.primaryTitle != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                CardTitle(
                    title = secondaryTitle,
                    subtitle = item.secondarySubtitle,
                )
            }
        }
    }
}

/**
 * Draws three gradients. The top one is 140dp tall at 60% opacity; reversing the list puts the
 * dark end at the top. The bottom one is 140dp in the dots design and 350dp in the cards design.
 * The bottom-left one is radial, sized 600dp by 307dp.
 */
@Composable
private fun BoxScope.GradientOverlays(design: TopshelfDesign) {
    Box(
        modifier =
            Modifier
                .align(Alignment.TopCenter)
                .alpha(0.6f)
                .fillMaxWidth()
                .height(140.dp)
                .background(brush = Brush.verticalGradient(gradientColors.reversed())),
    )

    // The when covers both designs, so adding a new TopshelfDesign value requires a height here.
    val bottomGradientHeight =
        when (design) {
            TopshelfDesign.DOTS -> 140.dp
            TopshelfDesign.CARDS -> 350.dp
        }

    Box(
        modifier =
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(bottomGradientHeight)
                .background(brush = Brush.verticalGradient(gradientColors)),
    )

    // The circle is centered on the bottom-left corner with a radius equal to the box width, then
    // squeezed vertically by height ÷ width. Example: 307 ÷ 600 ≈ 0.51, so the 600dp radius
    // reaches about 307dp upward, exactly the box top.
    Box(
        modifier =
            Modifier
                .align(Alignment.BottomStart)
                .width(600.dp)
                .height(307.dp)
                .drawWithCache {
                    // Radial gradient from the bottom-left corner, squeezed to the box height
                    val verticalScale = size.height / size.width
                    val gradientCenter = Offset(0f, size.height)
                    val radius = size.width
                    val brush = Brush.radialGradient(cornerGradientColors, gradientCenter, radius)
                    onDrawBehind {
                        scale(scaleX = 1f, scaleY = verticalScale, pivot = gradientCenter) {
                            drawCircle(brush = brush, radius = radius, center = gradientCenter)
                        }
                    }
                },
    )
}

// Invisible anchor that takes focus for the whole topshelf and handles its key events
@Composable
private fun BoxScope.WholeTopshelfFocusPoint(headerParams: TopshelfHeaderParams) {
    // The focus requester is attached only in the cards design, so in the other design requesting
    // it does not focus this point.
    val isCards = headerParams.design == TopshelfDesign.CARDS
    val focusModifier =
        if (isCards) {
            Modifier.focusRequester(headerParams.focusRequester)
        } else {
            Modifier
        }

    Box(
        modifier =
            Modifier
                .size(1.dp)
                .align(Alignment.TopStart)
                .padding(top = 64.dp)
                .then(focusModifier)
                .onFocusChanged { focusState ->
                    headerParams.onFocusChanged(focusState.isFocused)
                }.focusProperties {
                    // canFocus follows isActive, so an inactive shelf cannot receive focus here.
                    canFocus = headerParams.isActive.value
                }.onKeyEvent { event ->
                    event.type == KeyEventType.KeyUp &&
                        headerParams.isActive.value &&
                        (!headerParams.isNavigationLimited || isCards) &&
                        handleCardsKey(event, isCards, headerParams)
                }.focusable(),
    )
}

/**
 * Rounded label showing the stream's label text on the blue accent color, with 4dp padding outside
 * and 8dp by 4dp around the text.
 */
@Composable
private fun LiveLabel2(
    stream: TvStream,
    modifier: Modifier = Modifier,
) {
    RoundedTextLabel(
        title = TvStreamLabels(stream),
        modifier =
            modifier
                .padding(4.dp),
        textColor = VkTvTheme.colors.text.primary,
        textStyle = VkTvTheme.typography.normal,
        textHorizontalPadding = 8.dp,
        textVerticalPadding = 4.dp,
        containerColor = VkTvTheme.colors.accent.blue,
    )
}

/**
 * Returns false at once when its isFocused argument is true or key navigation is off.
 * WholeTopshelfFocusPoint passes its cards flag as isFocused. Otherwise only D-pad Up or Down with
 * Ctrl held are consumed, calling onUpPressed or onDownPressed. All other keys pass through.
 */
private fun handleCardsKey(
    event: KeyEvent,
    isFocused: Boolean,
    headerParams: TopshelfHeaderParams,
): Boolean {
    if (isFocused) {
        return false
    } else if (!headerParams.isKeyNavigationEnabled) {
        return false
    }

    // The keycode and Ctrl state are read from the Android event that the Compose key event wraps.
    val keyCode = event.nativeKeyEvent.keyCode

    return when {
        keyCode == NativeKeyEvent.KEYCODE_DPAD_UP && event.nativeKeyEvent.isCtrlPressed -> {
            headerParams.onUpPressed()

            true
        }

        keyCode == NativeKeyEvent.KEYCODE_DPAD_DOWN && event.nativeKeyEvent.isCtrlPressed -> {
            headerParams.onDownPressed()

            true
        }

        else -> {
            false
        }
    }
}

@Composable
private fun LeftButtons(
    holder: TopshelfItemHolder
) {
    Row {
        PrimaryButton(holder)
        // Items with a command get only the primary button; the 15dp spacer and the secondary
        // button appear only when there is no command.
        if (holder.item?.command == null) {
            Spacer(modifier = Modifier.width(15.dp))
            SecondaryButton(holder)
        }
    }
}

/**
 * For an upcoming stream, draws a pill with an icon and the start-time text, falling back to the
 * generic upcoming string when upcomingStartText returns null. Every other status shows the live
 * icon with Color.Unspecified as its color.
 */
@Composable
private fun LiveLabel(
    stream: TvStream,
    modifier: Modifier = Modifier
) {
    if (stream.liveStatus == TvLiveStatus.Upcoming) {
        val shape = RoundedCornerShape(4.dp)
        Row(
            modifier = modifier
                .background(
                    color = VkTvTheme.colors.icon.labelBackground,
                    shape = shape
                )
                .padding(
                    horizontal = 4.5.dp,
                    vertical = 3.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            VkIcon(
                AppIcons.upcoming,
                null,
                Modifier.size(10.dp),
                VkTheme.colors.icon.primary
            )

            VkText(
                text = upcomingStartText(stream) ?: stringResource(R.string.stream_upcoming),
                color = VkTvTheme.colors.text.onLabel,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = VkTvTheme.typography.caption
            )
        }
    } else {
        VkIcon(
            AppIcons.live,
            null,
            modifier,
            Color.Unspecified
        )
    }
}

/**
 * Metadata shown under the title. Nothing is shown when the item has a command. A stream item gets
 * only a 26dp spacer. A default item gets a row with a count badge (when visible and non-null),
 * the score, the genres and the year, with " · " before the genres and before the year.
 */
@Composable
private fun ColumnScope.MetaData(
    item: Topshelf.TopshelfItem
) {
    if (item.command != null) return

    when (item) {
        is Topshelf.TopshelfStreamItem -> {
            Spacer(modifier = Modifier.height(26.dp))
        }

        is Topshelf.TopshelfDefaultItem -> {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(
                        top = if (item.hasTopPadding) 10.dp else 0.dp,
                        bottom = 30.dp
                    )
            ) {
                if (item.isCountVisible && item.count != null) {
                    val shape = RoundedCornerShape(4.dp)
                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument.
                    VkText(
                        text = pluralStringResource(
                            R.plurals.topshelf_item_count,
                            item.count,
                            item.count
                        ),
                        modifier = Modifier
                            .background(
                                color = Color(0x99000000),
                                shape = shape
                            )
                            .padding(
                                horizontal = 6.dp,
                                vertical = 3.dp
                            ),
                        color = VkTvTheme.colors.icon.onBadge,
                        style = VkTvTheme.typography.text
                    )
                    Spacer(modifier = Modifier.width(15.dp))
                }
                item.score?.let { score ->
                    VkText(
                        text = score.toInt().toString(),
                        color = VkTvTheme.colors.text.secondary,
                        style = VkTvTheme.typography.text,
                        shadow = shadow
                    )
                }

                item.genres?.let { genres ->
                    VkText(
                        text = " · ",
                        color = VkTvTheme.colors.text.secondary,
                        style = VkTvTheme.typography.text,
                        shadow = shadow
                    )
                    VkText(
                        text = genres.join(", "),
                        color = VkTvTheme.colors.text.secondary,
                        style = VkTvTheme.typography.text,
                        shadow = shadow
                    )
                }

                item.year?.let { startYear ->
                    VkText(
                        text = " · ",
                        color = VkTvTheme.colors.text.secondary,
                        style = VkTvTheme.typography.text,
                        shadow = shadow
                    )
                    VkText(
                        text = startYear,
                        color = VkTvTheme.colors.text.secondary,
                        style = VkTvTheme.typography.text,
                        shadow = shadow
                    )
                }
            }
        }
    }
}

/**
 * Sends focus on to the shared requester only when focus comes in with the Enter direction; other
 * entry directions are left alone.
 */
private fun onFocusEntered(params: TopshelfHeaderParams, scope: FocusEnterExitScope) {
    if (scope.requestedFocusDirection == FocusDirection.Enter) {
        params.focusRequester.requestFocus()
    }
}

private fun setupFocusProperties(params: TopshelfHeaderParams, props: FocusProperties) {
    props.apply {
        // While focused, next and previous use default traversal. While unfocused, Cancel blocks
        // focus from moving in those directions.
        val requester = if (params.isFocused.value) FocusRequester.Default else FocusRequester.Cancel
        next = requester
        previous = requester

        onEnter = {
            onFocusEntered(params, this)
        }
    }
}

// Draws a circle filled with the brush, stretched vertically around its center.
private fun drawWithBrush(
    scaleY: Float,
    center: Offset,
    brush: Brush,
    radius: Float,
    drawScope: DrawScope
) {
    // Scaling around the center keeps the center fixed while the circle becomes an ellipse. scaleX
    // stays 1, so only the height changes, as in the bottom-left gradient.
    drawScope.scale(scaleX = 1.0f, scaleY = scaleY, pivot = center) {
        drawCircle(
            brush = brush,
            radius = radius,
            center = center
        )
    }
}

private fun onFocusStateChanged(
    params: TopshelfHeaderParams,
    focusState: FocusState
) {
    // The flag is written before FocusChanged is sent. The action carries no value, so anyone
    // handling it has to read focus from state.
    params.isFocused.value = focusState.isFocused
    params.onAction.invoke(TopshelfAction.FocusChanged)
}

/**
 * Title block for the shown item. Stream items show the category title with its icon, then an
 * optional secondary title after an 8dp gap, then, only in the dots design and when the
 * description is not blank, a live label next to a two-line description. Default items show a
 * one-line title, an optional two-line description, and a 30dp spacer when the item has a visible
 * button.
 */
@Composable
private fun ColumnScope.TitleDescription(item: Topshelf.TopshelfItem, currentDesign: TopshelfDesign) {
    when (item) {
        is Topshelf.TopshelfStreamItem -> {
            item.categoryTitle?.let { categoryTitleText ->
                TitleWithIcon(title = categoryTitleText, iconUrl = item.categoryIconUrl)
            }
            item.secondaryTitle?.let { title ->
                Spacer(modifier = Modifier.height(8.dp))
                TitleWithIcon(title = title, iconUrl = item.secondaryIconUrl)
            }
            // A blank description counts as missing, so the 18dp spacer and the row are both
            // skipped.
            if (!item.getDescription().isNullOrBlank() && currentDesign == TopshelfDesign.DOTS) {
                Spacer(modifier = Modifier.height(18.dp))
                Row(
                    modifier = Modifier
                ) {
                    (item.content as? TvStream)?.let { stream ->
                        LiveLabel(
                            stream,
                            Modifier.padding(end = 8.dp)
                        )
                    }
                    Text(
                        modifier = Modifier.width(450.dp),
                        text = item.getDescription().orEmpty(),
                        style = ThemeTypography.current.caption(),
                        textAlign = TextAlign.Start,
                        color = Color.White,
                        maxLines = 2,
                        shadow = shadow
                    )
                }
            }
        }

        is Topshelf.TopshelfDefaultItem -> {
            Text(
                modifier = Modifier,
                text = item.getTitle(),
                style = ThemeTypography.current.title(),
                textAlign = TextAlign.Start,
                color = Color.White,
                maxLines = 1,
                shadow = shadow,
            )
            if (!item.getDescription().isNullOrBlank()) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    modifier = Modifier.width(450.dp),
                    text = item.getDescription().orEmpty(),
                    style = ThemeTypography.current.caption(),
                    textAlign = TextAlign.Start,
                    color = Color.White,
                    maxLines = 2,
                    shadow = shadow
                )
            }
            // The spacer is added only when the button is both present and not hidden.
            if (!item.isButtonHidden && item.button != null) {
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }
}

@Composable
private fun TitleWithIcon(title: String, iconUrl: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 36dp icon and its 8dp gap appear only when a URL is present; otherwise the title
        // starts at the left edge.
        iconUrl?.let {
            FrescoImage(
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp),
                url = iconUrl,
                contentScale = ContentScale.Crop,
                configureImageRequest = { it.w(ob.p_2.c_2.e) }
            )
            Spacer(modifier = Modifier.width(8.dp))
        } ?: Unit

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = ThemeTypography.current.title(),
            textAlign = TextAlign.Start,
            color = Color.White,
            maxLines = 1,
            shadow = shadow
        )
    }
}

/**
 * A carousel that never ends. The item count is Int.MAX_VALUE and each position wraps into the
 * item list. The list must not be empty, because the modulo would then divide by zero, and every
 * item must be a stream item for the cast to succeed. Selection is compared with the raw position,
 * so only one copy of an item is shown as selected.
 */
@Composable
private fun BoxScope.Cards2(params: TopshelfCardsParams) {
    LazyRow {
        items(
            count = Int.MAX_VALUE,
        ) { index ->
            // Endless carousel: the position wraps around the item list
            val actualIndex = index % params.items.size
            val item = params.items[actualIndex] as Topshelf.TopshelfStreamItem

            // Pairing the item with its selected flag makes AnimatedContent cross-fade over 500ms
            // when either the item or the selection changes.
            val transitionState = item to (params.focusedIndex == index)

            AnimatedContent(
                targetState = transitionState,
                transitionSpec = {
                    fadeIn(animationSpec = tween(500)) togetherWith
                        fadeOut(animationSpec = tween(500))
                },
                label = "TopShelfSwitchCard"
            ) { (animatedItem, isSelected) ->
                Box(
                    modifier = Modifier
                        .height(100.dp)
                        .width(260.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    if (isSelected) {
                        selectedCard(
                            item = animatedItem,
                            selected = params.selected.value,
                            params = SelectedCardParams(
                                inFocus = params.inFocus,
                                shouldFocusOnTopshelf192 = params.shouldFocusOnTopshelf192,
                                screenWidth = params.screenWidth,
                                bottomCenter = params.bottomCenter,
                                scale = params.scale,
                                focused = params.focused,
                                item = animatedItem,
                                currentDesign = TopshelfDesign.CARDS
                            )
                        )
                    } else {
                        UnselectedCard(item = animatedItem, index = index, focused = params.focused)
                    }
                }
            }
        }
    }
}

/**
 * Cards-design version of the description block. It sits 120dp above the bottom, compared with
 * 30dp in the dots design, and uses the alpha and offset from the caller. It shows nothing until
 * an item is visible.
 */
@Composable
private fun BoxScope.CardsAnimatedTitleAndDescriptionWithButtons(
    slideParams: TopshelfSlideParams,
    contentAlpha: Float,
    contentOffset: IntOffset,
) {
    Column(
        modifier = Modifier
            .testTag("tv_grid_catalog_topshelf_description")
            .align(Alignment.BottomStart)
            .padding(start = 30.dp, bottom = 120.dp)
            .offset { contentOffset }
            .graphicsLayer { alpha = contentAlpha },
    ) {
        slideParams.localFocus.value?.let { item ->
            TitleAndDescriptionWithButtons(item, slideParams.topshelfDesign)
        }
    }
}

/**
 * Builds the whole shelf in a Box, so the order of the children is the drawing order. The trailer
 * and gradients are drawn first, then the black overlay, then the header overlay and the
 * indicator. So the black fade covers the video but not the text or the dots and cards.
 */
@Composable
private fun BoxScope.TopShelfContent(
    topshelfContentParams: TopshelfContentParams,
) {
    // True while a slide switch wants the screen dark; the animation below turns it into an
    // opacity.
    val blackOverlayAlpha = remember { mutableStateOf(false) }
    val headerFocused = remember { mutableStateOf(false) }
    val onActionBlackoutOverlayEnable = remember { mutableStateOf(true) }
    // Remembered without a key, so its first value comes from currentFocusPoint and later changes
    // arrive only through ObserveTopshelfFocus.
    val localFocus = remember { mutableStateOf(topshelfContentParams.topshelfStreamsState.currentFocusPoint) }
    // Fades over 350ms, matching the delays in the slide-switch sequence.
    val blackOverlayAlphaAnim by animateFloatAsState(
        targetValue = if (blackOverlayAlpha.value) 1f else 0f,
        animationSpec = tween(350, easing = standardEasing),
        label = "Black overlay when switching slides",
    )

    TopshelfHeader(
        TopshelfHeaderParams(
            topshelfContentParams.topshelfStreamsState,
            headerFocused.value,
            topshelfContentParams.onAction,
            topshelfContentParams.onClick,
            topshelfContentParams.onFocusChange,
            topshelfContentParams.topshelfDesign,
            topshelfContentParams.focusRequester,
            topshelfContentParams.enableDescriptionFocus,
            onActionBlackoutOverlayEnable,
        ),
    )
    ObserveTopshelfFocus(
        topshelfContentParams.topshelfStreamsState,
        localFocus,
        headerFocused,
        blackOverlayAlpha,
    )

    // The trailer and its image are skipped entirely when the trailer is not visible or no item is
    // shown yet.
    if (topshelfContentParams.isTrailerVisible.value) {
        localFocus.value?.let { topshelfItem ->
            TrailerVideoOrImage(
                topshelfContentParams.topshelfStreamsState,
                topshelfItem,
                topshelfContentParams.isTrailerVisible,
                topshelfContentParams.onAction,
                topshelfContentParams.trailerUiParams,
            )
        }
    }
    GradientOverlays(topshelfContentParams.topshelfDesign)

    // Fades the shelf to black while slides are switching
    Box(
        modifier = Modifier
            .graphicsLayer { alpha = blackOverlayAlphaAnim }
            .fillMaxSize()
            .background(Color.Black),
    )

    HeaderAndProgressOverlay(
        TopshelfSlideParams(
            blackOverlayAlpha,
            topshelfContentParams.topshelfStreamsState,
            localFocus,
            topshelfContentParams.enableDescriptionFocus,
            topshelfContentParams.focusRequester,
            topshelfContentParams.onClick,
            topshelfContentParams.onFocusChange,
            topshelfContentParams.onAction,
            topshelfContentParams.topshelfDesign,
        ),
    )

    when (topshelfContentParams.topshelfDesign) {
        // The previous index is the position of the shown item in the full list; indexOf gives -1
        // when it is not found.
        TopshelfDesign.DOTS ->
            DotsAndProgress(
                topshelfContentParams.topshelfStreamsState,
                topshelfContentParams.topshelfStreamsState.topshelfItems.toItemList().indexOf(localFocus.value),
            )
        // Only stream items go to the cards row, so default items never appear as cards.
        TopshelfDesign.CARDS ->
            TopshelfCards(
                TopshelfCardsParams(
                    topshelfContentParams.topshelfStreamsState.topshelfItems
                        .toItemList()
                        .filterIsInstance<Topshelf.TopshelfStreamItem>()
                        .toStableList(),
                    topshelfContentParams.topshelfStreamsState.focusedIndex,
                    topshelfContentParams.onAction,
                    topshelfContentParams.onFocusChange,
                    topshelfContentParams.topshelfStreamsState,
                    topshelfContentParams.enableDescriptionFocus,
                    topshelfContentParams.focusRequester,
                    topshelfContentParams.onClick,
                    onActionBlackoutOverlayEnable,
                ),
            )
    }
}

/**
 * The alpha parameter is a Dp: the target height of the dot, and also its width when it is not
 * selected. A selected dot grows to 30dp with rounded corners and holds a progress fill. Other
 * dots stay circles with no fill. Example: a last selected dot at progress 0.5 fills 6 + 24 × 0.5
 * = 18dp.
 */
@Composable
private fun Dot(
    alpha: Dp,
    selected: Boolean,
    progress: Double,
    isLast: Boolean,
) {
    // Applied only to the fill layer, so it affects the selected dot only; unselected dots have no
    // fill.
    val animatedDotBackground by
    animateFloatAsState(
        targetValue = if (selected) 1f else 0.25f,
        animationSpec = floatAnimationSpec,
        label = "dotsBackgroundColor",
    )

    val animatedDotSize by
    animateDpAsState(targetValue = alpha, animationSpec = dotSizeAnimationSpec, label = "animatedDotSize")

    val animatedWidth by
    animateDpAsState(
        targetValue = if (selected) 30.dp else alpha,
        animationSpec = dotSizeAnimationSpec,
        label = "animatedWidth",
    )

    // The outer slot switches between 30dp and 6dp, while the inner dot animates its own width
    // separately.
    val selectedWidth by
    animateDpAsState(
        targetValue = (if (selected) 30 else 6).dp,
        animationSpec = dotSizeAnimationSpec,
        label = "animatedWidth",
    )

    val progressWidth by
    animateDpAsState(
        targetValue =
        if (selected) {
            // A dot that is not last is always filled to its full 30dp. Only the last dot grows
            // with progress, from 6dp at 0 to 30dp at 1.
            if (!isLast) {
                30.dp
            } else {
                (6 + 24 * progress).dp
            }
        } else {
            0.dp
        },
        animationSpec = dotSizeAnimationSpec,
        label = "progress width",
    )

    // The last dot uses a separate color until its progress reaches 0.98, and switches to light
    // gray from then on.
    val strokeColor =
        if (progress < 0.98 && isLast) {
            Color(0x6EF1F7FF)
        } else {
            Color.LightGray
        }

    Box(
        modifier = Modifier.height(6.dp).width(selectedWidth),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .height(animatedDotSize)
                .width(animatedWidth)
                .animateContentSize()
                .background(
                    Color(0x40FFFFFF),
                    if (selected) RoundedCornerShape(3.dp) else CircleShape,
                ),
        ) {
            // The fill is composed only for the selected dot, and its width follows the progress
            // animation.
            if (selected) {
                Box(
                    modifier =
                    Modifier.fillMaxHeight()
                        .graphicsLayer { this.alpha = animatedDotBackground }
                        .width(progressWidth)
                        .animateContentSize()
                        .background(
                            color = strokeColor,
                            shape = RoundedCornerShape(3.dp),
                        ),
                )
            }
        }
    }
}
