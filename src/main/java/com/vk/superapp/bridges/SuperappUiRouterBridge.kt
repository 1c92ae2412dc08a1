package com.vk.superapp.bridges

import routing.CommunityWidgetPreviewData
import bridgemodels.RequestDialog
import dialogs.PermissionDialog
import routing.PermissionPopup
import posting.NewPostParams
import com.vk.superapp.api.dto.group.CyneVo
import permissions.MessagesPermissionFactory
import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.dto.VkAlertData
import android.app.ProgressDialog
import app.connect.SuperappBridgeRegistry
import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.api.SuperappApi
import com.vk.superapp.bridges.dto.AppCredentials
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth

/**
 * Opens the kit's screens (mini apps, dialogs, sheets) from the host app; the host hands it to SdkConfigurator.
 */
interface SuperappUiRouterBridge {

    /**
     * Opens the user search for the page's token; false when it can't be opened now.
     */
    fun openUsersSearch(token: String): Boolean

    /**
     * Opens the images from the given one; false when they can't be shown.
     */
    fun openImages(startIndex: Int, images: List<WebImage>): Boolean

    /**
     * Opens the profile of the user [userId].
     */
    fun openProfile(context: Context, userId: UserId)

    /**
     * Hears the choice made in an alert ([VkAlertData]): an action, or a dismissal without one.
     */
    interface AlertCallback {
        fun onAction(data: VkAlertData.Action)

        fun onDismiss() = Unit
    }

    /**
     * The sign-in methods of the superapp's API.
     */
    fun getAuthApi(): SuperappApi.Auth = SuperappBridgeRegistry.superappApi().auth()

    /** The host's instant restore service: the sign-ins that wait for this account's owner to confirm them. */
    fun restoreBridge(): RestoreBridge

    /** Opens the host's debug menu (RepeatClickListener opens it after repeated clicks). */
    fun showDebugMenu(context: Context)

    /**
     * Loads the instant restore [restoreId] (empty when there is none) and takes the owner's
     * answer to it ([allow] or deny).
     */
    interface RestoreBridge {
        fun getRestoreInstantAuth(restoreId: Int): Maybe<VkRestoreInstantAuth>

        fun confirmRestore(restoreId: Int, allow: Boolean): Single<VkRestoreConfirmInstantResult>
    }

    /**
     * The tokens the host keeps for the mini app [appId]; a host that keeps none answers an empty list.
     */
    fun showAllowMessagesFromGroupDialog(
        group: CyneVo,
        intents: Map<MessagesPermissionFactory, Boolean>,
        onAllow: (List<MessagesPermissionFactory>) -> Unit,
        onDeny: () -> Unit,
    )

    /**
     * The tokens the host keeps for the mini app [appId]; a host that keeps none answers an empty list.
     */
    fun getUserTokens(appId: Long): Single<List<AppCredentials>> = Single.just(emptyList())

    /**
     * The progress dialog the kit's screens show while a request runs; a host may give its own.
     */
    @Suppress("DEPRECATION")
    fun createProgressDialog(activity: Activity, cancelable: Boolean): Dialog =
        ProgressDialog(activity).apply { setCancelable(cancelable) }

    /**
     * Hears how a screen that the router opened ended: closed by the user, or failed.
     */
    /**
     * Shows how a community widget will look; adding it answers [requestCode].
     */
    fun showCommunityWidgetPreviewBox(data: CommunityWidgetPreviewData, requestCode: Int)

    /**
     * Asks the user to grant a mini app [permission]; the answer goes to [callback].
     */
    fun showPermissionPopup(permission: Permission, callback: PermissionPopup.Callback)

    /**
     * A permission a mini app asks the user for.
     */
    sealed class Permission {
        object Geo : Permission()
    }

    /**
     * Opens the new post box; false when the platform has none.
     */
    fun openNewPostBox(params: NewPostParams): Boolean

    fun openNewPostBoxWithText(params: NewPostParams, text: String): Boolean

    /**
     * Opens the wall post box of the app [appId] at [url]; false when the platform has none.
     */
    fun openWallPostBox(appId: Long, isLocked: Boolean, url: String?): Boolean

    /**
     * Shows a permission dialog built for a mini app.
     */
    fun showDialog(dialog: PermissionDialog)

    /**
     * Asks the user to confirm a page's request; the answer goes to [callback].
     */
    fun showRequestDialog(type: RequestType, callback: RequestDialog.Callback)

    /**
     * What a page asks the user to confirm.
     */
    sealed class RequestType {
        class JoinGroup(val group: CyneVo) : RequestType()
    }

    /**
     * The outcome of opening another mini app from a page.
     */
    interface OpenAppListener {
        fun onInvalidParams()

        fun onInactiveScreen()

        fun onSuccess()
    }

    interface RouterCallback {
        fun onRouterClosed()

        fun onError(throwable: Throwable) {}
    }

    /**
     * Opens the mini app [app] from a list (the catalog): its own screen loads and shows it, with
     * [params]' ref as where it was opened from. Nothing opens without a context.
     */
    fun openApp(context: Context?, app: com.vk.superapp.api.dto.app.WebApiApplication, params: launch.AppLaunchParams) {
        context ?: return
        context.startActivity(
            com.vk.superapp.browser.internal.ui.shortcats.ShortcutActivity.createIntent(context, app).putExtra("ref", params.ref)
        )
    }

    /** Something the router shows over the screen that can be closed again. */
    fun interface Dismissible {
        fun dismiss()
    }

    /**
     * The action menu's hints, anchored at a row's [bounds]: [onAction] runs the action once the
     * user confirms. The TV host shows none (null), so the menu shows no hint.
     */
    fun showProfileHint(activity: Activity, bounds: android.graphics.Rect, onAction: () -> Unit): Dismissible? = null

    fun showBadgesHint(activity: Activity, bounds: android.graphics.Rect, onAction: () -> Unit): Dismissible? = null

    fun showRecommendationHint(activity: Activity, bounds: android.graphics.Rect, isAdd: Boolean, onAction: () -> Unit): Dismissible? = null
}
