/*
 * Answers a mini app's phone-number request over the JS bridge: execute stores the app id and runs
 * the PHONE permission flow, whose callback either fetches the number at once or first shows an
 * allow/deny dialog. Allowing asks the permission handler before fetching, while denying or
 * cancelling reports USER_DENIED. The number goes back as JSON with sign and phone_number.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import app.connect.SuperappBridgeRegistry
import account.TextFormatter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.base.js.bridge.VkUiPermissionsHandler
import com.vk.superapp.core.errors.VkAppsErrors
import dialogs.PermissionDialog
import org.json.JSONObject
import res.DrawableRes
import res.StringRes

internal class PhoneNumberCommand(private val fragment: Fragment) : BaseJsCommand() {

    /**
     * Set by execute and read later by requestPhoneNumber, so execute must run before any fetch.
     */
    private var appId = 0L

    override fun execute(args: String?) {
        // Null args give 0; a non-null value must be a decimal long.
        appId = args?.toLong() ?: 0
        // requestPhone is called back with a flag, and the onFinish lambda answers the bridge with
        // USER_DENIED.
        requestPermissionsThen(
            VkUiPermissionsHandler.Permissions.PHONE, ::requestPhone,
            onFinish = {
                bridge?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER,
                    VkAppsErrors.Client.USER_DENIED
                )
            })
    }

    private fun requestPhone(needToRequest: Boolean) {
        // With no attached activity the method returns and nothing is sent to the bridge.
        val activity = fragment.activity ?: return

        if (needToRequest) {
            requestPhoneNumber()
        } else {
            // A false or missing answer, including a null bridge, ends the request silently
            // without a dialog.
            if (bridge?.checkForBackgroundWork(JsApiMethodType.GET_PHONE_NUMBER) != true) return

            val permissionDialog = PermissionDialog.PermissionDialogBuilder()
                .setIcon(DrawableRes.phonePermissionIcon)
                .setTitle(activity.getString(StringRes.phonePermissionTitle))
                .setMessage(activity.getString(StringRes.phonePermissionMessage))
                .setPositiveButton(activity.getString(StringRes.allowButton), object : PermissionDialog.ActionListener {
                    override fun onClick() {
                        // Fetching and the allow event happen only when the handler exists and
                        // returns a permission stream.
                        permissionsHandler?.requestPermission(VkUiPermissionsHandler.Permissions.PHONE)?.let {
                            uiRouter?.add(it.subscribe({ requestPhoneNumber() }) { e ->
                                bridge?.sendError(JsApiMethodType.GET_PHONE_NUMBER, e)
                            })
                            analytics?.trackEvent("get_phone_number", "allow")
                        }
                    }
                })
                .setNegativeButton(activity.getString(StringRes.denyButton), object : PermissionDialog.ActionListener {
                    override fun onClick() {
                        bridge?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER,
                            VkAppsErrors.Client.USER_DENIED
                        )
                        analytics?.trackEvent("get_phone_number", "deny")
                    }
                })
                .setOnCancelListener(object : PermissionDialog.CancelListener {
                    override fun onCancel() {
                        // Cancelling counts as denial, sending the same error and the same deny
                        // event as the negative button.
                        bridge?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER,
                            VkAppsErrors.Client.USER_DENIED
                        )
                        analytics?.trackEvent("get_phone_number", "deny")
                    }
                })
            SuperappBridgeRegistry.routerBridge.showDialog(permissionDialog.build())
            analytics?.trackEvent("get_phone_number", "show")
        }
    }

    private fun requestPhoneNumber() {
        // Both outcomes go through the bridge: success as the JSON below, and failure as sendError
        // with the thrown error.
        uiRouter?.add(SuperappBridgeRegistry.getUiRouterBridge().getAccount().getPhoneNumber(appId).subscribe(
            { phone -> bridge?.sendEventSuccess(JsApiMethodType.GET_PHONE_NUMBER, phone.toJson()) },
            { bridge?.sendError(JsApiMethodType.GET_PHONE_NUMBER, it) }))
    }

    private fun TextFormatter.toJson() = JSONObject().apply {
        put("sign", sign)
        put("phone_number", phoneNumber)
    }
}
