/*
 * Shows a catalog filter's options in a full-screen dialog side sheet and reports the outcome
 * through onClose: the tapped option, or null when the sheet is left without a choice. The public
 * entry applies the theme and builds a chain from Dialog to TvSideSheet to a LazyColumn, whose
 * rows are added by populateFilterItems. The selected row is found by matching option ids with
 * currentOption, and that row asks for focus once it is composed.
 */
package com.vk.tv.features.catalog.filter.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.vk.core.compose.component.Text
import com.vk.tv.domain.model.media.content.TvCatalogFilter
import com.vk.tv.presentation.common.compose.components.TvSettingsItem
import com.vk.tv.presentation.common.compose.components.sidesheet.SideSheetCloseIcon
import com.vk.tv.presentation.common.compose.components.sidesheet.TvSideSheet

import icons.GeneratedIcons

import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * onClose is the only result channel: it receives the chosen option, or null for the back key and
 * the close icon.
 */
@Composable
fun CatalogFilterSheet(
    filter: TvCatalogFilter,
    currentOption: TvCatalogFilter.FilterOption?,
    onClose: (TvCatalogFilter.FilterOption?) -> Unit,
    modifier: Modifier = Modifier,
    isNeedHeaderBar: Boolean = false,
) {
    VkTvTheme.Content {
        SheetContainer(onClose, filter, modifier, isNeedHeaderBar, currentOption)
    }
}

@Composable
private fun SheetContainer(
    onClose: (TvCatalogFilter.FilterOption?) -> Unit,
    filter: TvCatalogFilter,
    modifier: Modifier,
    isNeedHeaderBar: Boolean,
    currentOption: TvCatalogFilter.FilterOption?,
) {
    // The back key calls onClose(null), while clicks outside do nothing; with
    // usePlatformDefaultWidth false, the sheet sets its own width.
    Dialog(
        onDismissRequest = { onClose(null) },
        properties =
            DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false,
            ),
    ) {
        SheetBody(filter, modifier, onClose, isNeedHeaderBar, currentOption)
    }
}

@Composable
private fun SheetBody(
    filter: TvCatalogFilter,
    modifier: Modifier,
    onClose: (TvCatalogFilter.FilterOption?) -> Unit,
    isNeedHeaderBar: Boolean,
    currentOption: TvCatalogFilter.FilterOption?,
) {
    TvSideSheet(
        title = filter.sheetTitle,
        content = {
            FilterOptionsColumn(isNeedHeaderBar, filter, currentOption, onClose)
        },
        closeIcon = { SheetCloseBar(onClose) },
        modifier = modifier,
    )
}

@Composable
private fun FilterOptionsColumn(
    isNeedHeaderBar: Boolean,
    filter: TvCatalogFilter,
    currentOption: TvCatalogFilter.FilterOption?,
    onClose: (TvCatalogFilter.FilterOption?) -> Unit,
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        populateFilterItems(isNeedHeaderBar, filter, currentOption, onClose)
    }
}

private fun LazyListScope.populateFilterItems(
    isNeedHeaderBar: Boolean,
    filter: TvCatalogFilter,
    currentOption: TvCatalogFilter.FilterOption?,
    onClose: (TvCatalogFilter.FilterOption?) -> Unit,
) {
    // Adds an empty first row, so the options start one 6dp gap lower than they otherwise would.
    if (isNeedHeaderBar) {
        item { }
    }
    items(filter.options) { option ->
        val isSelected = option.id == currentOption?.id
        // Rows have no explicit key, so each requester is remembered by list position.
        val focusRequester = remember { FocusRequester() }
        val selectedIcon = GeneratedIcons.doneOutline28
        TvSettingsItem(
            title = {
                Text(option.title)
            },
            rightIcon = if (isSelected) selectedIcon else null,
            focusRequester = focusRequester,
            onClick = { onClose(option) },
            selected = isSelected,
        )
        // Move focus to the currently selected option
        if (isSelected) {
            // The Unit key runs this effect once each time the selected row enters composition, so
            // focus lands only after the lazy list composes that row.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }
}

@Composable
private fun SheetCloseBar(
    onClose: (TvCatalogFilter.FilterOption?) -> Unit,
) {
    // The close icon reports null, the same as the back key.
    SideSheetCloseIcon(
        true,
        onClick = {
            onClose(null)
        },
    )
}
