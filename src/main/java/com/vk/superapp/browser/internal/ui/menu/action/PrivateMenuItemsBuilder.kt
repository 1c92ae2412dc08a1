/*
 * Builds the action list for the private variant of the menu from an ActionsRequest. Compared with
 * the default builder, recommendations come before the horizontal row. That row always starts with
 * SHARE and favorites, then adds HOME and an optional extra action, and HOME is not repeated in
 * the vertical list. Every section builder returns a list that may be empty, and provideActions
 * joins them in display order.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import analytics.AnalyticsLogger
import com.vk.core.util.Screen
import com.vk.superapp.browser.internal.ui.menu.action.MenuAction.HeaderAction
import com.vk.superapp.browser.internal.ui.menu.action.MenuAction.HorizontalActionsAction
import com.vk.superapp.browser.internal.ui.menu.action.MenuAction.OtherActionsAction
import com.vk.superapp.browser.internal.ui.menu.action.MenuAction.RecommendationsAction

internal class PrivateMenuItemsBuilder : ActionsProvider {

    private fun buildPermissionItems(request: ActionsRequest): List<MenuAction> {
        // Without permissions this calls AnalyticsLogger.features() and adds no item. Otherwise it
        // adds the supplied permissions action.
        return if (!request.app.hasPermissions) {
            AnalyticsLogger.features()
            emptyList()
        } else {
            listOf(OtherActionsAction(request.permissionsAction.get()))
        }
    }

    private fun buildHeader(request: ActionsRequest): List<MenuAction> {
        return listOf(
            HeaderAction(
                title = request.app.title,
                iconUrl = request.app.icon.getImageSize(ITEM_SIZE).url,
                canShowMore = request.app.isInstalled
            )
        )
    }

    private fun buildHorizontalActions(request: ActionsRequest): List<MenuAction> {
        // Favorites is included without checking canAddToFavorites. For example, showHome true and
        // no extra action gives [SHARE, favorites, HOME].
        val actions = mutableListOf(HorizontalAction.SHARE, request.favoritesAction.get())
        if (request.showHome) actions.add(HorizontalAction.HOME)
        // The !! is safe only because extraAction is read again right after the null check.
        if (request.extraAction != null) actions.add(request.extraAction!!.get())
        // The placeholder info is read but not shown here.
        request.placeholderInfo
        return listOf(HorizontalActionsAction(
            actions = actions,
            hideSeparator = false
        ))
    }

    private fun buildOtherActions(request: ActionsRequest): List<MenuAction> {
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
        // Add needs a target, an installed app and a visible app. Its hint needs both showAddHint
        // and showHints.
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
        // List order is display order. Help needs a non-empty helpUrl, and report and delete are
        // left out for system apps.
        return buildList<MenuAction> {
            add(OtherActionsAction(OtherAction.PIP_MODE))
            add(OtherActionsAction(OtherAction.COPY))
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

    private fun buildPlaceholder(request: ActionsRequest): List<MenuAction> {
        // Always yields an empty list, whatever placeholderInfo holds.
        return request.placeholderInfo.let {
            emptyList()
        }
    }

    private fun buildRecommendations(request: ActionsRequest): List<MenuAction> {
        // Null or empty recommendations give no section. Otherwise exactly one
        // RecommendationsAction is returned.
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
                buildRecommendations(request) +
                buildHorizontalActions(request) +
                buildPlaceholder(request) +
                buildOtherActions(request)
    }

    companion object {
        /**
         * Header icon size in pixels for 36dp, computed once.
         */
        private val ITEM_SIZE = Screen.dp(36)
    }
}
