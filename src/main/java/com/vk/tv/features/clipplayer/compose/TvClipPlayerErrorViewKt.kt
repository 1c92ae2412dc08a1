/*
 * Shows the clip player's full-screen error state: a back button in the top-left corner and a
 * fixed-width rounded panel centred on the screen, holding a title and a subtitle. The back
 * button's focus state and its click both go through one shared interaction source. A click sends
 * OnClickBack to onAction. On first composition, focus is requested through the requester attached
 * to the back button's box.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.OnClickBack
import com.vk.tv.features.player.presentation.components.icon.TvBackIcon
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * The only output is the onAction callback. This composable takes no other state, so every layout
 * value here is fixed.
 */
@Composable
fun TvClipPlayerErrorView(
    onAction: (ClipPlayerAction) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // itemsRow is the reference for the back button's box. playerView is the centred panel
        // that the two texts are anchored to.
        val (playerView, titleView, subtitleView, itemsRow) = createRefs()
        // A fraction of 0.5f puts this guideline at the horizontal centre of the screen.
        val guideLine = createGuidelineFromStart(0.5f)
        // The source is remembered so that the focus state survives recomposition. It is passed to
        // clickableSingle, so the focus it reports is the back button's own.
        val backSource = remember { MutableInteractionSource() }
        val backFocused by backSource.collectIsFocusedAsState()
        // The requester is attached to the back button's box below. It is used only by the
        // LaunchedEffect at the end.
        val focusRequester = remember { FocusRequester() }
        Box(
            modifier = Modifier
                .constrainAs(itemsRow) {
                    // The padding comes after constrainAs, so the box is anchored to the corner
                    // and its content sits 25dp in from both edges.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(start = 25.dp, top = 25.dp)
                .focusRequester(focusRequester)
        ) {
            // The icon receives backFocused, so its look follows the focus tracked by backSource.
            TvBackIcon(
                focused = backFocused,
                modifier = Modifier.clickableSingle(
                    interactionSource = backSource,
                    onClickWithDelay = {
                        onAction(OnClickBack)
                    }
                )
            )
        }
        // Panel centered on the vertical guideline, spanning the full height
        Box(
            modifier = Modifier
                .constrainAs(playerView) {
                    // Both the start and end edges are linked to the same guideline, so the 300dp
                    // panel is centred on it, 150dp on each side. With fillMaxHeight, it runs from
                    // the top of the parent to the bottom.
                    linkTo(guideLine, parent.top, guideLine, parent.bottom)
                }
                .width(300.dp)
                .fillMaxHeight()
                .background(
                    color = VkTvTheme.colors.background.secondary,
                    shape = RoundedCornerShape(16.dp)
                )
        )
        VkText(
            text = stringResource(id = R.string.clip_player_error_title),
            modifier = Modifier
                .constrainAs(titleView) {
                    // The title's start and end match the panel, and fillToConstraints makes the
                    // text exactly as wide as the panel. Linking its bottom to the subtitle's top
                    // forms the chain declared below.
                    start.linkTo(playerView.start)
                    end.linkTo(playerView.end)
                    top.linkTo(playerView.top)
                    bottom.linkTo(subtitleView.top)
                    width = Dimension.fillToConstraints
                }
                .padding(bottom = 12.dp),
            color = VkTvTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            minLines = 1,
            maxLines = 2,
            style = VkTvTheme.typography.title
        )
        // Its top links to the title and its bottom to the panel, which closes the chain. A text
        // longer than two lines is cut with an ellipsis.
        VkText(
            text = stringResource(id = R.string.clip_player_error_subtitle),
            modifier = Modifier.constrainAs(subtitleView) {
                start.linkTo(playerView.start)
                end.linkTo(playerView.end)
                top.linkTo(titleView.bottom)
                bottom.linkTo(playerView.bottom)
                width = Dimension.fillToConstraints
            },
            color = VkTvTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            minLines = 1,
            maxLines = 2,
            style = VkTvTheme.typography.subtitle
        )
        // Keeps title and subtitle together inside the panel
        createVerticalChain(titleView, subtitleView, chainStyle = ChainStyle.Packed)

        // The Unit key makes this run once, when the screen enters composition, and not on each
        // recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
