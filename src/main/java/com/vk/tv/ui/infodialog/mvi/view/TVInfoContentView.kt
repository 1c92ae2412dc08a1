/*
 * Compose UI for the info dialog. TVInfoContentView observes the feature's store: it draws nothing
 * while the store reports Dismiss, and draws the ContentView card once it reports Loaded.
 * ContentView builds an optional icon, a title, an optional subtitle and up to two buttons from
 * TVInfoArgModel. The secondary button sends Opened and the primary sends Closed through onAction,
 * which the fragment forwards to the view model. Only the secondary button asks for focus, once,
 * when it first appears.
 */
package com.vk.tv.ui.infodialog.mvi.view

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.LifecycleOwner
import com.vk.tv.entity.TVInfoArgModel
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import app.tv.info.TvInfoFeature
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvScrimColors
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import app.tv.info.TvInfoState

internal class TVInfoContentView(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : TvMviComposeView<TvInfoFeature, TvInfoState>(
    lifecycleOwner = lifecycleOwner,
    context = context
) {

    /**
     * Makes the compose view fill its parent so the full-size scrim in ContentView spans the
     * dialog.
     */
    init {
        createComposeView().layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @Composable
    override fun ThemedContent(viewState: TvInfoFeature, onAction: (TvInfoState) -> Unit) {
        // Dismiss is passed as the starting value; while the content state is Dismiss, nothing is
        // drawn.
        val contentState by renderWith(TvInfoFeature.ContentState.Dismiss, viewState.store)

        when (val action = contentState) {
            is TvInfoFeature.ContentState.Dismiss -> {}
            is TvInfoFeature.ContentState.Loaded -> {
                // A default TVInfoArgModel stands in until the bound args stream yields a value.
                val args by action.args.asState(TVInfoArgModel())
                ContentView(
                    args = args,
                    onAction = onAction
                )
            }
        }
    }
}

@Composable
fun ContentView(
    args: TVInfoArgModel,
    onAction: (TvInfoState) -> Unit,
) {
    // Full-size scrim behind a centred card with rounded corners.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VkTvScrimColors.medium)
            .then(ComposeHighlighter)
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .background(VkTvTheme.colors.controls.tertiary, RoundedCornerShape(12.dp))
                .padding(vertical = 36.dp, horizontal = 33.dp)
        ) {
            // number is used as a drawable resource id. When it is null, no icon is drawn and the
            // title becomes the top item.
            args.number?.let { icon ->
                Icon(
                    painter = painterResource(id = icon),
                    modifier = Modifier
                        .padding(bottom = 23.dp)
                        .size(36.dp)
                        .align(Alignment.CenterHorizontally)
                        .then(ComposeHighlighter),
                    contentDescription = null,
                    tint = Color.White
                )
            }
            // A null title renders as empty text, so the title slot always keeps its 384dp width.
            VkText(
                text = args.title.orEmpty(),
                style = VkTvTheme.typography.title,
                color = VkTvTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .width(384.dp)
                    .align(Alignment.CenterHorizontally)
                    .then(ComposeHighlighter)
            )
            // The subtitle is omitted entirely when null, together with its 12dp top padding.
            args.subtitle?.let { subtitle ->
                VkText(
                    text = subtitle,
                    style = VkTvTheme.typography.subtitle,
                    color = VkTvTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .width(384.dp)
                        .align(Alignment.CenterHorizontally)
                        .then(ComposeHighlighter)
                )
            }
            // A null label hides the button. Secondary sends Opened, which the view model turns
            // into ShareEvent and the parent's onShare.
            args.secondaryButton?.let { text ->
                CancelButtonView(text = text, onAction = { onAction.invoke(TvInfoState.Opened) })
            }
            // Primary sends Closed, which becomes OpenLinkEvent and the parent's onOpenLink.
            args.primaryButton?.let { text ->
                ApplyButtonView(text = text, onAction = { onAction.invoke(TvInfoState.Closed) })
            }
        }
    }
}

/**
 * Secondary button, placed 24dp below the text. If secondaryButton is null, no button on the card
 * requests focus.
 */
@Composable
fun ColumnScope.CancelButtonView(text: String, onAction: () -> Unit) {
    // remember keeps one FocusRequester across recompositions, so the request reaches the same
    // button TvButton was given.
    val focusRequester = remember { FocusRequester() }
    TvButton(
        onClick = onAction,
        modifier = Modifier
            .padding(top = 24.dp, start = 50.dp, end = 50.dp)
            .size(width = 300.dp, height = 36.dp)
            .align(Alignment.CenterHorizontally)
            .then(ComposeHighlighter),
        text = text,
        focusRequester = focusRequester
    )

    // Focus the cancel button once when it first appears
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Primary button, 12dp below whatever precedes it; it never requests focus itself.
 */
@Composable
fun ColumnScope.ApplyButtonView(text: String, onAction: () -> Unit) {
    TvButton(
        onClick = onAction,
        modifier = Modifier
            .padding(top = 12.dp, start = 50.dp, end = 50.dp)
            .size(width = 300.dp, height = 36.dp)
            .align(Alignment.CenterHorizontally)
            .then(ComposeHighlighter),
        text = text,
    )
}
