/*
 * Builds the announce screen that shows a full-size preview image behind a tinted control panel.
 * The panel holds a countdown, the title and author of an item, watch and replay buttons, and an
 * optional playlist. TvAnnounceMainContent owns the replay-focus flag and the params object.
 * AnnounceControls owns the scroll position and the watch-button focus requester, which it shares
 * between FirstScreenControls and PlaylistContent. Focusing replay switches the shown title,
 * author and image from the next item to the current one. When the scroll position becomes Second,
 * the controls dim to 0.12 alpha and the column slides up by 180dp.
 */
package com.vk.tv.features.announce.presentation.content

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.features.announce.AnnounceAction
import com.vk.tv.features.announce.presentation.ScrollPosition
import com.vk.tv.features.announce.presentation.views.BackButton
import com.vk.tv.features.announce.presentation.views.NextAuthor
import com.vk.tv.features.announce.presentation.views.NextIn
import com.vk.tv.features.announce.presentation.views.NextTitle
import com.vk.tv.features.announce.presentation.views.PlaylistContent
import com.vk.tv.features.announce.presentation.views.ReplayButton
import com.vk.tv.features.announce.presentation.views.WatchButton
import com.vk.tv.features.player.presentation.components.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.util.getDisplayName
import extensions.isEmptyOrNull
import extensions.orEmptyList

@Composable
private fun FirstScreenControls(
    params: FirstScreenContentParams,
    scrollPosition: State<ScrollPosition>,
    isReplayFocused: MutableState<Boolean>,
    watchButtonFocusRequester: FocusRequester,
    onAction: (AnnounceAction) -> Unit,
) {
    // Every control in this block uses this one alpha, so at Second they stay faintly drawn and
    // keep their layout space rather than disappearing.
    val alpha = when (scrollPosition.value) {
        ScrollPosition.First -> 1f
        ScrollPosition.Second -> 0.12f
    }

    NextIn(
        countDown = params.countDown,
        isReplayFocused = isReplayFocused.value,
        modifier = Modifier
            .padding(start = 72.dp)
            .alpha(alpha),
    )

    Spacer(modifier = Modifier.height(14.dp))

    // Title and author follow the replay focus: while replay is focused they describe the current
    // item, otherwise the next one.
    NextTitle(
        value = if (isReplayFocused.value) params.current.title else params.next.title,
        modifier = Modifier
            .padding(start = 72.dp)
            .width(450.dp)
            .alpha(alpha),
    )

    Spacer(modifier = Modifier.height(7.5.dp))

    // getDisplayName can yield null here, and the elvis operator turns that into an empty string
    // so NextAuthor always gets text.
    NextAuthor(
        value = getDisplayName(if (isReplayFocused.value) params.current.owner else params.next.owner) ?: "",
        modifier = Modifier
            .padding(start = 72.dp)
            .alpha(alpha),
    )

    Row(
        modifier = Modifier
            .padding(start = 72.dp, top = 30.dp)
            .alpha(alpha),
    ) {
        val countDown = params.countDown
        // A click sends ContentSelected for the next item together with the Boolean the button
        // supplies, and losing focus sends FocusMoved; the requester is the same instance
        // PlaylistContent receives.
        WatchButton(
            watchButtonFocusRequester = watchButtonFocusRequester,
            countDown = countDown,
            onClicked = {
                onAction.invoke(AnnounceAction.ContentSelected(params.next, it))
            },
            onFocusGone = {
                onAction.invoke(AnnounceAction.FocusMoved)
            },
        )
        // Writing focus into the shared flag recomposes the title, author, NextIn and the preview
        // image in TvAnnounceMainContent; a click replays the current item with false.
        ReplayButton(
            onFocusChanged = { isReplayFocused.value = it },
            onClicked = { onAction.invoke(AnnounceAction.ContentSelected(params.current, false)) },
        )
    }
}

