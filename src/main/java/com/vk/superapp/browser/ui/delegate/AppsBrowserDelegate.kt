/*
 * Handles a mini-app's JS bridge requests to add it to a community or to favorites, to recommend
 * it, and to show a personal discount sheet. Each flow ends by answering the web side through
 * browserView, with a response or error per event name, or with onGrant, onCancel or onFail per
 * method type. Dialogs and sheets are built on demand with a Context taken from contextProvider at
 * that moment. The group request's subscription is attached to the presenter's disposables, so its
 * lifetime follows the presenter.
 */
package com.vk.superapp.browser.ui.delegate

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.extensions.addTo
import com.vk.core.extensions.colorOf
import com.vk.core.tips.TipTextWindow
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.superapp.api.dto.personal.BannerType
import com.vk.superapp.base.js.bridge.ErrorTypes
import com.vk.superapp.base.js.bridge.Responses
import com.vk.superapp.browser.internal.bridges.ApiBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.browser.AppBrowser
import com.vk.superapp.browser.internal.ui.shortcats.ShortcutSuggestionController
import com.vk.superapp.browser.ui.VkAppBrowserPresenter
import com.vk.superapp.browser.ui.discount.PersonalDiscountModalBottomSheet
import com.vk.superapp.browser.ui.model.PersonalDiscountTransitionFrom
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.js.bridge.events.AddToCommunity
import com.vk.superapp.js.bridge.events.AddToFavorites
import com.vk.superapp.js.bridge.events.EventNames
import com.vk.superapp.navigation.VkBridgeAnalytics
import app.superapp.view.AppBrowserContract
import apps.api.AppsGroupsListRequest
import analytics.AnalyticsLogger
import navigation.MenuNavigator
import dialogs.ConfirmationDialog
import strings.ConfirmationProps
import jsevents.CommunityEventSpec
import jsevents.ErrorFactory
import theme.ColorResourceIds
import theme.ThemeAttrs
import commonstrings.EmptyProps
import drawables.DrawableResources

/**
 * contextProvider and sheetProvider are invoked at each use rather than stored. A null from
 * sheetProvider makes showPersonalDiscount return without showing anything.
 */
