/*
 * Renders the TV player screen in Compose from a PlayerStore's state flows and sends user input
 * back as PresentationEvent values. ThemedContent waits until the store state is a
 * PlayerStateFlows, then collects the controls flow and passes it to MainScene. MainScene stacks
 * the video surface, blackout, interactive overlay, preview, loader, control panel, snackbar,
 * popup and debug layer in one Box. The focused FocusKey is kept in shared state written by the
 * focus-map key effect. RestoreFocus and the resume callback both read that key. Popup texts and
 * the events the popup sends depend on whether its TvPlayerState is idle or active.
 */
package com.vk.tv.features.player.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import com.vk.core.compose.component.VkText
import com.vk.mvi.compose.collectAsState
import com.vk.mvi.compose.collectState
import com.vk.mvi.compose.observeAsState
import com.vk.mvi.core.EmptyState
import com.vk.tv.R
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.tvImageOf
import com.vk.tv.features.player.presentation.PlayerControls.ContentState.ActiveContentState.VideoContentState
import com.vk.tv.features.player.presentation.PlayerStore.PlayerStateFlows
import com.vk.tv.features.player.presentation.components.TvContentLoader
import com.vk.tv.features.player.presentation.components.TvMediaPreview
import com.vk.tv.features.player.presentation.components.TvMediaSurface
import com.vk.tv.features.player.presentation.views.TvPlayerDebug
import com.vk.tv.features.player.presentation.views.TvPlayerPopup
import com.vk.tv.features.player.presentation.views.TvPlayerSnackbarHandler
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMapKeyEffect
import com.vk.tv.presentation.common.compose.lifecycle.TvFragmentLifecycleEffect
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons
import kotlinx.collections.immutable.persistentListOf
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue
import com.vk.tv.features.player.presentation.TvPlayerControlsView
import app.tv.timeline.TvPlayerDebugInfo
import app.tv.timeline.TvPlayerState
import screenlifecycle.ScreenLifecycle

/**
 * Hosts the player UI inside TvMviComposeView; screenLifecycle drives the pause and resume events,
 * and authManager supplies the kids-mode flag handed to the controls panel.
 */
