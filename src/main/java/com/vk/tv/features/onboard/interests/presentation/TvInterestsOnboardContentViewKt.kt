/*
 * Draws the TV interests onboarding screen as a full-screen scrim with one of two things in the
 * middle: a progress spinner while interests are being saved, or a modal card. The card holds a
 * title, a subtitle, a wrapping grid of interest chips, and a skip/save button row. All user input
 * leaves through the single onAction callback as TvInterestsOnboardAction values. No selection
 * state is kept here: each chip reads Interest.isSelected, so a toggle only becomes visible once
 * the caller passes a new model. The composables are extensions on TvFocusRequester, so chips and
 * buttons can register their FocusRequester through withFocusRequester.
 */
package com.vk.tv.features.onboard.interests.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.entity.TvInterestsOnboardArgModel
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvFocusRequester
import com.vk.tv.presentation.common.compose.components.TvProgressIndicator
import com.vk.tv.presentation.common.compose.theme.VkTvContentColors
import com.vk.tv.presentation.common.compose.theme.VkTvScrimColors
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * isSaveInterests chooses between the spinner and the whole card. isSaveBtnEnabled only affects
 * the save button's enabled flag.
 */
@Composable
fun TvFocusRequester.ContentView(
    model: TvInterestsOnboardArgModel,
    isSaveBtnEnabled: Boolean,
    isSaveInterests: Boolean,
    onAction: (TvInterestsOnboardAction) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VkTvScrimColors.medium)
            .then(ComposeHighlighter),
        contentAlignment = Alignment.Center,
    ) {
        // While saving, the card leaves composition entirely. When it comes back it is composed
        // fresh, so CancelButtonView's LaunchedEffect runs again and focus returns to the skip
        // button.
        if (isSaveInterests) {
            TvProgressIndicator(
                color = VkTvTheme.colors.icon.highlight,
                strokeWidth = 3.dp,
                modifier = Modifier.size(36.dp).then(ComposeHighlighter),
            )
        } else {
            Column(
                modifier = Modifier
                    .background(
                        color = VkTvTheme.colors.background.modal,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .then(ComposeHighlighter),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                VkText(
                    text = model.title,
                    modifier = Modifier
                        .padding(top = 36.dp)
                        .then(ComposeHighlighter),
                    color = VkTvTheme.colors.text.primary,
                    style = VkTvTheme.typography.headline,
                )

                VkText(
                    text = model.subtitle,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .then(ComposeHighlighter),
                    color = VkTvTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = VkTvTheme.typography.body,
                )

                // More than 20 interests widens the grid to 80% of the width, otherwise it uses
                // 60%; for example, 21 interests gives 0.8f and exactly 20 gives 0.6f.
                // SizeMode.Expand makes each line fill that width, and Center alignment centres
                // the chips on it.
                FlowRow(
                    modifier = Modifier
                        .padding(start = 33.dp, top = 42.dp, end = 33.dp)
                        .fillMaxWidth(if (model.interests.size > 20) 0.8f else 0.6f)
                        .then(ComposeHighlighter),
                    mainAxisAlignment = MainAxisAlignment.Center,
                    mainAxisSpacing = 6.dp,
                    crossAxisSpacing = 6.dp,
                    mainAxisSize = SizeMode.Expand,
                ) {
                    // Chip reports the requested checked value together with its interest. This
                    // lambda only wraps them into ToggleInterest; the chip's look changes when the
                    // updated model comes back.
                    model.interests.forEach { interest ->
                        Chip(
                            entry = interest,
                            onSelectionChanged = { isChecked, _interest ->
                                onAction(
                                    TvInterestsOnboardAction.ToggleInterest(
                                        selected = isChecked,
                                        interest = _interest,
                                    )
                                )
                            },
                        )
                    }
                }

                // Skip is placed before save, so it sits on the left; the focus rules in the two
                // buttons rely on that order.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 33.dp, vertical = 42.dp)
                        .then(ComposeHighlighter),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    CancelButtonView(
                        text = stringResource(R.string.tv_skip_text)
                    ) {
                        // Skipping is reported as Close, the same action any other dismissal would
                        // use.
                        onAction(TvInterestsOnboardAction.Close)
                    }

                    SaveButtonView(
                        text = model.submitTitle,
                        isEnabled = isSaveBtnEnabled,
                    ) {
                        onAction(TvInterestsOnboardAction.Save)
                    }
                }
            }
        }
    }
}

