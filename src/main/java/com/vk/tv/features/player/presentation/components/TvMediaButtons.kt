/*
 * Draws the TV player's bottom control bar from one Buttons state object. The bar has three
 * groups: author and subscribe at the left, like/previous/play-pause/next/favorite in the centre,
 * and interactive-restart/bugreport/settings at the right. Every button gets a flag or two and the
 * shared onAction callback, and reports taps only by sending a PresentationEvent through it. Each
 * button registers a PlayerFocusIds requester so other code can move focus to it. Like, favorite
 * and subscribe flip a local state on tap and send their toggle event from clickableSingle's
 * onClickWithDelay callback. When the previous or next video becomes unavailable, focus is sent
 * back to play/pause.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvMusicians
import com.vk.tv.features.player.presentation.InteractiveNext
import com.vk.tv.features.player.presentation.InteractivePrev
import com.vk.tv.features.player.presentation.InteractiveRestart
import com.vk.tv.features.player.presentation.Next
import com.vk.tv.features.player.presentation.OpenBugreport
import com.vk.tv.features.player.presentation.OpenSettings
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.Previous
import com.vk.tv.features.player.presentation.ProfileWrapper
import com.vk.tv.features.player.presentation.ToggleFavorite
import com.vk.tv.features.player.presentation.ToggleLike
import com.vk.tv.features.player.presentation.TogglePlayPause
import com.vk.tv.features.player.presentation.ToggleSubscription
import com.vk.tv.features.player.presentation.components.icon.TvAuthorIcon
import com.vk.tv.features.player.presentation.components.icon.TvBugreportIcon
import com.vk.tv.features.player.presentation.components.icon.TvFavoriteIcon
import com.vk.tv.features.player.presentation.components.icon.TvInteractiveNextIcon
import com.vk.tv.features.clipplayer.compose.TvClipSubscribeIcon
import com.vk.tv.features.player.presentation.components.icon.TvLikeIcon
import com.vk.tv.features.player.presentation.components.icon.TvNextVideoIcon
import com.vk.tv.features.player.presentation.components.icon.TvPlayPauseIcon
import com.vk.tv.features.player.presentation.components.icon.TvInteractivePrevIcon
import com.vk.tv.features.player.presentation.components.icon.TvPrevVideoIcon
import com.vk.tv.features.player.presentation.components.icon.TvInteractiveRestartIcon
import com.vk.tv.features.player.presentation.components.icon.TvSettingIcon
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.util.image
import com.vk.tv.utils.requestFocusDebounce
import app.tv.timeline.TvProgressState

/**
 * The drawing overload: the click modifier and focusable are always on, so play/pause can hold
 * focus even while playback is disabled. This matters because PrevButtons and NextButtons send
 * focus here as their fallback.
 */
@Composable
private fun PlayPauseButton(
    isReplay: Boolean,
    isPlaying: Boolean,
    isEnabled: Boolean,
    onAction: (PresentationEvent) -> Unit
) {
    // Remembered so it survives recomposition, and shared by clickableSingle and focusable so
    // collectIsFocusedAsState sees this button's focus events and the icon can draw its focused
    // look; the other buttons use the same pattern.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    TvPlayPauseIcon(
        isReplay,
        isPlaying,
        isEnabled,
        isFocused,
        Modifier
            .focusRequester(PlayerFocusIds.playPauseFocus)
            .clickableSingle(enabled = true, interactionSource = interactionSource) {
                // Disabled playback is handled here rather than in the modifier, so a tap on a
                // focused but disabled button does nothing.
                if (isEnabled) {
                    onAction(TogglePlayPause)
                }
            }
            .focusable(true, interactionSource)
    )
}

/**
 * Composes the interactive-prev button (drawn only when its flag is non-null) before the
 * previous-video button, and moves focus away when the previous video disappears.
 */
