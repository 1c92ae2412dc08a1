/*
 * Turns a toggle callback into a tab-selection action, ignoring the toggled value and always
 * sending this tab's id.
 */
package com.vk.tv.features.newcatalog.compose.content

import com.vk.tv.features.newcatalog.CatalogAction

import z41.CatalogTab

internal class TabClickHandler(
    private val onAction: (CatalogAction) -> Unit,
    private val tab: CatalogTab,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        onAction(CatalogAction.TabSelected(tab.id()))
    }
}
