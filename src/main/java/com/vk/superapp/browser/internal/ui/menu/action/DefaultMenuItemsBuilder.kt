/*
 * Builds the ordered list of menu items for a mini app from an ActionsRequest. provideActions
 * joins five sections in a fixed order: header, horizontal action row, recommendations,
 * placeholder and the vertical "other" actions. Each section builder returns a list that may be
 * empty, so leaving out a section never breaks the order. Actions that depend on app state come
 * from suppliers in the request and are only fetched when their condition holds.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import analytics.AnalyticsLogger
import com.vk.core.util.Screen
import com.vk.superapp.browser.internal.ui.menu.action.MenuAction.HeaderAction
import com.vk.superapp.browser.internal.ui.menu.action.MenuAction.HorizontalActionsAction
import com.vk.superapp.browser.internal.ui.menu.action.MenuAction.OtherActionsAction
import com.vk.superapp.browser.internal.ui.menu.action.MenuAction.RecommendationsAction

internal class DefaultMenuItemsBuilder : ActionsProvider {

    fun buildPermissionItems(request: ActionsRequest): List<MenuAction> {
        // Without permissions this calls AnalyticsLogger.features() and adds nothing. Otherwise it
        // adds one item built from the request's permissions action.
        return if (!request.app.hasPermissions) {
            AnalyticsLogger.features()
            emptyList()
        } else {
            listOf(OtherActionsAction(request.permissionsAction.get()))
        }
    }

    fun buildHeader(request: ActionsRequest): List<MenuAction> {
        return listOf(
            HeaderAction(
                title = request.app.title,
                iconUrl = request.app.icon.getImageSize(ITEM_SIZE).url,
                canShowMore = request.app.isInstalled
            )
        )
    }

    fun buildHorizontalActions(request: ActionsRequest): List<MenuAction> {
        // The subscribe action is offered only when the app has a subscription and is not hidden.
        // For example, subscription set, not hidden and canAddToFavorites false gives [subscribe,
        // SHARE].
        val isSingleWebApp = request.app.subscription != null && !request.app.isHidden
        return listOf(
            HorizontalActionsAction(
                actions = listOfNotNull(
                    if (isSingleWebApp) request.subscribeAction.get() else null,
                    if (request.app.canAddToFavorites) request.favoritesAction.get() else null,
                    HorizontalAction.SHARE
                )
            )
        )
    }

    fun buildOtherActions(request: ActionsRequest): List<MenuAction> {
        // The add action needs an add target, an installed app and a visible app. Its hint shows
        // only when both showAddHint and showHints are true.
        val addItems = if (request.app.addTarget != null && request.app.isInstalled && !request.app.isHidden) {
            listOf(
                OtherActionsAction(
                    request.addAction.get(),
                    request.showAddHint && request.showHints
                )
            )
        } else {
            emptyList()
        }
        val addToRecommended = if (request.app.canRecommend) {
            listOf(
                OtherActionsAction(
                    action = request.recommendAction.get(),
                    showHint = request.showHints
                )
            )
        } else {
            emptyList()
        }
        // The order here is the on-screen order. Recommend comes before add even though add is
        // computed first. For a system app with no help URL, no permissions, showHome false and
        // neither recommend nor add, the list is PIP_MODE, COPY, shortcut, CLEAR_CACHE.
        return buildList<MenuAction> {
            add(OtherActionsAction(OtherAction.PIP_MODE))
            add(OtherActionsAction(OtherAction.COPY))
            // HOME appears among the vertical actions here, unlike the private builder, which puts
            // it in the horizontal row.
            if (request.showHome) add(OtherActionsAction(OtherAction.HOME))
            add(OtherActionsAction(request.shortcutAction.get()))
            addAll(addToRecommended)
            addAll(addItems)
            if (!request.app.helpUrl.isNullOrEmpty())  {
                add(OtherActionsAction(OtherAction.HELP))
            }
            if (!request.app.isSystem)  {
                add(OtherActionsAction(OtherAction.REPORT))
            }
            add(OtherActionsAction(OtherAction.CLEAR_CACHE))
            addAll(buildPermissionItems(request))
            if (!request.app.isSystem)  {
                add(OtherActionsAction(request.deleteAction.get()))
            }
        }
    }

    fun buildPlaceholder(request: ActionsRequest): List<MenuAction> {
        // Returns an empty list whatever placeholderInfo holds.
        return request.placeholderInfo.let {
            emptyList()
        }
    }

    fun buildRecommendations(request: ActionsRequest): List<MenuAction> {
        // A null or empty recommendation list produces no section. Otherwise it produces exactly
        // one RecommendationsAction with the request's title.
        return request.recommendations?.let {
            if (it.isEmpty()) {
                emptyList()
            } else {
                listOf(RecommendationsAction(request.recommendationsTitle, it))
            }
        } ?: emptyList()
    }

    override fun provideActions(request: ActionsRequest): List<MenuAction> {
        return buildHeader(request) +
                buildHorizontalActions(request) +
                buildRecommendations(request) +
                buildPlaceholder(request) +
                buildOtherActions(request)
    }

    companion object {
        /**
         * The icon size in pixels for 36dp, computed once when the companion object is first
         * loaded.
         */
        private val ITEM_SIZE = Screen.dp(36)
    }
}
