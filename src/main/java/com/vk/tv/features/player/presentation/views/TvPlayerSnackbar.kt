/*
 * Shows the player's current state as a snackbar message for a TV player screen and sends
 * StopEvent once that snackbar times out. The state picks a localized string, which
 * SnackbarHostState.showSnackbar displays from a LaunchedEffect. The host's custom snackbar slot
 * draws that text in a themed rounded row, with a clock icon decided by shouldShowIcon. Passing a
 * new non-null state restarts the effect and replaces the visible message.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.features.player.presentation.PlayerState2
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.StopEvent
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

/**
 * The caller owns snackbarData, and onAction receives StopEvent when a shown snackbar is
 * dismissed.
 */
@Composable
internal fun TvPlayerSnackbarHandler(
    paddingRight: Dp,
    snackbarData: PlayerState2?,
    onAction: (PresentationEvent) -> Unit,
) {
    // A null state removes the host, its remembered state and the effect from composition. This
    // cancels any pending showSnackbar, so no StopEvent is sent for it.
    if (snackbarData != null) {

        // There is no else branch, so every new PlayerState2 subtype needs a string here before
        // this compiles.
        val snackbarStrId = when (snackbarData) {
            is PlayerState2.Idle -> TvStrings.playerSnackbarIdle
            is PlayerState2.Preparing -> TvStrings.playerSnackbarPreparing
            is PlayerState2.Ended -> TvStrings.playerSnackbarEnded
            is PlayerState2.Error -> TvStrings.playerSnackbarError
            is PlayerState2.Paused -> TvStrings.playerSnackbarPaused
            is PlayerState2.Stopped -> TvStrings.playerSnackbarStopped
            is PlayerState2.Released -> TvStrings.playerSnackbarReleased
            is PlayerState2.Loading -> TvStrings.playerSnackbarLoading
            is PlayerState2.Playing -> TvStrings.playerSnackbarPlaying
            is PlayerState2.Seeking -> TvStrings.playerSnackbarSeeking
        }

        // This is resolved during composition and captured by the effect below, which restarts
        // only when snackbarData or the host state changes, not when this string does.
        val message = stringResource(snackbarStrId)

        // The state is created inside the null check, so each null-to-non-null transition starts
        // with a fresh host that has no queued snackbars.
        val snackbarHostState = remember { SnackbarHostState() }

        // Only the end edge is inset by paddingRight, so the snackbar starts flush at the left of
        // the available width.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = paddingRight, bottom = 0.dp),
            snackbar = { data ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With a fixed 45dp height and 12dp top and bottom padding, 45 - 12 - 12 =
                    // 21dp remains for the icon and text. That is just enough for the 20dp clock
                    // icon.
                    Row(
                        modifier = Modifier
                            .height(45.dp)
                            .background(VkTvTheme.colors.background.snackbar, RoundedCornerShape(12.dp))
                            .border(
                                0.5.dp,
                                VkTvTheme.colors.stroke.contrast.copy(alpha = 0.12f),
                                RoundedCornerShape(12.dp)
                            )
                            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // snackbarData is smart-cast to non-null here, so the nullable parameter
                        // of shouldShowIcon never receives null from this call.
                        if (shouldShowIcon(snackbarData)) {
                            Icon(
                                painter = GeneratedIcons.clockOutline20,
                                contentDescription = null,
                                tint = VkTvTheme.colors.icon.primary
                            )
                        }
                        // data.message is the string passed to showSnackbar below. The 8dp start
                        // gap stays even when no icon is drawn.
                        VkText(
                            modifier = Modifier.padding(start = 8.dp),
                            text = data.message,
                            color = VkTvTheme.colors.text.primary,
                            overflow = TextOverflow.Ellipsis,
                            style = VkTvTheme.typography.caption
                        )
                    }
                }
            }
        )

        // Shows the message and reports the dismissal back to the player.
        LaunchedEffect(snackbarHostState, snackbarData) {
            // showSnackbar suspends until the snackbar is hidden. If snackbarData changes first,
            // the coroutine is cancelled and neither branch runs.
            when (snackbarHostState.showSnackbar(message = message)) {
                // No action label is passed, so this result comes from the snackbar's default
                // duration running out.
                SnackbarResult.Dismissed -> {
                    // Stop is requested only after the message has been fully shown and
                    // auto-dismissed.
                    onAction(StopEvent)
                }

                else -> {

                }
            }
        }

    }
}

// Only the idle and preparing snackbars carry an icon.
private fun shouldShowIcon(snackbarData: PlayerState2?): Boolean =
    snackbarData !is PlayerState2.Ended &&
            snackbarData !is PlayerState2.Error &&
            snackbarData !is PlayerState2.Paused &&
            snackbarData !is PlayerState2.Stopped &&
            snackbarData !is PlayerState2.Released &&
            snackbarData !is PlayerState2.Playing &&
            snackbarData !is PlayerState2.Loading &&
            snackbarData !is PlayerState2.Seeking
