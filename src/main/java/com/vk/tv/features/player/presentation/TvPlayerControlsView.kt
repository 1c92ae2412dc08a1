/*
 * Draws the player overlay for the current PlayerControls state and turns remote key presses into
 * PresentationEvent callbacks. TvPlayerControlsView wraps everything in one focusable Box whose
 * modifier chain stacks two key handlers: withRemoteKeyHandler reports key releases, and
 * withDpadActions reports seek presses only when the caller enables it. The when over controls
 * picks which child view to draw, and every child sends its events back through the same onAction.
 * When a content item is hidden, no controls are drawn, so the root Box requests focus again and
 * the D-pad keys reach the seek handler.
 */
package com.vk.tv.features.player.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import com.vk.log.L
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthEffect
import com.vk.tv.features.auth.embedded.presentation.content.TvEmbeddedAuthContent
import com.vk.tv.features.player.presentation.views.TvPlayerAdsControls
import com.vk.tv.features.player.presentation.views.TvPlayerContentControls
import com.vk.tv.features.player.presentation.views.TvPlayerEpisodesControls
import com.vk.tv.features.player.presentation.views.TvPlayerSettingControls
import com.vk.tv.features.player.presentation.views.TvPlayerSubtitles
import com.vk.tv.features.player.presentation.views.TvPlayerTimeBeforeStart
import com.vk.tv.features.player.presentation.views.TvPlayerUserDebug
import playerstate.SeekKey
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue

@Composable
fun TvPlayerControlsView(
    onAction: (PresentationEvent) -> Unit,
    isKidsProfileActive: Boolean,
    controls: PlayerControls,
    queue: TvPlayerQueue,
    modifier: Modifier = Modifier
) {
    // The requester is remembered, so the same instance stays attached to the root Box across
    // recompositions and the focus requests below always target that Box.
    val rootRequester = remember { FocusRequester() }
    val baseModifier = Modifier
        .then(modifier)
        .withRemoteKeyHandler { onAction(it) }
    // D-pad seeking is only handled while the controls of seekable content are hidden
    val player = baseModifier.withDpadActions(
        onAction = onAction,
        enable = controls is PlayerControls.ContentState.ContentItem &&
                controls.progress.enabled && !controls.isVisible
    ).focusRequester(rootRequester).focusTarget()

    Box(
        modifier = player
    ) {
        // The Idle and else branches draw nothing, but the Box is still focusable, so its key
        // handlers keep working.
        when (controls) {
            is PlayerControls.ContentState -> {
                // For a hidden content item, only subtitles are drawn and focus is reclaimed. A
                // visible item, or a ContentState that is not a ContentItem, gets the full
                // controls.
                if (controls is PlayerControls.ContentState.ContentItem && !controls.isVisible) {
                    if (controls is PlayerControls.ContentState.ContentItem.Video) {
                        if (controls.subtitleActive && controls.subtitleLive != null) {
                            TvPlayerSubtitles(
                                controls.subtitleIsAuto,
                                controls.subtitleLive,
                                Modifier
                                    .padding(bottom = 45.dp)
                                    .width(565.dp)
                                    .align(Alignment.BottomCenter)
                            )
                        }
                        // Focus is taken back only when the item is focusable and either has no
                        // interactive part or that part asks for focus to return.
                        if (controls.isFocusable && (controls.interactive == null || controls.interactive.returnFocus)) {
                            // Because the key is Unit, the effect runs once each time this branch
                            // enters composition and does not rerun while it stays composed.
                            // Hiding the controls again re-enters the branch and requests focus
                            // once more.
                            LaunchedEffect(Unit) {
                                L.i("ANDROID_TV requestFocus controls.interactive == null || returnFocus: ${controls.interactive?.returnFocus}")
                                rootRequester.requestFocus()
                            }
                        }
                    } else {
                        LaunchedEffect(Unit) {
                            L.d("ANDROID_TV requestFocus when not visible and controls not Video")
                            rootRequester.requestFocus()
                        }
                    }
                } else {
                    // The remembered state takes playlistFocusIndex only on first composition, so
                    // later changes to that field do not reset it while this call stays composed.
                    TvPlayerContentControls(controls, queue, remember { mutableStateOf(controls.playlistFocusIndex) }, onAction)
                }
                // The debug overlay is drawn for every ContentItem, whether its controls are shown
                // or hidden.
                if (controls is PlayerControls.ContentState.ContentItem) {
                    TvPlayerUserDebug(controls.debug)
                }
            }

            is PlayerControls.Episodes -> {
                TvPlayerEpisodesControls(
                    onAction = onAction,
                    state = controls,
                    modifier = Modifier.fillMaxSize()
                )
            }

            is PlayerControls.Settings -> {
                TvPlayerSettingControls(
                    onAction = onAction,
                    state = controls
                )
            }

            is PlayerControls.Idle -> Unit
            is PlayerControls.Advertisement -> {
                TvPlayerAdsControls(
                    onAction = onAction,
                    state = controls
                )
            }

            is PlayerControls.LiveUpcomingCounter -> {
                TvPlayerTimeBeforeStart(controls)
            }

            is PlayerControls.Auth -> {
                // The weighted Box fills all width left over after the auth panel, which takes
                // only its own wrapped size on the right.
                Row(modifier = Modifier.fillMaxSize()) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                    ) {
                        val subtitleInteractive = controls.subtitleLive
                        if (subtitleInteractive != null) {
                            // The first argument is fixed at true, so these subtitles are always
                            // drawn in their auto form.
                            TvPlayerSubtitles(
                                true,
                                subtitleInteractive,
                                Modifier
                                    .padding(start = 32.dp, bottom = 45.dp)
                                    .width(465.dp)
                                    .align(Alignment.BottomCenter)
                            )
                        }
                    }

                    Box(modifier = Modifier.wrapContentSize()) {
                    TvEmbeddedAuthContent(
                        displayType = controls.source,
                        onEvent = { effect ->
                            onAction.invoke(
                                when (effect) {
                                    TvEmbeddedAuthEffect.GoBack -> ToggleFullscreenAction
                                    TvEmbeddedAuthEffect.OpenProfile -> Idle
                                }
                            )
                        },
                    )
                    }
                }
            }

            else -> Unit
        }
    }
}