@Composable
private fun AnnounceControls(
    params: FirstScreenContentParams,
    queue: List<TvContent>,
    isReplayFocused: MutableState<Boolean>,
    onAction: (AnnounceAction) -> Unit,
) {
    // Remembered so the same requester survives recomposition, letting PlaylistContent target the
    // watch button.
    val watchButtonFocusRequester = remember { FocusRequester() }
    // Starts at First; FirstScreenControls only reads it, while PlaylistContent receives the
    // mutable state and can change it.
    val scrollPosition = remember { mutableStateOf(ScrollPosition.First) }
    // The transition animates toward the current position, giving 0dp for First and -180dp for
    // Second.
    val offset = updateTransition(scrollPosition.value, label = "announce_transition").animateScrollOffset()
    val colorBackground = VkTvTheme.colors.background.primary

    // The drawer captures the theme colour and paints its layers behind the whole control column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .drawWithCache { onDrawBehind(AnnounceBackgroundDrawer(colorBackground)) },
        contentAlignment = Alignment.Center,
    ) {
        // With no queue the column fills the box; with a queue it takes its own height from the
        // top, unbounded, so it may grow past the box.
        Column(
            modifier = (if (queue.isEmptyOrNull()) {
                Modifier.fillMaxSize()
            } else {
                Modifier.fillMaxWidth().wrapContentHeight(align = Alignment.Top, unbounded = true)
            })
                // Moves the controls up while the playlist is in view
                .graphicsLayer { translationY = offset.value.toPx() },
        ) {
            BackButton(onAction)

            Spacer(modifier = Modifier.height(28.dp))

            FirstScreenControls(
                params = params,
                scrollPosition = scrollPosition,
                isReplayFocused = isReplayFocused,
                watchButtonFocusRequester = watchButtonFocusRequester,
                onAction = onAction,
            )
            if (queue.orEmptyList().isNotEmpty()) {
                PlaylistContent(
                    queue = queue,
                    scrollPosition = scrollPosition,
                    watchButtonFocusRequester = watchButtonFocusRequester,
                    onAction = onAction,
                )
            } else {
                // Holds a fixed 180dp in place of the playlist when there is nothing to list.
                Spacer(modifier = Modifier.height(180.dp))
            }
        }
    }
}

@Composable
internal fun TvAnnounceMainContent(
    current: TvContent,
    next: TvContent,
    queue: List<TvContent>,
    countDown: Long?,
    onAction: (AnnounceAction) -> Unit,
) {
    // Kept here rather than in AnnounceControls because the preview image below also depends on
    // it.
    val isReplayFocused = remember { mutableStateOf(false) }
    // Rebuilt when countDown, current or next changes, so the same params object is passed down
    // otherwise.
    val params = remember(countDown, current, next) { FirstScreenContentParams(
        current = current,
        next = next,
        countDown = countDown,
    ) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black),
    ) {
        // Uses the same switch as the title, so focusing replay shows the current item's image.
        TvMediaPreview(
            image = if (isReplayFocused.value) current.image else next.image,
            modifier = Modifier.fillMaxSize(),
        )

        AnnounceControls(
            params = params,
            queue = queue,
            isReplayFocused = isReplayFocused,
            onAction = onAction,
        )
    }
}

/**
 * Example: moving from First to Second animates from 0dp to -180dp over 250ms, and the negative
 * translationY lifts the column upward.
 */
@Composable
private fun Transition<ScrollPosition>.animateScrollOffset(): State<Dp> =
    animateDp(
        transitionSpec = { tween(durationMillis = 250, easing = FastOutSlowInEasing) },
        label = "offset",
    ) { position ->
        when (position) {
            ScrollPosition.First -> 0.dp
            ScrollPosition.Second -> (-180).dp
        }
    }

/**
 * Transparent at the top, reaching the full colour at 90% of the height and staying solid below
 * that.
 */
private fun Color.createVerticalFade(): Brush =
    Brush.verticalGradient(0f to Color.Transparent, 0.9f to this)

/**
 * Radial gradient centred on the top-left corner, going from the full colour to transparent with
 * the default radius.
 */
private fun Color.createHorizontalFade(): Brush =
    Brush.radialGradient(listOf(this, Color.Transparent), center = Offset.Zero)

/**
 * Paints three layers in order, each over the previous: a 60% alpha fill, then the corner fade,
 * then the bottom fade.
 */
private class AnnounceBackgroundDrawer(
    private val colorBackground: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        drawRect(
            color = colorBackground.copy(alpha = 0.6f),
        )

        drawRect(
            brush = colorBackground.createHorizontalFade(),
        )

        drawRect(
            brush = colorBackground.createVerticalFade(),
        )
    }
}
