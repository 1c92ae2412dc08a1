/*
 * Answers the GET_GEODATA bridge call with the device location, using one of two paths chosen in
 * execute. For the fixed marker argument it only checks whether location permission is already
 * held, then either fetches or reports unavailability. For any other argument it runs the system
 * permission request, then the per-app GEO check and, if needed, a permission popup before
 * fetching. The fromWelleZa flag set in execute is read later by sendUnavailable and
 * buildLocationResponse to pick numeric 1/0 instead of boolean availability values, so it must be
 * set before any reply is built.
 */
package com.vk.superapp.browser.internal.commands

import android.location.Location
import androidx.fragment.app.Fragment
import com.vk.permission.PermissionHelper
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.base.js.bridge.VkUiPermissionsHandler
import events.EventBus
import com.vk.superapp.browser.utils.VkUiPermissionGranted
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject
import app.connect.SuperappBridgeRegistry
import resources.R
import routing.PermissionPopup

internal class GeoDataCommand(
    val fragment: Fragment,
    private val appId: Long,
    val appName: String
) : BaseJsCommand() {

    /**
     * Set anew on each execute and read later by the reply builders, including from asynchronous
     * callbacks.
     */
    private var fromWelleZa: Boolean = false

    override fun execute(args: String?) {
        fromWelleZa = args == "from_vk_pay"
        // The marker path always fetches without waiting; otherwise null args give false and
        // {"wait_for_result":true} gives true.
        val waitForResult = if (fromWelleZa) false else args?.let { JSONObject(it).optBoolean("wait_for_result", false) } ?: false

        if (fromWelleZa) {
            val activity = fragment.activity
            // A missing activity counts as no permission, so the marker path reports unavailable
            // instead of failing.
            val hasPermission = activity?.let {
                PermissionHelper.hasPermissions(it, PermissionHelper.getLocationPermissions())
            } == true
            if (hasPermission) {
                fetchLocation(waitForResult)
            } else {
                sendUnavailable()
            }
        } else {
            requestPermission(waitForResult)
        }
    }

    private fun requestPermission(waitForResult: Boolean) {
        val activity = fragment.activity ?: run {
            bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }

        // Unavailable location is reported as a successful reply with available false, not as an
        // error event.
        if (!SuperappBridgeRegistry.cardBridge!!.isLocationAvailable(activity)) {
            sendUnavailable()
            return
        }

        // Captured before the request so showLocationPermissionFlow can tell a grant that already
        // existed from one just given.
        val alreadyGranted = PermissionHelper.hasPermissions(activity, PermissionHelper.getLocationPermissions())

        PermissionHelper.requestPermissions(
            activity,
            PermissionHelper.getLocationPermissions(),
            PermissionHelper.getLocationPermissionsToRequest(),
            activity.resources.getString(R.string.vk_apps_location_permission_rationale, appName),
            onGranted = {
                val permission = VkUiPermissionGranted.Permission.LOCATION.permissionName
                EventBus.post(VkUiPermissionGranted(appId, listOf(permission)))
                requestPermissionsThen(
                    VkUiPermissionsHandler.Permissions.GEO,
                    { granted -> showLocationPermissionFlow(granted, alreadyGranted, waitForResult) },
                    { bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.USER_DENIED) }
                )
            },
            onDenied = { bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.USER_DENIED) }
        )
    }

    private fun sendUnavailable() {
        if (fromWelleZa) {
            bridge?.sendEventSuccess(JsApiMethodType.GET_GEODATA, buildAvailabilityZero())
        } else {
            bridge?.sendEventSuccess(JsApiMethodType.GET_GEODATA, buildAvailabilityFalse())
        }
    }

    private fun fetchLocation(waitForResult: Boolean) {
        // Without an activity the call is answered as unavailable.
        val activity = fragment.activity ?: return sendUnavailable()
        // waitForResult selects awaitLocation; otherwise getLocation is called with 3000L.
        val observable = if (waitForResult) {
            SuperappBridgeRegistry.cardBridge!!.awaitLocation(activity)
        } else {
            SuperappBridgeRegistry.cardBridge!!.getLocation(activity, 3000L)
        }

        // The subscription is created only when uiRouter is non-null, because Kotlin skips a safe
        // call's argument on null; the router then holds it.
        uiRouter?.add(
            observable.subscribe(
                { location ->
                    // Zero coordinates are treated as no location
                    if (location.latitude.toInt() == 0 && location.longitude.toInt() == 0) {
                        sendUnavailable()
                    } else {
                        bridge?.sendEventSuccess(JsApiMethodType.GET_GEODATA, buildLocationResponse(location))
                    }
                },
                { sendUnavailable() }
            )
        )
    }

    private fun showLocationPermissionFlow(granted: Boolean, alreadyGranted: Boolean, waitForResult: Boolean) {
        val activity = fragment.activity
        // The flow may resume after the screen is gone, so a missing, finishing or destroyed
        // activity gets UNKNOWN_ERROR instead of a popup.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }
        if (granted) {
            fetchLocation(waitForResult)
            return
        }
        // When the system permission was held before this call, the popup is shown only if
        // checkForBackgroundWork returns true; otherwise nothing is sent from here.
        if (alreadyGranted) {
            if (bridge?.checkForBackgroundWork(JsApiMethodType.GET_GEODATA) != true) {
                return
            }
        }

        val permission = SuperappUiRouterBridge.Permission.Geo

        SuperappBridgeRegistry.routerBridge.showPermissionPopup(permission, object : PermissionPopup.Callback {
            override fun onCancel() {
                bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.USER_DENIED)
                analytics?.trackEvent("get_geodata", "deny")
            }

            override fun onDenied() {
                bridge?.sendEventFailed(JsApiMethodType.GET_GEODATA, VkAppsErrors.Client.USER_DENIED)
                analytics?.trackEvent("get_geodata", "deny")
            }

            override fun onAllowed() {
                // Without a permissions handler the callback returns early, so neither a fetch nor
                // the allow event happens.
                val observable = permissionsHandler?.requestPermission(VkUiPermissionsHandler.Permissions.GEO) ?: return
                uiRouter?.add(
                    observable.subscribe(
                        { fetchLocation(waitForResult) },
                        { e -> bridge?.sendEventError(JsApiMethodType.GET_GEODATA, e) }
                    )
                )
                analytics?.trackEvent("get_geodata", "allow")
            }
        })

        // Tracked each time the popup is requested.
        analytics?.trackEvent("get_geodata", "show")
    }

    /**
     * Example: on the marker path a fix at 55.75, 37.61 with accuracy 20 gives available 1, lat
     * 55.75, long 37.61, accuracy 20; on the other path available is true.
     */
    private fun buildLocationResponse(location: Location): JSONObject {
        val result = JSONObject()
        if (fromWelleZa) {
            result.put("available", 1)
        } else {
            result.put("available", true)
        }
        result.put("lat", location.latitude)
        result.put("long", location.longitude)
        result.put("accuracy", location.accuracy)
        return result
    }

    private fun buildAvailabilityZero(): JSONObject {
        return JSONObject().apply { put("available", 0) }
    }

    private fun buildAvailabilityFalse(): JSONObject {
        return JSONObject().apply { put("available", false) }
    }
}