// Reports remote control key releases to the callback without consuming them
fun Modifier.withRemoteKeyHandler(
    callback: (PresentationEvent) -> Unit
): Modifier {
    // Only KeyUp events are mapped, so holding a key sends one callback, on release. KeyDown and
    // other event types pass straight to the false below.
    return this.onKeyEvent { event ->
        if (event.type == KeyEventType.KeyUp) {
            val key = event.key
            // Each branch sends either the matching key's native code wrapped in an event or a
            // fixed event object. Keys with no branch send nothing.
            when {
                key == Key.DirectionLeft -> {
                    callback(SetVolume(Key.DirectionLeft.nativeKeyCode))
                }

                key == Key.DirectionRight -> {
                    callback(SetSpeed(Key.DirectionRight.nativeKeyCode))
                }

                key == Key.DirectionUp -> {
                    callback(SeekTo(Key.DirectionUp.nativeKeyCode))
                }

                key == Key.DirectionDown -> {
                    callback(SetQuality(Key.DirectionDown.nativeKeyCode))
                }

                key == Key.DirectionCenter -> {
                    callback(Close)
                }

                key == Key.MediaPlayPause -> {
                    callback(Subscribe)
                }

                key == Key.MediaPlay -> {
                    callback(Share)
                }

                key == Key.MediaPause -> {
                    callback(Like)
                }

                key == Key.MediaStop -> {
                    callback(Previous)
                }

                key == Key.MediaNext -> {
                    callback(Next)
                }

                key == Key.MediaPrevious -> {
                    callback(OpenEpisodes)
                }

                key == Key.Back -> {
                    callback(Unmute)
                }
            }
        }
        // The event is never consumed, so the seek handler and the default focus handling still
        // receive it. A Left release can therefore also produce a backward seek.
        false
    }
}

// Turns rewind/left and fast-forward/right key presses into seek actions and consumes them
fun Modifier.withDpadActions(
    onAction: (PresentationEvent) -> Unit,
    enable: Boolean
): Modifier {
    // enable is captured when the modifier is built and only changes when TvPlayerControlsView
    // recomposes with new controls. While it is false, every event returns false untouched.
    return this.onKeyEvent { event ->
        if (enable) {
            val type = event.type
            // A KeyDown becomes Press, carrying the Android KeyEvent long-press flag. For example,
            // holding Right sends Press(false), then Press(true) once the flag is set, then
            // Release on KeyUp. Any other event type is left unconsumed.
            val state: SeekKey = when (type) {
                KeyEventType.KeyDown -> SeekKey.Press(event.nativeKeyEvent.isLongPress)
                KeyEventType.KeyUp -> SeekKey.Release
                else -> return@onKeyEvent false
            }
            val key = event.key
            // Both the press and the release are consumed, so the seek logic always gets a
            // matching Release for each Press.
            if (key == Key.MediaRewind || key == Key.DirectionLeft) {
                onAction(PlayerAction.Seek.Backward(state))
                return@onKeyEvent true
            }
            if (key == Key.MediaFastForward || key == Key.DirectionRight) {
                onAction(PlayerAction.Seek.Forward(state))
                return@onKeyEvent true
            }
        }
        // Events for keys other than the four seek keys fall through here unconsumed.
        false
    }
}
