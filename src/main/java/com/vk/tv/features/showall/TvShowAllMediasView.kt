/*
 * Draws the show-all screen from the four view-state streams, merged by collectState into one
 * current value that starts at EmptyState. A LoadingAction shows a centred spinner, a RetryAction
 * shows an error panel that sends RefreshAction, and LoadedContent shows the media grid. Any other
 * value, such as EmptyState or DismissAction, draws nothing. While content is shown, the grid's
 * focus requester gets focus when a focus map first appears and again each time the screen
 * lifecycle asks for focus.
 */
package com.vk.tv.features.showall

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.compose.collectAsState
import com.vk.mvi.compose.collectState
import com.vk.mvi.core.EmptyState
import com.vk.tv.features.showall.scenes.TvShowAllContent
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import screen.ScreenLifecycle
import screen.ScreenLifecycleListener

internal class TvShowAllMediasView(
    lifecycle: LifecycleOwner,
    context: Context,
    private val screenLifecycle: ScreenLifecycle,
) : TvMviComposeView<ShowAllViewState, ShowAllAction>(lifecycle, context) {
    @Composable
    override fun ThemedContent(viewState: ShowAllViewState, onAction: (ShowAllAction) -> Unit) = TvFocusMap {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(VkTvTheme.colors.background.primary)
        ) {
            when (val value = collectState(
                EmptyState,
                viewState.dismiss,
                viewState.content,
                viewState.retry,
                viewState.loading,
            ).value) {
                is ShowAllViewState.LoadingAction -> CircularProgressIndicator(
                    modifier = Modifier
                        .size(21.5.dp)
                        .fillMaxSize()
                        .align(Alignment.Center),
                    color = VkTvTheme.colors.accent.secondary,
                    strokeWidth = 2.dp,
                )
                is ShowAllViewState.RetryAction -> ErrorContent { onAction(RefreshAction) }
                is ShowAllViewState.LoadedContent -> {
                    val focusMap = LocalFocusMap.current

                    // The effect is keyed on screenLifecycle and focusMap. When either changes, the old
                    // listener is removed before a new one is added, so the screen lifecycle never keeps a
                    // listener that holds a stale focus map.
                    DisposableEffect(screenLifecycle, focusMap) {
                        val listener = object : ScreenLifecycleListener {
                            override fun requestFocus() {
                                // The safe call skips the request when no requester is registered
                                // for the grid key yet.
                                focusMap.findRequester(ShowAllFocusFactory.gridFocus())?.requestFocus()
                            }
                        }
                        screenLifecycle.addListener(listener)
                        // Disposal also runs when the content branch leaves composition, for
                        // example when switching to the error panel, so the listener lives only
                        // while content is on screen.
                        onDispose {
                            screenLifecycle.removeListener(listener)
                        }
                    }

                    // Runs once per focus map instance, which gives the grid its first focus when
                    // content appears, without waiting for a lifecycle callback.
                    LaunchedEffect(focusMap) {
                        focusMap.findRequester(ShowAllFocusFactory.gridFocus())?.requestFocus()
                    }

                    // Each field is collected separately with an empty default, so the first frame
                    // shows an empty title, subtitle and grid until the streams emit.
                    val title = value.title.collectAsState("").value
                    val subtitle = value.subtitle.collectAsState("").value
                    val medias = value.medias.collectAsState(emptyList()).value

                    // onAction is passed straight through, so grid actions reach the same handler
                    // as the retry action.
                    TvShowAllContent(
                        onAction = onAction,
                        title = title,
                        subTitle = subtitle,
                        items = medias,
                        modifier = Modifier.fillMaxSize(),
                    )
                }

                else -> Unit
            }
        }
    }
}
