/*
 * Runs when permissions are denied. It publishes an event with the host and the required
 * permissions, then calls the optional deny callback with the denied list, then finishes the
 * request for all permissions.
 */
package com.vk.permission

import androidx.fragment.app.FragmentActivity

/** Handles the [FragmentActivity] denied callback logic. */
internal class DeniedHandler(
    private val host: FragmentActivity,
    private val requiredPermissionsWithSupportPartMedia: Array<String>,
    private val denyCallback: ((List<String>) -> Unit)?,
    private val allPermissionsWithSupportPartMedia: Array<String>
) : (List<String>) -> Unit {
    override fun invoke(deniedPermissions: List<String>) {
        // The event carries the required permissions, not deniedPermissions.
        PermissionHelper.permissionEvents().publish(Permissions(host, requiredPermissionsWithSupportPartMedia.toList()))
        denyCallback?.invoke(deniedPermissions)
        // Runs last, even when denyCallback is null.
        PermissionHelper.onRequestFinished(allPermissionsWithSupportPartMedia)
    }
}
