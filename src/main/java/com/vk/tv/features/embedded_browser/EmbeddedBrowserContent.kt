/*
 * Shows a full-screen WebView driven by EmbeddedBrowserState, or an error dialog in its place. The
 * AndroidView update callback gives the state its WebView and attaches the state's clients. That
 * handoff lets the load effect run. While the page loads, the WebView is dimmed and an animated
 * progress bar fades in. When state.currentUrl is non-null, the WebView is left out of composition
 * and ErrorDialog shows that text, with one button calling state.reload.
 */
package com.vk.tv.features.embedded_browser

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.vk.tv.R
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.progress.LinearProgressBar
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import resources.ErrorStrings
import tv.model.util.fractionOfInt

@Composable
internal fun EmbeddedBrowserContent(
    state: EmbeddedBrowserState,
    modifier: Modifier = Modifier
) {
    LaunchedEffect(state.pageTitle, state.webView) {
        // The load runs only when pageTitle differs from the WebView's current url, so a
        // recomposition or a page that is already showing does not reload it. The effect reruns
        // when pageTitle or the WebView changes, and nothing loads while state.webView is null.
        if (state.webView?.url != state.pageTitle) {
            state.webView?.loadUrl(state.pageTitle)
        }
    }
    // While canGoBack is false the handler stays disabled, so a back press goes to the next
    // enabled back callback instead of state.goBack.
    BackHandler(
        enabled = state.canGoBack,
        onBack = state::goBack
    )
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = VkTvTheme.colors.background.background)
    ) {
        // A non-null currentUrl is shown as the error text. Because also returns that non-null
        // value, the run branch after the elvis runs only when currentUrl is null.
        state.currentUrl?.also { errorDescription ->
            ErrorDialog(errorDescription, state::reload)
        } ?: run {
            // The WebView is dimmed to half opacity during loading, and the change is animated
            // rather than immediate.
            val alphaTint by animateFloatAsState(
                targetValue = if (state.loading) 0.5f else 1f,
                label = "alphaTint"
            )
            // The factory runs when this branch enters composition, and update runs after that and
            // whenever the state it reads changes. Setting state.webView there changes a key of
            // the LaunchedEffect above, which then issues the load.
            AndroidView(
                factory = ::createWebView,
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(alphaTint),
                update = { webView ->
                    webView.webViewClient = state.client
                    webView.webChromeClient = state.chromeClient
                    state.webView = webView
                }
            )
            // The animation smooths jumps in state.progress, which is then given to fractionOfInt
            // with bounds 0 and 100.
            val loadingProgress by animateIntAsState(
                targetValue = state.progress,
                label = "loadingProgress"
            )
            // When loading ends, the bar fades out while keeping its last progress instead of
            // vanishing at once.
            val loadingProgressAlpha by animateFloatAsState(
                targetValue = if (state.loading) 1f else 0f,
                label = "loadingProgressAlpha"
            )
            LinearProgressBar(
                progressPercent = fractionOfInt(loadingProgress, 0, 100),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .height(6.dp)
                    .alpha(loadingProgressAlpha)
            )
        }
    }
}

/**
 * The dialog ignores back presses and taps outside it, and onDismissRequest does nothing, so the
 * reload button is its only action.
 */
@Composable
private fun ErrorDialog(
    errorDescription: String,
    onReload: () -> Unit,
    modifier: Modifier = Modifier
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        Column(
            modifier
                .background(
                    color = VkTvTheme.colors.background.backgroundModal,
                    shape = RoundedCornerShape(12.dp)
                )
                .width(450.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VkText(
                stringResource(ErrorStrings.title),
                modifier = Modifier
                    .padding(top = 12.dp),
                style = VkTvTheme.typography.title,
                color = VkTvTheme.colors.text.primary,
                textAlign = TextAlign.Center
            )
            VkText(
                text = errorDescription,
                modifier = Modifier
                    .padding(top = 18.dp),
                style = VkTvTheme.typography.body,
                color = VkTvTheme.colors.text.secondary,
                textAlign = TextAlign.Center
            )
            // The remember call keeps one FocusRequester across recompositions, so the focus
            // request below targets the requester attached to the button.
            val focusRequester = remember { FocusRequester() }
            TvButton(
                modifier = Modifier.padding(top = 24.dp, bottom = 12.dp),
                focusRequester = focusRequester,
                text = stringResource(R.string.default_action),
                onClick = onReload
            )
            // Keyed on Unit, this runs once when the dialog content enters composition. It focuses
            // the button so a remote can press it right away.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }
}
