/*
 * Fetches the descriptions that the groups API holds for group or user scopes, keeps those for the
 * requested scope names and lists them in a dialog. A failed fetch goes to ScopeErrorHandler
 * instead.
 */
package com.vk.superapp.browser.internal.ui.scopes

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.browser.state.GroupTitle
import app.browser.state.ScreenTitle
import app.connect.SuperappBridgeRegistry
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.SuperappUiRouterBridge.RouterCallback

/**
 * Shows the user which access scopes [application] asks for, for the user or for the community
 * that [title] names. Closing the list ends the request.
 */
internal class ScopesPresenter(
    private val context: Context,
    private val application: WebApiApplication,
    val title: ScreenTitle,
) {

    fun show(context: Context, scopes: List<String>, callback: RouterCallback) {
        // The scope type depends only on the title's class: a GroupTitle asks for group scopes,
        // and any other title asks for user scopes.
        val type = if (title is GroupTitle) "group" else "user"
        SuperappBridgeRegistry.getUiRouterBridge().getGroupsApi().getScopes(type).subscribe(
            { descriptions ->
                val items = scopes.mapNotNull(ScopeDescriptionMapper(descriptions)).map { it.description }
                // Requested names that the mapper turns into null are dropped. The dialog falls
                // back to the app's title when the screen title gives none. Tapping an item does
                // nothing, because no item listener is set.
                AlertDialog.Builder(context)
                    .setTitle(title.getTitle(context) ?: application.title)
                    .setItems(items.toTypedArray(), null)
                    .setOnDismissListener { callback.onRouterClosed() }
                    .show()
            },
            ScopeErrorHandler(callback),
        )
    }
}
