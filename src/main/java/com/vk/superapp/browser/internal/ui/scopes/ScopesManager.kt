/*
 * Shows the scope-permission dialog for a web app, on behalf of either the user or a group.
 * requestScopesFor is the entry point: with no groupId it shows the user presenter at once, and
 * with a groupId it first fetches the group by id and shows the scopes under the group's name.
 * Each kind keeps a single ScopesPresenter, created on first use and reused by later calls on the
 * same manager.
 */
package com.vk.superapp.browser.internal.ui.scopes

import android.annotation.SuppressLint
import android.content.Context
import app.connect.SuperappBridgeRegistry
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.SuperappUiRouterBridge.RouterCallback
import app.browser.state.GroupTitle
import app.browser.state.UserTitle

internal class ScopesManager(val context: Context) {

    private var appPresenter: ScopesPresenter? = null
    private var groupPresenter: ScopesPresenter? = null

    /**
     * The subscription is not kept. A failed group fetch goes to ManagerErrorHandler, which
     * reports it to routerCallback.onError, and no dialog is shown.
     */
    @SuppressLint("CheckResult")
    private fun requestGroupScopes(
        scopes: List<String>,
        application: WebApiApplication,
        groupId: Long,
        routerCallback: RouterCallback
    ) {
        SuperappBridgeRegistry.getUiRouterBridge().getGroupsApi().getById(groupId).subscribe(
            { group ->
                if (groupPresenter == null) {
                    // The first successful fetch creates the presenter with a GroupTitle. Later
                    // fetches keep that presenter and overwrite its title's name, so the dialog
                    // shows the most recently fetched group.
                    groupPresenter = ScopesPresenter(
                        context,
                        application,
                        GroupTitle(group.name)
                    )
                } else {
                    (groupPresenter?.title as GroupTitle).name =
                        group.name
                }
                groupPresenter?.let { showScopes(it, scopes, routerCallback) }
            },
            ManagerErrorHandler(routerCallback)
        )
    }

    fun requestScopesFor(
        scopes: List<String>,
        groupId: Long?,
        application: WebApiApplication,
        routerCallback: RouterCallback
    ) {
        if (groupId == null) {
            requestUserScopes(
                scopes,
                application,
                routerCallback
            )
        } else {
            requestGroupScopes(
                scopes,
                application,
                groupId,
                routerCallback
            )
        }
    }

    private fun requestUserScopes(
        scopes: List<String>,
        application: WebApiApplication,
        routerCallback: RouterCallback
    ) {
        // The user title is taken from the application passed on the first call and is not updated
        // afterwards.
        if (appPresenter == null) {
            appPresenter = ScopesPresenter(
                context,
                application,
                UserTitle(application.title)
            )
        }

        appPresenter?.let { showScopes(it, scopes, routerCallback) }
    }

    private fun showScopes(
        presenter: ScopesPresenter,
        scopes: List<String>,
        routerCallback: RouterCallback
    ) {
        // The presenter is shown with this manager's context.
        presenter.show(context, scopes, routerCallback)
    }
}
