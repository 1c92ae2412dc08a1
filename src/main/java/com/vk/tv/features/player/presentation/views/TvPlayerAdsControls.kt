/*
 * Draws the overlay shown while an advertisement plays: a back button, a skip button when skipping
 * is allowed, an ad-choice button or an info card in its place, a position timer and a progress
 * bar, all over a vertical gradient. Each control reports its click to the caller only by passing
 * a PlayerAction to onAction. Focus is placed through LocalFocusMap using PlayerFocusIds: while
 * the info card is hidden, the choice button gets focus and the back button is the fallback, and
 * the card focuses its own button. Position comes from one StateFlow that the timer and the
 * progress bar each collect, so both redraw on every emission.
 */
package com.vk.tv.features.player.presentation.views

import app.tv.timeline.TvAdChoiceInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.toPainter
import com.vk.tv.R
import com.vk.tv.features.player.presentation.HideControlsAction
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.Release
import com.vk.tv.features.player.presentation.ShowControlsAction
import com.vk.tv.features.player.presentation.Stop
import com.vk.tv.features.player.presentation.components.TvContentTimer
import com.vk.tv.features.player.presentation.components.icon.TvBackIcon
import com.vk.tv.features.player.presentation.components.icon.TvChoiceAdsIcon
import com.vk.tv.features.player.presentation.components.icon.TvSkipAdIcon
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvButtonSizes
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

/**
 * Stacks every layer in one full-size Box, with the back button at the top left, the skip button
 * at the top right, and a bottom column holding the choice row above the progress bar.
 */
@Composable
fun TvPlayerAdsControls(
    state: PlayerControls.Advertisement,
    onAction: (PlayerAction) -> Unit
) {
    // The theme background is opaque at the top and bottom and transparent at the middle, so the
    // controls at both edges stand on a solid backdrop while the center of the video shows
    // through.
    val colorStops = arrayOf(
        0f to VkTvTheme.colors.background.primary,
        0.5f to Color.Transparent,
        1f to VkTvTheme.colors.background.primary
    )
    // Requesters are looked up by the same PlayerFocusIds values that ChoiceButton and BackButton
    // pass to focusRequester.
    val focusMap = LocalFocusMap.current

    // Focuses the choice button, or the back button without it, unless the ad choice info is shown
    LaunchedEffect(state) {
        // A null choiceInfo counts as hidden. The effect is keyed on state, so it runs again
        // whenever a different state arrives. The back button is tried only when findRequester
        // returns null for the choice id.
        if (!(state.choiceInfo?.visible ?: false)) {
            focusMap.findRequester(PlayerFocusIds.adChoiceFocus)?.requestFocus()
                ?: focusMap.findRequester(PlayerFocusIds.backFocus)?.requestFocus()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(*colorStops)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The back button is always composed, which is why it can serve as the focus fallback.
        BackButton(
            onAction = onAction,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 72.dp, top = 15.dp)
        )

        // The skip button is composed only for skippable ads, so no focus id is needed for it.
        if (state.isCanSkip) {
            SkipButton(
                onAction = onAction,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 15.dp, end = 72.dp)
            )
        }

        Column(
            modifier = Modifier
                .padding(start = 72.dp, end = 72.dp, bottom = 42.dp)
                .align(Alignment.BottomStart)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weighted Spacer takes up all the free width, pushing the timer to the right edge
            // of the row.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (state.choiceInfo != null && state.choiceInfo.visible) {
                    AdChoiceInfo(
                        state.choiceInfo,
                        onAction
                    )
                } else {
                    // A bare Modifier is passed because ChoiceButton adds its own focus id and
                    // click handling.
                    ChoiceButton(onAction, Modifier)
                }

                Spacer(
                    modifier = Modifier.weight(1f)
                )

                // The timer is aligned to the bottom of the row and lifted 6dp, so it sits just
                // above the progress bar rather than centered against the taller card.
                PositionInfo(
                    positionFlow = state.positionFlow,
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(bottom = 6.dp)
                )
            }

            Progress(state.positionFlow, state.duration)
        }
    }
}

/**
 * Hands the flow to TvContentTimer as Compose State, with advertTime fixed at zero. How the timer
 * turns these into text is decided inside TvContentTimer.
 */
@Composable
private fun PositionInfo(
    positionFlow: StateFlow<Duration?>,
    modifier: Modifier = Modifier,
) {
    TvContentTimer(
        contentTime = positionFlow.collectAsState(),
        advertTime = Duration.ZERO,
        modifier = modifier
    )
}

@Composable
private fun SkipButton(
    onAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // One remembered interaction source is shared by clickableSingle and both collectors, so the
    // icon is highlighted while it is pressed or focused.
    val interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    }

    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    TvSkipAdIcon(
        focused = isPressed || isFocused,
        modifier = modifier
            .clickableSingle(
                interactionSource = interactionSource,
                onClickWithDelay = { onAction(Release) }
            )
    )
}