@Composable
private fun PrevButtons(
    buttons: PlayerControls.ContentState.ContentItem.Buttons,
    isPrevAndNextButtonsVisible: Boolean,
    onAction: (PresentationEvent) -> Unit
) {
    // Keeps the same object identity for the life of this composable and hands it to
    // requestFocusDebounce with each request.
    val requestFocusToken = remember { Any() }
    val focusMap = LocalFocusMap.current
    InteractivePrevButton(buttons.prevToInteractiveEnabled, onAction)
    PrevVideoButton(buttons.isPrevVideoButtonEnabled, isPrevAndNextButtonsVisible, onAction)
    // Keyed on the flag, so this runs on first composition and again on each change. For example,
    // if the flag goes from true to false while the previous-video button is focused, that button
    // stops being focusable and focus moves to play/pause. It also runs at once if the flag starts
    // out false.
    LaunchedEffect(buttons.isPrevVideoButtonEnabled) {
        // Without a previous video, focus returns to play/pause.
        if (!buttons.isPrevVideoButtonEnabled) {
            PlayerFocusIds.playPauseFocus.requestFocusDebounce(focusMap, requestFocusToken)
        }
    }
}

/**
 * Hidden (isVisible false) composes nothing and registers no focus requester; visible but disabled
 * draws the icon while making it neither clickable nor focusable.
 */
@Composable
fun PrevVideoButton(
    isEnabled: Boolean,
    isVisible: Boolean,
    onAction: (PresentationEvent) -> Unit,
) {
    // The interaction source is remembered inside this branch, so it is dropped when the button
    // hides and made again when it reappears.
    if (isVisible) {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        TvPrevVideoIcon(
            isFocused,
            isEnabled,
            Modifier
                .focusRequester(PlayerFocusIds.prevVideoFocus)
                .clickableSingle(enabled = isEnabled, interactionSource = interactionSource) {
                    onAction(Previous)
                }
                .focusable(isEnabled, interactionSource)
        )
    }
}

/**
 * The icon is always drawn, and isEnabled only decides whether it reacts to clicks and can take
 * focus.
 */
@Composable
fun SettingButton(
    isEnabled: Boolean,
    onAction: (PresentationEvent) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    TvSettingIcon(
        isEnabled,
        isFocused,
        Modifier
            .focusRequester(PlayerFocusIds.settingsFocus)
            .clickableSingle(enabled = isEnabled, interactionSource = interactionSource) {
                onAction(OpenSettings)
            }
            .focusable(isEnabled, interactionSource)
    )
}

/**
 * The local flag is remembered with isSubscribed as key, so a new value from the caller replaces
 * it. A tap flips it at once, and the delayed callback sends the flag's value at that moment.
 * Example: isSubscribed false, one tap, local flag true, event ToggleSubscription(true).
 */
@Composable
fun SubscribeButton(
    isSubscribed: Boolean,
    onAction: (PresentationEvent) -> Unit
) {
    var isSubscribedState by remember(isSubscribed) {
        mutableStateOf(isSubscribed)
    }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    TvClipSubscribeIcon(
        isSubscribedState,
        isFocused,
        Modifier
            .focusRequester(PlayerFocusIds.subscribeFocus)
            .clickableSingle(
                interactionSource = interactionSource,
                onClick = { isSubscribedState = !isSubscribedState },
                onClickWithDelay = { onAction(ToggleSubscription(isSubscribedState)) }
            )
    )
}

/**
 * Draws nothing when the profile is null, has no image, or the image URL fails TvUrl.isValid;
 * otherwise it shows the image picked for a 400 by 400 size.
 */
