/*
 * Shows a full-screen error state for the clip player: a back button in the top-left corner and a
 * fixed-width rounded panel in the middle of the screen, holding an error title and message taken
 * from string resources. One ConstraintLayout places every child, and the title and message are
 * constrained to the panel's edges rather than to the screen. The back button's focus flag comes
 * from an interaction source it shares with its click handler, and focus is requested for the
 * button on first composition. Clicking the button sends BackEvent to onAction, the only call this
 * view makes to its caller.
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
import androidx.compose.ui.Alignment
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
import buttons.BackButton
import com.vk.core.compose.component.StyledText
import com.vk.tv.features.clipplayer.BackEvent
import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.presentation.common.compose.clickableWithDelay
import res.R
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvClipPlayerErrorView(
    onAction: (ClipPlayerAction) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        val (panel, title, message, box) = createRefs()
        // Vertical guideline in the middle of the screen; the panel is centred on it
        val centerGuideline = createGuidelineFromStart(0.5f)

        // The same source is passed to clickableWithDelay below, so focused turns true only when
        // focus interactions are emitted into this source; BackButton reads that flag.
        val boxInteractionSource = remember { MutableInteractionSource() }
        val focused by boxInteractionSource.collectIsFocusedAsState()
        // Held across recompositions so that the LaunchedEffect at the end targets the same
        // requester that is attached to the outer Box.
        val boxFocusRequester = remember { FocusRequester() }
        Box(
            modifier = Modifier
                .constrainAs(box) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(
                    start = 25.dp,
                    top = 25.dp,
                )
                .focusRequester(boxFocusRequester),
            contentAlignment = Alignment.Center,
        ) {
            BackButton(
                focused,
                Modifier
                    .clickableWithDelay(
                        interactionSource = boxInteractionSource,
                        onClick = {
                            onAction(BackEvent)
                        },
                    ),
            )
        }

        val panelColor = VkTvTheme.colors.background.backgroundPrimary
        Box(
            modifier = Modifier
                .constrainAs(panel) {
                    // Start and end are both linked to one guideline, so the 300dp panel sits with
                    // equal offsets to each side of the screen centre; fillMaxHeight stretches it
                    // between the parent's top and bottom.
                    linkTo(
                        start = centerGuideline,
                        top = parent.top,
                        end = centerGuideline,
                        bottom = parent.bottom,
                    )
                }
                .width(300.dp)
                .fillMaxHeight()
                .background(
                    color = panelColor,
                    shape = RoundedCornerShape(16.dp),
                ),
        )

        StyledText(
            modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(panel.start)
                    end.linkTo(panel.end)
                    top.linkTo(panel.top)
                    bottom.linkTo(message.top)

                    // The text width equals the panel's 300dp. Longer text wraps to at most two
                    // lines and then ends with an ellipsis.
                    width = Dimension.fillToConstraints
                }
                .padding(bottom = 12.dp),
            text = stringResource(R.string.clip_player_error_title),
            color = VkTvTheme.colors.text.textPrimary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            minLines = 1,
            maxLines = 2,
            style = VkTvTheme.typography.title,
        )

        StyledText(
            modifier = Modifier
                .constrainAs(message) {
                    start.linkTo(panel.start)
                    end.linkTo(panel.end)
                    top.linkTo(title.bottom)
                    bottom.linkTo(panel.bottom)

                    width = Dimension.fillToConstraints
                },
            text = stringResource(R.string.clip_player_error_message),
            color = VkTvTheme.colors.text.textSecondary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            minLines = 1,
            maxLines = 2,
            style = VkTvTheme.typography.body,
        )
        // The title's top is linked to the panel's top and the message's bottom to the panel's
        // bottom. A packed chain keeps the two texts together as one block, centred vertically in
        // the panel, instead of spreading them out to the panel edges.
        createVerticalChain(title, message, chainStyle = ChainStyle.Packed)

        // The Unit key makes this run once when the view enters composition, not on every
        // recomposition, so focus is taken by the back button when the error appears.
        LaunchedEffect(Unit, {
            boxFocusRequester.requestFocus()
        })
    }
}