internal class AppsBrowserDelegate(
    private val appInfo: AppBrowserContract,
    private val uiHost: VkAppBrowserPresenter,
    private val browserView: AppBrowser,
    private val tipAnchor: BrowserMenuDelegate,
    private val bridge: MenuNavigator,
    private val contextProvider: () -> Context,
    private val sheetProvider: () -> ShortcutSuggestionController?
) {

    fun loadAppsGroups() {
        // The success callback logs only when processGroups reports a non-empty list; the empty
        // case has already sent its own error by then.
        AppsGroupsListRequest(appInfo.getAppId().toInt()).execute()
            .subscribe(
                { result ->
                    if (processGroups(result)) {
                        AnalyticsLogger.instance.logGroups(result, 106)
                    }
                },
                {
                    // On a failed request the error is logged, then the throwable is turned into
                    // an AddToCommunity error so the web side gets an answer instead of waiting.
                    AnalyticsLogger.instance.logError(contextProvider().getString(EmptyProps.groupsLoadError))
                    val names = EventNames.AddToCommunity
                    browserView.sendError(
                        names,
                        AddToCommunity.Error(cause = ErrorFactory.createErrorFromThrowable(names, browserView, it))
                    )
                }
            )
            .addTo(uiHost.getDisposables())
    }

    /**
     * The checks run in order and stop at the first that applies: already in favorites, then an
     * existing event handler, then the confirmation dialog.
     */
    fun addToFavorites() {
        // An app already in favorites gets status true at once, with no dialog shown.
        if (appInfo.isInFavorites()) {
            browserView.sendResponse(
                EventNames.AddToFavorites,
                AddToFavorites.Response(data = AddToFavorites.Response.Data(status = true))
            )
            return
        }

        // When the browser reports an event handler, a FavoritesEventHandler is added and the
        // method returns without building a dialog or sending a response here.
        if (browserView.hasEventHandler()) {
            browserView.addEventHandler(FavoritesEventHandler())
            return
        }

        val context = contextProvider()
        val title: String
        val message: String
        // With a community the title has the app's title formatted into it and the message uses
        // the named variant; otherwise both strings are the generic ones.
        if (appInfo.hasCommunity()) {
            title = context.getString(
                ConfirmationProps.favoritesTitleNamed,
                appInfo.getApp().title
            )
            message = context.getString(ConfirmationProps.favoritesMessageNamed)
        } else {
            title = context.getString(ConfirmationProps.favoritesTitle)
            message = context.getString(ConfirmationProps.favoritesMessage)
        }
        AnalyticsLogger.instance.showDialog(
            ConfirmationDialog.Builder()
                .setTag("VkBrowserView.addToFavorites")
                .setIcon(DrawableResources.favoritesIcon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    context.getString(ConfirmationProps.favoritesConfirmButton),
                    object : ConfirmationDialog.ButtonListener {
                        override fun onClick() {
                            // The bridge is dismissed before status true is sent to the web side.
                            bridge.dismiss()
                            browserView.sendResponse(
                                EventNames.AddToFavorites,
                                AddToFavorites.Response(data = AddToFavorites.Response.Data(status = true))
                            )
                        }
                    })
                .setNegativeButton(
                    context.getString(ConfirmationProps.favoritesDeclineButton),
                    object : ConfirmationDialog.ButtonListener {
                        // Declining sends an error built only from the event name and browser,
                        // with no throwable.
                        override fun onClick() {
                            val names = EventNames.AddToFavorites
                            browserView.sendError(
                                names,
                                AddToFavorites.Error(cause = ErrorFactory.createError(names, browserView))
                            )
                        }
                    })
                .setOnCancelListener(object : ConfirmationDialog.CancelListener {
                    // Cancelling the dialog sends the same error as declining, so the web side
                    // cannot tell the two apart.
                    override fun onCancel() {
                        val names = EventNames.AddToFavorites
                        browserView.sendError(
                            names,
                            AddToFavorites.Error(cause = ErrorFactory.createError(names, browserView))
                        )
                    }
                })
                .build()
        )
    }

    /**
     * Returns true only for a non-empty list. For example, an empty list logs the no-groups
     * message, sends an AddToCommunity error and returns false, so loadAppsGroups skips its
     * logging.
     */
    private fun processGroups(
        it: List<AppsGroupsContainer>
    ): Boolean {
        if (it.isEmpty()) {
            AnalyticsLogger.instance.logError(contextProvider().getString(ConfirmationProps.noGroupsError))
            val browser = browserView
            val names = EventNames.AddToCommunity
            browser.sendError(names, AddToCommunity.Error(cause = ErrorFactory.createError(names, browser)))
        }
        return it.isNotEmpty()
    }

    /**
     * An empty list is answered by cancelling GET_FRIENDS with USER_DENIED.
     */
    fun handleFriendsList(result: List<UserId>) {
        if (result.isNotEmpty()) {
            AnalyticsLogger.getApiProvider()
            throw NullPointerException()
        }
        browserView.onCancel(JsApiMethodType.GET_FRIENDS, VkAppsErrors.Client.USER_DENIED)
    }

    fun onPermissionResult(cell: Cell) {
        cell.complete()
        uiHost.getDisposables()
        AnalyticsLogger.getApiProvider()
        throw NullPointerException()
    }

    /**
     * The sheet's promo data comes from the controller's recommendation observable; with no
     * controller nothing is shown and no analytics are tracked.
     */
    fun showPersonalDiscount(from: PersonalDiscountTransitionFrom) {
        val sheet = sheetProvider() ?: return
        PersonalDiscountModalBottomSheet.Builder(
            context = contextProvider(),
            info = appInfo,
            promoSource = object : PersonalDiscountModalBottomSheet.PromoSource {
                override fun getPromoSource() = sheet.getRecommendationObservable()
            },
            listener = object : PersonalDiscountModalBottomSheet.Listener {
                override fun onBannerShown(type: BannerType) {
                    // Only a sheet opened from the snack bar also tracks OPEN_SNACK_BAR_PROMO; any
                    // other source goes straight to VIEW_PROMO_MODAL. When getAnalytics returns
                    // null, nothing is tracked.
                    when (from) {
                        PersonalDiscountTransitionFrom.FROM_SNACK_BAR -> appInfo.getAnalytics()
                            ?.trackPersonalDiscountEvent(
                                VkBridgeAnalytics.PersonalDiscountEvent.OPEN_SNACK_BAR_PROMO,
                                type
                            )
                        else -> {}
                    }
                    // VIEW_PROMO_MODAL is tracked for every shown banner, whatever the source.
                    appInfo.getAnalytics()
                        ?.trackPersonalDiscountEvent(VkBridgeAnalytics.PersonalDiscountEvent.VIEW_PROMO_MODAL, type)
                }

                override fun onLinkClicked(value: String) {
                    AnalyticsLogger.reportMissingPromo()
                    contextProvider()
                    Uri.parse(value)
                    throw NullPointerException()
                }

                override fun onSheetHidden(withTip: Boolean, result: PersonalDiscountModalBottomSheet.SheetResult) {
                    // HIDE_PROMO_MODAL is tracked only when the result says a banner was shown,
                    // using that result's banner type.
                    if (result.isShown) {
                        appInfo.getAnalytics()?.trackPersonalDiscountEvent(
                            VkBridgeAnalytics.PersonalDiscountEvent.HIDE_PROMO_MODAL,
                            result.getBannerType()
                        )
                    }
                    // The tip depends only on withTip, not on whether a banner was shown.
                    if (withTip) {
                        showTip()
                    }
                }

                override fun onSheetDismissed() {}
            }
        ).show()
    }

    fun showErrorMessage(msg: String) {
        contextProvider()
        AnalyticsLogger.getUiProvider()
        throw NullPointerException()
    }

    private fun showTip() {
        // Without a menu anchor rect no tip window is created.
        val anchor = tipAnchor.getMenuAnchorRect() ?: return
        val context = contextProvider()
        // Text and background colours are resolved from the same context that supplies the tip
        // string.
        TipTextWindow(
            context,
            context.getString(ConfirmationProps.menuTip),
            "",
            textColor = context.colorOf(ColorResourceIds.tipText),
            backgroundColor = context.colorOf(ColorResourceIds.tipBackground)
        ).show(
            context,
            { RectF(anchor) }
        )
    }

    /**
     * The sheet has three exits: confirming sends the recommendation and reports grant or failure,
     * while the negative button and cancelling both report USER_DENIED.
     */
    fun showRecommendSheet() {
        BottomSheetDialog.BottomSheetDialogBuilder(contextProvider())
            .setIcon(DrawableResources.recommendIcon, ThemeAttrs.recommendIconTint)
            .setTitle(ConfirmationProps.recommendTitle)
            .setSubtitle(ConfirmationProps.recommendSubtitle)
            .setPositiveButton(ConfirmationProps.recommendButton) {
                // The result is reported only after the recommendation request finishes, through
                // onSuccess or onFailure.
                uiHost.sendRecommendation(
                    appId = appInfo.getAppId(),
                    recommendedApp = true,
                    onSuccess = { browserView.onGrant(JsApiMethodType.RECOMMEND_APP, ApiBridge.recommendResult.create()) },
                    onFailure = {
                        // -1 is the code of a request that failed without a connection
                        if (it is VKApiExecutionException && it.n() == -1) {
                            browserView.onCancel(JsApiMethodType.RECOMMEND_APP, VkAppsErrors.Client.CONNECTION_LOST)
                        } else {
                            // Any other failure, including exceptions that are not
                            // VKApiExecutionException, is reported as a plain failure with no
                            // client error code.
                            browserView.onFail(JsApiMethodType.RECOMMEND_APP)
                        }
                    }
                )
            }
            .setNegativeButton(ConfirmationProps.recommendCancelButton) {
                browserView.onCancel(JsApiMethodType.RECOMMEND_APP, VkAppsErrors.Client.USER_DENIED)
            }
            .setOnCancelListener {
                // Dismissing the sheet is treated the same as pressing the negative button.
                browserView.onCancel(JsApiMethodType.RECOMMEND_APP, VkAppsErrors.Client.USER_DENIED)
            }
            .build()
            .show()
    }

    /**
     * Ties the AddToFavorites event name to its error type, wrapping a client error in
     * AddToFavorites.Error, the same shape the dialog's decline and cancel paths send.
     */
    private class FavoritesEventHandler : CommunityEventSpec {
        override fun getEventName(): EventNames = EventNames.AddToFavorites

        override fun toErrorResponse(cause: Responses.ClientError): ErrorTypes = AddToFavorites.Error(cause = cause)
    }

    companion object
}