@Composable
fun AuthorButton(
    profile: TvProfile?,
    isEnabledForced: Boolean,
    onAction: (PresentationEvent) -> Unit,
) {
    if (profile != null) {
        val authorUrl = profile.image?.urlFor(TvSize.of(400, 400))?.url
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Musician profiles (TvMusician or TvMusicians) are never clickable, whatever
        // isEnabledForced says. Other profiles follow isEnabledForced, and a click sends the whole
        // profile inside ProfileWrapper.
        val isClickable = profile !is TvMusicians && profile !is TvMusician && isEnabledForced
        if (authorUrl != null && TvUrl.isValid(authorUrl)) {
            TvAuthorIcon(
                authorUrl,
                isFocused,
                Modifier
                    .focusRequester(PlayerFocusIds.authorFocus)
                    .clickableSingle(enabled = isClickable, interactionSource = interactionSource) {
                        onAction(ProfileWrapper(profile))
                    }
            )
        }
    }
}

/**
 * Only composed when bugreport is enabled (see ButtonRightControls), and the same flag gates
 * clicks and focus.
 */
@Composable
fun BugreportButton(
    isEnabled: Boolean,
    onAction: (PresentationEvent) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    TvBugreportIcon(
        isEnabled,
        isFocused,
        Modifier
            .focusRequester(PlayerFocusIds.bugReportFocus)
            .clickableSingle(enabled = isEnabled, interactionSource = interactionSource) {
                onAction(OpenBugreport)
            }
            .focusable(isEnabled, interactionSource)
    )
}

/**
 * Lays out three groups inside one full-width box: the left row aligned CenterStart, the centre
 * row aligned Center, and the right row aligned CenterEnd via ButtonRightControls. Both overlays
 * are placed in the same Box, so on narrow widths they can overlap.
 */
@Composable
fun ButtonControls(
    progress: TvProgressState,
    isPlaylist: Boolean,
    buttons: PlayerControls.ContentState.ContentItem.Buttons,
    onTopScrollAction: () -> Unit,
    onAction: (PresentationEvent) -> Unit
) {
    // The box is made a focus target that cannot itself take focus, so focus goes to its buttons.
    // Its onFocusChanged still sees hasFocus become true when one of them is focused, which is
    // when onTopScrollAction is called.
    Box(
        modifier = Modifier
            .padding(start = 68.dp, end = 72.dp)
            .fillMaxWidth()
            .onFocusChanged { focusState ->
                if (focusState.hasFocus) {
                    onTopScrollAction()
                }
            }
            .focusProperties { canFocus = false }
            .focusTarget()
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AuthorButton(buttons.profile, buttons.isAuthorButtonEnabled, onAction)
            if (buttons.isShowSubscribe) {
                SubscribeButton(buttons.isSubscribed, onAction)
            }
        }
        // The same spacing is used for the centre row and both inner rows, so the gaps on either
        // side of play/pause are equal.
        val spacing = 21
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(spacing.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Previous and next video buttons show only when the state allows them, neither
            // interactive flag is exactly true, and the feature toggle is on. A null or false
            // interactive flag does not hide them; for example, nextToInteractiveEnabled true
            // hides both.
            val isPrevAndNextButtonsVisible = buttons.isPrevAndNextButtonsVisible &&
                buttons.prevToInteractiveEnabled != true &&
                buttons.nextToInteractiveEnabled != true &&
                FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_PREV_NEXT_VIDEO_BTNS)
            // Both side rows take weight 1f, so they get equal widths and play/pause stays at the
            // centre. The left content is packed to the end and the right content to the start, so
            // both hug play/pause.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(spacing.dp)) {
                    // When decoys are enabled the like button is drawn even if likes are off, and
                    // canUseLocalState is false, so the icon shows the incoming isLiked rather
                    // than the local flip.
                    if (buttons.isShowLikes || buttons.isDecoysEnabled) {
                        LikeButton(buttons.isLiked, !buttons.isDecoysEnabled, onAction)
                    }
                    PrevButtons(buttons, isPrevAndNextButtonsVisible, onAction)
                }
            }
            // This call takes the TvProgressState overload, which works out the replay flag and
            // then calls the drawing overload.
            PlayPauseButton(isPlaylist, progress, buttons, onAction)
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(spacing.dp)) {
                    NextButtons(buttons, isPrevAndNextButtonsVisible, onAction)
                    if (buttons.isShowFavorite || buttons.isDecoysEnabled) {
                        FavoriteButton(buttons.isFavorite, !buttons.isDecoysEnabled, onAction)
                    }
                }
            }
        }
        // Drawn last inside the box; it is a BoxScope extension so it can align itself to
        // CenterEnd.
        ButtonRightControls(buttons, onAction)
    }
}

