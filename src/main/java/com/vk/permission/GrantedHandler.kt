/*
 * Runs when permissions are granted. It publishes the granted list with the host activity, calls
 * the optional grant callback with no arguments, then finishes the request for all permissions.
 */
package com.vk.permission

import androidx.fragment.app.FragmentActivity

/** Handles the [FragmentActivity] granted callback logic. */
internal class GrantedHandler(
    private val host: FragmentActivity,
    private val grantCallback: (() -> Unit)?,
    private val allPermissionsWithSupportPartMedia: Array<String>
) : (List<String>) -> Unit {
    override fun invoke(grantedPermissions: List<String>) {
        PermissionHelper.permissionEvents().publish(Permissions(host, grantedPermissions))
        grantCallback?.invoke()
        PermissionHelper.onRequestFinished(allPermissionsWithSupportPartMedia)
    }
}