/**
 * The modifier chain order matters. The outer 3dp ring is accent when focused and surface
 * otherwise. The 4.5dp padding leaves a gap so that ring sits outside the fill. The fill is white
 * when selected. The inner 3dp border shows the outline colour only when the chip is neither
 * focused nor selected.
 */
@Composable
fun TvFocusRequester.Chip(
    entry: TvInterestsOnboardArgModel.Interest,
    onSelectionChanged: (Boolean, TvInterestsOnboardArgModel.Interest) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Set only by onFocusChanged and used only for the ring colours; it has no effect on
    // selection.
    var isFocused by remember { mutableStateOf(false) }

    // toggleable takes its value from entry.isSelected, so onValueChange receives the opposite of
    // the current selection. With indication set to null, the border and fill colours are the only
    // visual feedback.
    Box(
        modifier = Modifier
            .border(
                width = 3.dp,
                color = if (isFocused) VkTvTheme.colors.accent.normal else VkTvTheme.colors.surface.normal,
                shape = CircleShape,
            )
            .padding(4.5.dp)
            .background(
                color = if (entry.isSelected) Color.White else VkTvTheme.colors.surface.normal,
                shape = CircleShape,
            )
            .border(
                width = 3.dp,
                color = if (!isFocused && !entry.isSelected) VkTvContentColors.outline else VkTvTheme.colors.surface.normal,
                shape = CircleShape,
            )
            .onFocusChanged { isFocused = it.isFocused }
            .focusRequester(focusRequester)
            .withFocusRequester(focusRequester)
            .toggleable(
                value = entry.isSelected,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onValueChange = { onSelectionChanged(it, entry) },
            )
    ) {
        // Text colour inverts with selection so it stays readable: black on the white fill, white
        // on the surface fill.
        VkText(
            text = entry.title,
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .then(ComposeHighlighter),
            color = if (entry.isSelected) Color.Black else Color.White,
            style = VkTvTheme.typography.label,
        )
    }
}

/**
 * Setting left to its own requester means a left press on skip keeps focus on skip instead of
 * leaving the row.
 */
@Composable
fun TvFocusRequester.CancelButtonView(
    text: String,
    onAction: () -> Unit,
) {
    // The same requester goes to TvButton and to withFocusRequester, and it is the target of the
    // focus request below.
    val focusRequester = remember { FocusRequester() }

    TvButton(
        onClick = onAction,
        modifier = Modifier
            .padding(start = 6.dp)
            .focusProperties { left = focusRequester }
            .withFocusRequester(focusRequester)
            .then(ComposeHighlighter),
        text = text,
        focusRequester = focusRequester,
    )

    // The skip button takes focus when the view appears.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once each time the button enters composition, not on every
        // recomposition.
        focusRequester.requestFocus()
    }
}

/**
 * Setting right to its own requester keeps a right press on save. Together with the skip button's
 * left rule, this stops horizontal focus at both ends of the row.
 */
@Composable
fun TvFocusRequester.SaveButtonView(
    text: String,
    isEnabled: Boolean,
    onAction: () -> Unit,
) {
    // Remembered per composition, so the requester stays the same across recompositions caused by
    // isEnabled changing.
    val focusRequester = remember { FocusRequester() }

    TvButton(
        onClick = onAction,
        modifier = Modifier
            .padding(start = 6.dp)
            .focusProperties { right = focusRequester }
            .withFocusRequester(focusRequester)
            .then(ComposeHighlighter),
        text = text,
        enabled = isEnabled,
        focusRequester = focusRequester,
    )
}