/**
 * Groups the right-edge buttons, where the settings button is always composed and the other two
 * depend on their flags.
 */
@Composable
private fun BoxScope.ButtonRightControls(
    buttons: PlayerControls.ContentState.ContentItem.Buttons,
    onAction: (PresentationEvent) -> Unit,
) {
    Row(
        modifier = Modifier.align(Alignment.CenterEnd),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Composes nothing when restartInteractiveEnabled is null.
        InteractiveRestartButton(buttons.restartInteractiveEnabled, onAction)
        if (buttons.isBugreportEnabled) {
            // Inside this branch the flag is always true, so the button is always enabled here.
            BugreportButton(buttons.isBugreportEnabled, onAction)
        }
        SettingButton(buttons.isSettingsEnabled, onAction)
    }
}

/**
 * The icon shows the local flag only when canUseLocalState is true; the local flag still flips
 * either way and is what gets sent. Example: isFavorite true with decoys on, one tap, icon still
 * shows true, event ToggleFavorite(false).
 */
@Composable
fun FavoriteButton(
    isFavorite: Boolean,
    canUseLocalState: Boolean,
    onAction: (PresentationEvent) -> Unit,
) {
    var isFavoriteState by remember(isFavorite) {
        mutableStateOf(isFavorite)
    }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    TvFavoriteIcon(
        if (canUseLocalState) isFavoriteState else isFavorite,
        isFocused,
        Modifier
            .focusRequester(PlayerFocusIds.favoriteFocus)
            .clickableSingle(
                interactionSource = interactionSource,
                onClick = { isFavoriteState = !isFavoriteState },
                onClickWithDelay = { onAction(ToggleFavorite(isFavoriteState)) }
            )
    )
}

/**
 * Null composes nothing, false draws a disabled icon that cannot take focus, and true makes it
 * clickable and focusable.
 */
@Composable
private fun InteractiveNextButton(nextInteractive: Boolean?, onAction: (PresentationEvent) -> Unit) {
    if (nextInteractive != null) {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        TvInteractiveNextIcon(
            isFocused,
            nextInteractive,
            Modifier
                .focusRequester(PlayerFocusIds.nextInteractiveFocus)
                .clickableSingle(enabled = nextInteractive, interactionSource = interactionSource) {
                    onAction(InteractiveNext)
                }
                .focusable(nextInteractive, interactionSource)
        )
    }
}

/**
 * Unlike the other interactive buttons, this keeps a local enabled flag that a tap clears at once,
 * so the button turns unclickable and unfocusable before InteractivePrev is sent. The flag is
 * reset only when prevInteractive changes value. Example: prevInteractive stays true after a tap,
 * so the button stays disabled.
 */
@Composable
private fun InteractivePrevButton(prevInteractive: Boolean?, onAction: (PresentationEvent) -> Unit) {
    if (prevInteractive != null) {
        var internalEnabled by remember(prevInteractive) {
            mutableStateOf(prevInteractive)
        }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        TvInteractivePrevIcon(
            isFocused,
            internalEnabled,
            Modifier
                .focusRequester(PlayerFocusIds.prevInteractiveFocus)
                .clickableSingle(
                    enabled = internalEnabled,
                    interactionSource = interactionSource,
                    onClick = { internalEnabled = false },
                    onClickWithDelay = { onAction(InteractivePrev) }
                )
                .focusable(internalEnabled, interactionSource)
        )
    }
}

/**
 * Same null, false and true handling as InteractiveNextButton, sending InteractiveRestart.
 */
