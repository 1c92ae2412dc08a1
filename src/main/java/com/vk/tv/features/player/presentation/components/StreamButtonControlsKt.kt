/*
 * Lays out the player's row of control buttons as one focusable bar, driven entirely by the flags
 * in the Buttons state. Each button reports user actions by passing a PresentationEvent to
 * onAction. Whenever focus lands on the bar or on a button inside it, the bar calls
 * onTopScrollAction. The author and settings buttons are always present, and the other buttons
 * appear only when their flags are set.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PresentationEvent

/**
 * Полоса кнопок управления плеером.
 */
@Composable
fun StreamButtonControls(
    buttons: PlayerControls.ContentState.ContentItem.Buttons,
    onTopScrollAction: () -> Unit,
    onAction: (PresentationEvent) -> Unit
) {
    // Keying remember on onTopScrollAction keeps the same focus lambda across recompositions but
    // rebuilds it when a new callback arrives, so the bar never calls a stale callback.
    val onFocusChanged = remember(onTopScrollAction) {
        { focusState: FocusState ->
            if (focusState.hasFocus) {
                // hasFocus is true when either the Box or any of its descendants holds focus.
                onTopScrollAction.invoke()
            }
        }
    }
    // Order matters here: onFocusChanged and focusProperties both act on the focusTarget that
    // follows them, making the Box itself the focus node they observe and configure.
    Box(
        modifier = Modifier
            .padding(start = 68.dp, end = 72.dp, bottom = 15.dp)
            .fillMaxWidth()
            .onFocusChanged(onFocusChanged)
            .focusProperties(FocusPropertiesSetup)
            .focusTarget()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AuthorButton(
                profile = buttons.profile,
                isEnabledForced = buttons.isAuthorButtonEnabled,
                onAction = onAction
            )
            if (buttons.isShowSubscribe) {
                SubscribeButton(isSubscribed = buttons.isSubscribed, onAction = onAction)
            }
            // The 6dp start padding plus the outer 15dp spacing gives 21dp before the first item
            // in this group, the same as the gaps inside it.
            Row(
                modifier = Modifier.padding(start = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(space = 21.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (buttons.isShowLikes) {
                    LikeButton(
                        isLiked = buttons.isLiked,
                        canUseLocalState = !buttons.isDecoysEnabled,
                        onAction = onAction
                    )
                }
                if (buttons.isShowFavorite) {
                    FavoriteButton(
                        isFavorite = buttons.isFavorite,
                        canUseLocalState = !buttons.isDecoysEnabled,
                        onAction = onAction
                    )
                }
                // The toggle is checked on every composition. Prev and next appear or disappear
                // together, and each has its own enabled flag.
                if (FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_PREV_NEXT_VIDEO_BTNS)) {
                    PrevVideoButton(
                        isEnabled = buttons.isPrevVideoButtonEnabled,
                        isVisible = buttons.isPrevAndNextButtonsVisible,
                        onAction = onAction
                    )
                    NextVideoButton(
                        isEnabled = buttons.isNextVideoButtonEnabled,
                        isVisible = buttons.isPrevAndNextButtonsVisible,
                        onAction = onAction
                    )
                }
            }
            // weight(1F) takes all leftover width, which pushes the bugreport and settings buttons
            // to the right edge.
            Spacer(modifier = Modifier.weight(1F))
            if (buttons.isBugreportEnabled) {
                BugreportButton(
                    isEnabled = buttons.isBugreportEnabled,
                    onAction = onAction
                )
            }
            // Settings is always shown; only its enabled state varies.
            SettingButton(isEnabled = buttons.isSettingsEnabled, onAction = onAction)
        }
    }
}
