/*
 * Answers WebView camera and microphone requests by mapping each requested web resource to its
 * Android runtime permission. Resources whose permission the app already holds are granted at
 * once, and PermissionCallback is asked for the rest. onPermissionRequest is the entry point. The
 * request is settled either right away or later from one of the two callback lambdas, which close
 * over the lists built during the check.
 */
package com.vk.superapp.browser.internal.utils.webview

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.PermissionRequest
import androidx.core.content.ContextCompat
import com.vk.superapp.browser.internal.utils.BaseWebClient
import com.vk.superapp.browser.internal.utils.DebugLogger
import com.vk.superapp.browser.ui.callback.PermissionCallback

internal open class WebPermissionHandler(
    private val permissionCallback: PermissionCallback
) : BaseWebClient() {

    /**
     * Only these two resources are ever granted; any other resource in a request is neither
     * granted nor asked for.
     */
    private val webToAndroidPermissions = mapOf(
        PermissionRequest.RESOURCE_VIDEO_CAPTURE to Manifest.permission.CAMERA,
        PermissionRequest.RESOURCE_AUDIO_CAPTURE to Manifest.permission.RECORD_AUDIO
    )

    /**
     * Проверяет, все ли необходимые android пермешны есть. Если нет, то
     * запрашивает их. После получения ответа совершает дейтсвие в зависимости
     * от результата.
     * @return true, если все необходимые app permissions уже есть.
     */
    private fun requestPermissions(request: PermissionRequest): Boolean {
        val newPermissions = mutableListOf<String>()
        val requestAppPermissions = mutableListOf<String>()
        val permissions = request.resources
        permissions.forEach { permissionWeb ->
            val permissionAndroid = webToAndroidPermissions[permissionWeb]
            permissionAndroid?.let {
                // With no owner view or context, the permission is treated as missing and goes to
                // the request list rather than being assumed granted.
                val ownerContext = ownerView()?.context
                if (ownerContext != null &&
                    ContextCompat.checkSelfPermission(ownerContext, it) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Permission is granted
                    newPermissions.add(permissionWeb)
                } else {
                    // Permission is not granted
                    requestAppPermissions.add(it)
                }
            }
        }
        return if (requestAppPermissions.isEmpty()) {
            request.grant(newPermissions.toTypedArray())
            true
        } else {
            permissionCallback.requestPermissions(
                requestAppPermissions,
                {
                    // All requested Android permissions were accepted, so every web resource
                    // mapped to them is added to those already granted.
                    val webPermission =
                        webToAndroidPermissions.asSequence()
                            .filter { permission -> requestAppPermissions.contains(permission.value) }
                            .map { findPermission -> findPermission.key }

                    request.grant(
                        (webPermission + newPermissions).toList().toTypedArray()
                    )
                },
                { permissionsDeny ->
                    val webPermission =
                        webToAndroidPermissions.asSequence()
                            .filter { permission -> requestAppPermissions.contains(permission.value) }
                            .filterNot { denied -> permissionsDeny.contains(denied.value) }
                            .map { findPermission -> findPermission.key }

                    // Example: video and audio are requested, camera is already held and
                    // microphone is denied, so webPermission is empty, allowed is [VIDEO_CAPTURE]
                    // and only video is granted; with both denied, allowed is empty and the
                    // request is denied.
                    val allowed = (webPermission + newPermissions).toList().toTypedArray()
                    if (allowed.isNotEmpty()) {
                        request.grant(allowed)
                    } else {
                        request.deny()
                    }
                })
            false
        }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        DebugLogger.log("onPermissionRequest")
        request?.let { requestPermissions(it) }
    }
}
