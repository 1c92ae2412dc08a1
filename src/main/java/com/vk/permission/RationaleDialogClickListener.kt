/*
 * Handles a click on the rationale dialog. The positive button requests the permissions again
 * through the easypermissions PermissionHelper for the wrapped activity or fragment, using the
 * config's request code. Any other button reports the denial to the host if it implements
 * PermissionResultReceiver, then runs callback.
 */
package com.vk.permission

import android.content.DialogInterface
import pub.devrel.easypermissions.helper.PermissionHelper

/**
 * Handles clicks from the rationale dialog and delegates permission actions
 * to the provided [PermissionMarker].
 */
internal class RationaleDialogClickListener(
    private val source: PermissionMarker,
    private val config: PermissionRequest2,
    private val callback: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            // Any other value, such as the negative or neutral button, takes the settings branch.
            DialogInterface.BUTTON_POSITIVE -> requestPermissions()
            else -> openSettings()
        }
    }

    private fun requestPermissions() {
        // callback is not run on this path. A marker of any other type does nothing here.
        when (source) {
            is ActivityPermissionSource -> PermissionHelper.newInstance(source.activity)
                .directRequestPermissions(config.requestCode, *config.permissions)
            is FragmentPermissionSource -> PermissionHelper.newInstance(source.fragment)
                .directRequestPermissions(config.requestCode, *config.permissions)
        }
    }

    private fun openSettings() {
        when (source) {
            is ActivityPermissionSource -> {
                val activity = source.activity
                // A host that does not implement the receiver is skipped silently.
                if (activity is PermissionResultReceiver) {
                    activity.onPermissionsDenied(config.requestCode, config.permissions)
                }
            }
            is FragmentPermissionSource -> {
                val fragment = source.fragment
                if (fragment is PermissionResultReceiver) {
                    fragment.onPermissionsDenied(config.requestCode, config.permissions)
                }
            }
        }
        // Runs for every non-positive click, whether or not a host was notified.
        callback()
    }
}