internal class TvPlayerView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val screenLifecycle: ScreenLifecycle,
    private val authManager: TvAuthBridge,
) : TvMviComposeView<PlayerStore, PresentationEvent>(lifecycleOwner, context) {

    @Composable
    override fun ThemedContent(
        viewState: PlayerStore,
        onAction: (PresentationEvent) -> Unit,
    ) {
        TvFocusMap {
            // collectState starts from EmptyState, so nothing but the empty focus map is composed
            // until the store emits a PlayerStateFlows.
            val value = collectState(EmptyState, viewState.state).value
            if (value is PlayerStateFlows) {
                val focusMap = LocalFocusMap.current
                // Shared by RestoreFocus, the resume callback and the key effect below; it starts
                // as null, so a resume before any focus change requests nothing.
                val currentFocusKey = remember { mutableStateOf<FocusKey?>(null) }
                // PlayerControls.Idle is shown until the controls flow emits its first value.
                val controls by value.controls.collectAsState(PlayerControls.Idle)

                MainScene(value, controls, onAction)
                RestoreFocus(controls, currentFocusKey)
                // The first lambda runs when screenLifecycle reports a pause, the second when it
                // reports a resume.
                TvFragmentLifecycleEffect(
                    { onAction(ScreenPause) },
                    {
                        onAction(ScreenResume)
                        // Return focus to the element that held it before the screen was left
                        currentFocusKey.value?.let { focusKey -> focusMap.findRequester(focusKey)?.requestFocus() }
                    },
                    screenLifecycle,
                )
                // This is the only writer of currentFocusKey; it stores every key the focus map
                // reports as focused.
                TvFocusMapKeyEffect { focusKey -> currentFocusKey.value = focusKey }
            }
        }
    }

    /**
     * Only the Settings state yields 320.dp; every other controls state passes 0.dp to the
     * snackbar handler.
     */
    private fun popupIconSize(controls: PlayerControls): Dp =
        if (controls is PlayerControls.Settings) 320.dp else 0.dp

    /**
     * True only for the active state; it is passed to the popup as its edit flag, matching the
     * edit texts and events chosen below.
     */
    private val TvPlayerState.isEdit: Boolean
        @Composable get() = this is TvPlayerState.TvStateActive

    private val TvPlayerState.popupBtnCancelTitle: String
        @Composable get() = when (this) {
            is TvPlayerState.TvStateIdle -> stringResource(R.string.player_popup_cancel)
            is TvPlayerState.TvStateActive -> stringResource(R.string.player_edit_popup_cancel)
        }

    private val TvPlayerState.popupBtnOkTitle: String
        @Composable get() = when (this) {
            is TvPlayerState.TvStateIdle -> stringResource(R.string.player_popup_ok)
            is TvPlayerState.TvStateActive -> stringResource(R.string.player_edit_popup_ok)
        }

    private val TvPlayerState.popupSubtitle: String
        @Composable get() = when (this) {
            is TvPlayerState.TvStateIdle -> stringResource(R.string.player_popup_subtitle)
            is TvPlayerState.TvStateActive -> String()
        }

    private val TvPlayerState.popupTitle: String
        @Composable get() = when (this) {
            is TvPlayerState.TvStateIdle -> stringResource(R.string.player_popup_title)
            is TvPlayerState.TvStateActive -> stringResource(R.string.player_edit_popup_title)
        }

    /**
     * True when there is no next item and focus sits on the next-interactive button; the == false
     * comparison means only an explicit false counts.
     */
    private fun isOkFocused(controls: VideoContentState, currentFocusKey: State<FocusKey?>) =
        controls.navigation.hasNext == false && currentFocusKey.value == PlayerFocusIds.nextInteractiveFocus

    /**
     * Mirror of isOkFocused for the previous item and the previous-interactive button.
     */
    private fun isCancelFocused(controls: VideoContentState, currentFocusKey: State<FocusKey?>) =
        controls.navigation.hasPrevious == false &&
            currentFocusKey.value == PlayerFocusIds.prevInteractiveFocus

    /**
     * Cancel maps the idle popup to PopupCancel and the active (edit) popup to EditPopupCancel.
     */
    private fun sendPopupAction(info: TvPlayerState, sendAction: (PresentationEvent) -> Unit) {
        when (info) {
            is TvPlayerState.TvStateIdle -> sendAction(PopupCancel)
            is TvPlayerState.TvStateActive -> sendAction(EditPopupCancel)
        }
    }

    /**
     * The entered text is forwarded only in the active state as EditPopupConfirm; the idle state
     * ignores it and sends PopupConfirm.
     */
    private fun sendPopupActionWithText(
        info: TvPlayerState,
        text: String,
        sendAction: (PresentationEvent) -> Unit,
    ) {
        when (info) {
            is TvPlayerState.TvStateIdle -> sendAction(PopupConfirm)
            is TvPlayerState.TvStateActive -> sendAction(EditPopupConfirm(text))
        }
    }

    @Composable
    private fun BoxScope.InteractiveControls(controls: PlayerControls) {
        // Any state other than VideoContentState draws no interactive layer at all.
        if (controls is VideoContentState) {
            // A null interactive value is treated as hidden, so the hint header needs both a
            // non-null interactive and visible set to true.
            if (controls.interactive?.visible == true) {
                val colorBackground = VkTvTheme.colors.background.primary
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .align(Alignment.TopCenter)
                        .drawWithCache {
                            // Built inside drawWithCache, so the brush is reused between draws; it
                            // fades from the theme background at the top to transparent across the
                            // 150.dp header.
                            val brushTop = Brush.verticalGradient(listOf(colorBackground, Color.Transparent))
                            onDrawBehind {
                                drawRect(brushTop)
                            }
                        }
                        .padding(top = 25.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    VkText(
                        text = stringResource(R.string.player_interactive_hint),
                        style = VkTvTheme.typography.text,
                        fontSize = 15.sp,
                        color = VkTvTheme.colors.text.primary,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp,
                    )
                    // An animated 21.dp icon sits under the hint text.
                    InteractiveControlsStatusPopupIcon(Modifier.size(21.dp))
                }
            }
            // The interactive view is attached whether or not the hint header is visible; it
            // depends only on view being non-null.
            val view = controls.interactive?.view
            if (view != null) {
                // The factory wraps the View instance held in state and sizes it to fill its
                // parent.
                AndroidView(
                    factory = {
                        view.apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    @Composable
    private fun InteractiveControlsStatusPopupIcon(modifier: Modifier = Modifier) {
        // With RepeatMode.Reverse the offset goes 0 to 10 over 300 ms and back over another 300
        // ms, so the icon bobs down and up without end.
        val translation by rememberInfiniteTransition(label = "translationPopupIcon").animateFloat(
            initialValue = 0f,
            targetValue = 10f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 300, easing = CubicBezierEasing(0.17f, 0.17f, 0.30f, 1f)),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "translationPopupIcon",
        )
        // Reading translation inside the graphicsLayer block applies the offset at the layer
        // level; contentDescription is null.
        Icon(
            painter = GeneratedIcons.Done24,
            contentDescription = null,
            modifier = Modifier.then(modifier).graphicsLayer { translationY = translation },
            tint = VkTvTheme.colors.icon.primary,
        )
    }

    @Composable
    private fun MainScene(
        render: PlayerStateFlows,
        controls: PlayerControls,
        onAction: (PresentationEvent) -> Unit,
    ) {
        // Children draw in composition order, so each later layer covers the earlier ones; the
        // black background shows until a player surface exists.
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            // The surface is omitted while the player flow still holds null.
            val player by render.player.collectAsState(null)
            if (player != null) {
                TvMediaSurface(Modifier.fillMaxSize(), player)
            }
            // When placeholder is true the video is covered with black, but the interactive
            // overlay and every layer after it still draw on top.
            val isBlackout by render.placeholder.collectAsState(false)
            if (isBlackout) {
                Box(Modifier.fillMaxSize().background(Color.Black))
            }
            InteractiveControls(controls)
            val image by render.image.collectAsState(null)
            if (image != null) {
                // The ?: fallback only satisfies the compiler, because a delegated property cannot
                // be smart-cast after the null check.
                TvMediaPreview(image ?: tvImageOf(TvUrl.empty()), Modifier.fillMaxSize())
            }
            val isLoading by render.loader.collectAsState(false)
            if (isLoading) {
                TvContentLoader(Modifier.align(Alignment.Center))
            }
            // Before the queue flow emits, the panel gets a queue with an empty title, index 0 and
            // no items.
            val panelState by render.queue.collectAsState(TvPlayerQueue(String(), 0, persistentListOf()))
            // The controls panel draws above the preview and the loader and receives the kids-mode
            // flag read from authManager.
            TvPlayerControlsView(onAction, authManager.isKidsModeActive, controls, panelState, Modifier.fillMaxSize())
            val queue by render.snackbar.collectAsState(null)
            // The snackbar handler receives the size from popupIconSize, which is 320.dp only in
            // the Settings state.
            TvPlayerSnackbarHandler(popupIconSize(controls), queue, onAction)
            val popup by render.popup.collectAsState(null)
            // The popup exists only while the popup flow holds a non-null state, and that state
            // selects every text and both callbacks.
            popup?.let { data ->
                TvPlayerPopup(
                    data.popupTitle,
                    data.popupSubtitle,
                    data.popupBtnOkTitle,
                    data.popupBtnCancelTitle,
                    data.isEdit,
                    { text -> sendPopupActionWithText(data, text, onAction) },
                    { sendPopupAction(data, onAction) },
                )
            }
            // Composed last, so the debug overlay draws above everything else; an empty
            // TvPlayerDebugInfo is used until the flow emits.
            val debug by render.debug.collectAsState(TvPlayerDebugInfo())
            TvPlayerDebug(debug)
        }
    }

    /**
     * Example: at the last item hasNext is false; if the controls are visible and focus is on the
     * next-interactive button, focus moves to play/pause.
     */
    @Composable
    private fun RestoreFocus(controls: PlayerControls, currentFocusKey: State<FocusKey?>) {
        if (controls is VideoContentState) {
            // Focus sits on a navigation button that is no longer available: move it to play/pause
            if (controls.isVisible && (isCancelFocused(controls, currentFocusKey) || isOkFocused(controls, currentFocusKey))) {
                val focusMap = LocalFocusMap.current
                // Keyed on Unit, the effect runs once each time it enters composition; it leaves
                // when the condition turns false, so the next match fires it again.
                LaunchedEffect(Unit) {
                    focusMap.findRequester(PlayerFocusIds.playPauseFocus)?.requestFocus()
                }
            }
        }
    }
}
