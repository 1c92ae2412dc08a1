/*
 * Builds the rationale dialog, whose message names the requested permissions in readable form.
 * buildPermissionMessage maps each permission to a label resource, drops unknown permissions and
 * repeated labels, and picks one of three message templates by how many labels remain.
 * createRationaleDialog gives the builder that message and the two button labels. Its click
 * lambdas ignore their dialog and button arguments and call onPositive or onNegative.
 */
package com.vk.permission

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Several permissions share one label; for example, both contacts permissions map to
 * contactsLabel. Because of this, a request for both yields one name.
 */
private val PERMISSION_LABELS = mapOf(
    "android.permission.CAMERA" to PermissionStrings.cameraLabel,
    "android.permission.RECORD_AUDIO" to PermissionStrings.microphoneLabel,
    "android.permission.READ_EXTERNAL_STORAGE" to PermissionStrings.storageLabel,
    "android.permission.WRITE_EXTERNAL_STORAGE" to PermissionStrings.storageLabel,
    "android.permission.READ_MEDIA_VIDEO" to PermissionStrings.videosLabel,
    "android.permission.READ_MEDIA_IMAGES" to PermissionStrings.photosLabel,
    "android.permission.ACCESS_MEDIA_LOCATION" to PermissionStrings.locationLabel,
    "android.permission.ACCESS_COARSE_LOCATION" to PermissionStrings.locationLabel,
    "android.permission.ACCESS_FINE_LOCATION" to PermissionStrings.locationLabel,
    "android.permission.READ_CONTACTS" to PermissionStrings.contactsLabel,
    "android.permission.WRITE_CONTACTS" to PermissionStrings.contactsLabel,
    "android.permission.WRITE_CALENDAR" to PermissionStrings.calendarLabel,
    "android.permission.READ_CALENDAR" to PermissionStrings.calendarLabel,
    "android.permission.READ_CALL_LOG" to PermissionStrings.callLogLabel,
    "android.permission.WRITE_CALL_LOG" to PermissionStrings.callLogLabel,
    "android.permission.READ_PHONE_STATE" to PermissionStrings.phoneLabel,
    "android.permission.ACTIVITY_RECOGNITION" to PermissionStrings.activityRecognitionLabel,
    "android.permission.POST_NOTIFICATIONS" to PermissionStrings.notificationsLabel,
    "android.permission.BLUETOOTH_CONNECT" to PermissionStrings.bluetoothLabel
)

internal fun createRationaleDialog(
    context: Context,
    permissions: List<String>,
    onPositive: () -> Unit,
    onNegative: () -> Unit
): AlertDialog =
    AlertDialog.Builder(context)
        .b(false)
        .g(buildPermissionMessage(context, permissions))
        .m(context.getString(PermissionStrings.positiveButton)) { _, _ -> onPositive() }
        .h(context.getString(PermissionStrings.negativeButton)) { _, _ -> onNegative() }
        .create()

private fun buildPermissionMessage(context: Context, permissions: List<String>): String {
    // Permissions missing from the map are skipped. distinct compares resource ids before any
    // string is loaded.
    val names = permissions
        .mapNotNull { perm -> PERMISSION_LABELS[perm] }
        .distinct()
        .map { res -> context.getString(res) }
    // For CAMERA plus RECORD_AUDIO, two names are joined with the separator string into the
    // multiple template. For READ_CONTACTS plus WRITE_CONTACTS, one label survives, so the single
    // template is used.
    return when {
        // Reached for an empty list, or when no permission has a label.
        names.isEmpty() -> context.getString(PermissionStrings.defaultMessage)
        names.size == 1 -> context.getString(PermissionStrings.singlePermissionMessage, names.single())
        else -> context.getString(
            PermissionStrings.multiplePermissionsMessage,
            names.joinToString(context.getString(PermissionStrings.separator))
        )
    }
}
