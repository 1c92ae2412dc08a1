/*
 * Renders a full-screen error panel for the grid catalog: a centered 450dp column with a title, a
 * secondary description and one button. The composable holds no state. Its only output is the
 * callback, which receives TvGridCatalogAction.ErrorShownAction when the button is clicked, so the
 * owner of onAction decides what happens next. The button is registered under FocusKeys.ErrorView,
 * so focus handling elsewhere can move D-pad focus onto it.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.theme.VkTvTheme as VkTvThemeAccessors
import focus.FocusKeys

@Composable
internal fun TvGridCatalogErrorView(
    onAction: (action: TvGridCatalogAction) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The column is a fixed 450dp square with uneven padding (21dp each side, 36dp top, 42dp
        // bottom), so long strings wrap inside about 408dp of width instead of growing the panel.
        Column(
            modifier = Modifier
                .size(450.dp)
                .align(Alignment.Center)
                .padding(start = 21.dp, top = 36.dp, end = 21.dp, bottom = 42.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VkText(
                text = stringResource(id = R.string.tv_horiz_catalog_cant_load_page),
                color = VkTvThemeAccessors.colors.text.primary,
                textAlign = TextAlign.Center,
                style = VkTvThemeAccessors.typography.title,
            )
            VkText(
                text = stringResource(id = R.string.tv_horiz_catalog_cant_load_page_desc),
                modifier = Modifier.padding(top = 12.dp),
                color = VkTvThemeAccessors.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = VkTvThemeAccessors.typography.body,
            )
            // The button is the only interactive element here, so it is the target for the focus
            // key.
            TvButton(
                onClick = { onAction(TvGridCatalogAction.ErrorShownAction) },
                modifier = Modifier
                    .padding(top = 24.dp)
                    .focusRequester(FocusKeys.ErrorView),
                text = stringResource(id = R.string.tv_search_video),
            )
        }
    }
}