@Composable
private fun ChoiceButton(
    onAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember {
        MutableInteractionSource()
    }

    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    // adChoiceFocus is the id that the LaunchedEffect in TvPlayerAdsControls tries first. A click
    // sends ShowControlsAction.
    val choiceIconModifier = modifier
        .focusRequester(PlayerFocusIds.adChoiceFocus)
        .clickableSingle(
            interactionSource = interactionSource,
            onClickWithDelay = { onAction(ShowControlsAction) }
        )

    TvChoiceAdsIcon(
        focused = isPressed || isFocused,
        modifier = choiceIconModifier
    )
}

@Composable
private fun BackButton(
    onAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    }

    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The outer Box takes the caller's alignment and padding, while the focus id and click
    // handling go on the icon itself. A click sends Stop.
    Box(modifier = modifier) {
        TvBackIcon(
            focused = isPressed || isFocused,
            modifier = Modifier
                .focusRequester(PlayerFocusIds.backFocus)
                .clickableSingle(
                    interactionSource = interactionSource,
                    onClickWithDelay = { onAction(Stop) }
                )
        )
    }
}

@Composable
private fun AdChoiceInfo(
    info: TvAdChoiceInfo,
    onAction: (PlayerAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // This requester is private to the card, so focusing the card's button does not depend on
    // LocalFocusMap.
    val focusRequester = remember { FocusRequester() }
    // The card starts 176dp wide. This state is shared with AdChoiceInfoErid, and because .width
    // reads it during composition, that composable's switch to 220dp recomposes the card at the
    // new width.
    val adaptiveSize: MutableState<Dp> = remember { mutableStateOf(176.dp) }
    val colors = VkTvTheme.colors

    Column(
        modifier = modifier
            .background(
                color = colors.background.surface,
                shape = RoundedCornerShape(12.dp)
            )
            .width(adaptiveSize.value)
            .padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VkText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.ad_choice_info_title),
            style = VkTvTheme.typography.caption,
            color = colors.text.primary,
            textAlign = TextAlign.Center
        )

        // A fixed 144dp white square with rounded corners. The bitmap is drawn inset by 9dp.
        // Without a bitmap, the square stays empty and white.
        Box(
            modifier = Modifier
                .padding(top = 14.dp)
                .size(144.dp, 144.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
        ) {
            info.bitmap?.let {
                Image(
                    painter = it.toPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        .padding(9.dp)
                )
            }
        }

        AdChoiceInfoErid(
            eridText = info.erid,
            columnWidth = adaptiveSize
        )

        // The button fills the card's current width and sends HideControlsAction.
        TvButton(
            modifier = Modifier
                .padding(top = 18.dp)
                .height(36.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.ad_choice_info_button),
            textStyle = VkTvTheme.typography.button,
            buttonSize = TvButtonSizes.compactSize,
            focusRequester = focusRequester,
            onClick = { onAction(HideControlsAction) }
        )
    }

    // Runs once when the card enters composition. The effect in TvPlayerAdsControls skips its
    // request while the card is visible, so this request is the only one.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
private fun AdChoiceInfoErid(
    eridText: String,
    columnWidth: MutableState<Dp>
) {
    // Starts as eridText and is replaced only by the rebroken version built below. Setting it
    // triggers a new layout of the value text.
    var text by remember { mutableStateOf(eridText) }

    Row(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        VkText(
            text = stringResource(R.string.ad_choice_info_erid_label),
            style = VkTvTheme.typography.caption,
            color = VkTvTheme.colors.text.primary
        )

        // The value is limited to two lines with an ellipsis. onTextLayout runs after each layout,
        // so the checks below see the line breaks actually produced at the current width.
        VkText(
            modifier = Modifier.padding(start = 4.dp),
            text = text,
            style = VkTvTheme.typography.caption,
            color = VkTvTheme.colors.text.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.lineCount == 2) {
                    // The card is widened as soon as the value wraps to two lines. No code here
                    // sets it back to 176dp, even if the text fits on one line at 220dp.
                    columnWidth.value = 220.dp

                    // getLineEnd(0) is the offset where the second line starts, and getLineEnd(1)
                    // is where it ends, so their difference is the length of the second line.
                    val startOfSecond = textLayoutResult.getLineEnd(0)
                    val startOfThird = textLayoutResult.getLineEnd(1)

                    // A second line shorter than three characters gets the last three characters instead
                    if (startOfThird - startOfSecond < 3) {
                        // For example, a 20-character erid that breaks after 18 characters leaves
                        // a second line of 2 characters (20 − 18 < 3). It is rewritten as the
                        // first 17 characters, a line separator, then the last 3, so the second
                        // line always holds three characters.
                        text = "${eridText.take(eridText.length - 3)}${System.lineSeparator()}${eridText.takeLast(3)}"
                    }
                }
            }
        )
    }
}

/**
 * Fills the bar with the played fraction of the ad. A null position counts as zero.
 */
@Composable
private fun Progress(
    positionFlow: StateFlow<Duration?>,
    duration: Duration
) {
    val position by positionFlow.collectAsState()

    // Dividing one Duration by another gives a Double. For example, 15 s of a 30 s ad gives 0.5,
    // which is then converted to Float for the indicator.
    LinearProgressIndicator(
        progress = ((position ?: Duration.ZERO) / duration).toFloat(),
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth()
            .clip(CircleShape),
        color = VkTvTheme.colors.accent.primary,
        backgroundColor = Color.White.copy(alpha = 0.24f)
    )
}
