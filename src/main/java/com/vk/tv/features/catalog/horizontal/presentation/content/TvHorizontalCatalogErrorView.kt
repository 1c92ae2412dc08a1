/*
 * Shows a full-screen catalog load error: a centered, fixed-width column with a message and a
 * refresh button that sends CatalogAction.Reload through onAction. The button takes focus when it
 * first appears, so a remote user can press it at once without navigating to it.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.features.catalog.horizontal.presentation.CatalogAction
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvHorizontalCatalogErrorView(
    onAction: (CatalogAction) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The column is 450.dp wide and centered in the full-size box. The padding applies inside
        // that width, which leaves 450 - 21 - 21 = 408.dp for the message and button.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .width(450.dp)
                .align(Alignment.Center)
                .padding(
                    start = 21.dp,
                    top = 36.dp,
                    end = 21.dp,
                    bottom = 42.dp
                )
        ) {
            VkText(
                text = stringResource(TvStrings.catalogLoadError),
                modifier = Modifier.padding(top = 24.dp),
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.message,
                color = VkTvTheme.colors.text.message,
            )
            RefreshButton(onAction)
        }
    }
}

@Composable
private fun RefreshButton(
    onAction: (CatalogAction) -> Unit,
) {
    // remember keeps a single FocusRequester across recompositions, so the focus request below
    // always targets the same button instance.
    val focusRequester = remember {
        FocusRequester()
    }

    TvButton(
        text = stringResource(TvStrings.refresh),
        onClick = {
            onAction(CatalogAction.Reload)
        },
        modifier = Modifier
            .padding(top = 24.dp),
        focusRequester = focusRequester,
    ).also {
        // Move focus to the button once it is shown
        LaunchedEffect(Unit) {
            // LaunchedEffect keyed on Unit runs once each time this enters composition, so focus
            // is taken when the button first appears, not on every recomposition.
            focusRequester.requestFocus()
        }
    }
}