@Composable
private fun InteractiveRestartButton(restartInteractive: Boolean?, onAction: (PresentationEvent) -> Unit) {
    if (restartInteractive != null) {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        TvInteractiveRestartIcon(
            isFocused,
            restartInteractive,
            Modifier
                .focusRequester(PlayerFocusIds.restartInteractiveFocus)
                .clickableSingle(enabled = restartInteractive, interactionSource = interactionSource) {
                    onAction(InteractiveRestart)
                }
                .focusable(restartInteractive, interactionSource)
        )
    }
}

/**
 * Works like FavoriteButton: the local flag is reset whenever isLiked changes, the icon shows it
 * only when canUseLocalState is true, and the event carries the local value.
 */
@Composable
fun LikeButton(
    isLiked: Boolean,
    canUseLocalState: Boolean,
    onAction: (PresentationEvent) -> Unit,
) {
    var isLikedState by remember(isLiked) {
        mutableStateOf(isLiked)
    }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    TvLikeIcon(
        if (canUseLocalState) isLikedState else isLiked,
        isFocused,
        Modifier
            .focusRequester(PlayerFocusIds.likeFocus)
            .clickableSingle(
                interactionSource = interactionSource,
                onClick = { isLikedState = !isLikedState },
                onClickWithDelay = { onAction(ToggleLike(isLikedState)) }
            )
    )
}

/**
 * Mirrors PrevButtons: interactive-next is drawn before next-video, and focus falls back to
 * play/pause when the next video becomes unavailable.
 */
@Composable
private fun NextButtons(
    buttons: PlayerControls.ContentState.ContentItem.Buttons,
    isPrevAndNextButtonsVisible: Boolean,
    onAction: (PresentationEvent) -> Unit,
) {
    val requestFocusToken = remember { Any() }
    val focusMap = LocalFocusMap.current
    InteractiveNextButton(buttons.nextToInteractiveEnabled, onAction)
    NextVideoButton(buttons.isNextVideoButtonEnabled, isPrevAndNextButtonsVisible, onAction)
    LaunchedEffect(buttons.isNextVideoButtonEnabled) {
        // Without a next video, focus returns to play/pause.
        if (!buttons.isNextVideoButtonEnabled) {
            PlayerFocusIds.playPauseFocus.requestFocusDebounce(focusMap, requestFocusToken)
        }
    }
}

/**
 * Hidden (isVisible false) composes nothing; visible but disabled draws the icon without click
 * handling or focus.
 */
@Composable
fun NextVideoButton(
    isEnabled: Boolean,
    isVisible: Boolean,
    onAction: (PresentationEvent) -> Unit
) {
    if (isVisible) {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        TvNextVideoIcon(
            isFocused,
            isEnabled,
            Modifier
                .focusRequester(PlayerFocusIds.nextVideoFocus)
                .clickableSingle(enabled = isEnabled, interactionSource = interactionSource) {
                    onAction(Next)
                }
                .focusable(isEnabled, interactionSource)
        )
    }
}

/**
 * The progress overload: it works out whether to show replay and passes that to the drawing
 * overload together with isPlaying and isPlayEnabled.
 */
@Composable
private fun PlayPauseButton(
    isPlaylist: Boolean,
    progress: TvProgressState,
    buttons: PlayerControls.ContentState.ContentItem.Buttons,
    onAction: (PresentationEvent) -> Unit,
) {
    // Collecting the progress as state recomposes this button on every progress change. Replay
    // needs an exact match: all of no next video, a playlist, progress equal to 1.0F, and the
    // feature toggle on. A value of 0.999F still shows play/pause.
    val progressValue by progress.value.collectAsState()
    // At the end of the last playlist item the button offers a replay.
    PlayPauseButton(
        !buttons.isNextVideoButtonEnabled && isPlaylist && progressValue.value == 1.0F &&
            TvAppFeatures.Type.FEATURE_SMART_TV_PLAYLIST_DETAILS.isEnabled(),
        buttons.isPlaying,
        buttons.isPlayEnabled,
        onAction
    )
}
