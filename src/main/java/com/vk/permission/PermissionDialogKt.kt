/*
 * Builds the text and the dialog that explain to the user why permissions are needed.
 * createRationaleDialog gets its message from buildRationaleMessage. That function looks up each
 * permission in permissionMessages, drops repeats, and fills one of three templates depending on
 * how many names remain. Button clicks go straight to the caller's callbacks.
 */
package com.vk.permission

import android.Manifest
import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Gives the resource id of a readable group name for each permission. Permissions not listed add
 * nothing to the message. Several keys share one id, such as the three location entries.
 */
private val permissionMessages: Map<String, Int> = mapOf(
    Manifest.permission.CAMERA to PermissionResources.cameraPermission,
    Manifest.permission.RECORD_AUDIO to PermissionResources.microphonePermission,
    Manifest.permission.READ_EXTERNAL_STORAGE to PermissionResources.storagePermission,
    Manifest.permission.WRITE_EXTERNAL_STORAGE to PermissionResources.storagePermission,
    Manifest.permission.ACCESS_MEDIA_LOCATION to PermissionResources.locationPermission,
    Manifest.permission.ACCESS_COARSE_LOCATION to PermissionResources.locationPermission,
    Manifest.permission.ACCESS_FINE_LOCATION to PermissionResources.locationPermission,
    Manifest.permission.READ_CONTACTS to PermissionResources.contactsPermission,
    Manifest.permission.WRITE_CONTACTS to PermissionResources.contactsPermission,
    Manifest.permission.WRITE_CALENDAR to PermissionResources.calendarPermission,
    Manifest.permission.READ_CALENDAR to PermissionResources.calendarPermission,
    Manifest.permission.READ_CALL_LOG to PermissionResources.callLogPermission,
    Manifest.permission.WRITE_CALL_LOG to PermissionResources.callLogPermission,
    Manifest.permission.READ_PHONE_STATE to PermissionResources.phoneStatePermission,
    Manifest.permission.ACTIVITY_RECOGNITION to PermissionResources.activityRecognitionPermission
)

internal fun createRationaleDialog(
    activity: Activity,
    permissions: List<String>,
    onPositive: () -> Unit,
    onNegative: () -> Unit
) : AlertDialog {
    val message = buildRationaleMessage(activity, permissions)
    // Because the dialog cannot be cancelled, back or an outside tap do not close it, so the user
    // must press one of the two buttons.
    return AlertDialog.Builder(activity)
        .setCancelable(false)
        .setMessage(message)
        .setPositiveButton(activity.getString(PermissionResources.rationalePositiveButton)){ _, _ -> onPositive() }
        .setNegativeButton(activity.getString(PermissionResources.rationaleNegativeButton)){ _, _ -> onNegative() }
        .create()
}

/**
 * Duplicate ids are removed before the strings are resolved. For example, READ_CONTACTS plus
 * WRITE_CONTACTS gives one name, while CAMERA plus RECORD_AUDIO gives two.
 */
internal fun buildRationaleMessage(
    activity: Activity,
    permissions: List<String>
) : String =
    permissions
        .mapNotNull { permission -> permissionMessages[permission] }
        // several permissions share one name, show each name once
        .distinct()
        .map { message -> activity.getString(message) }
        .let { messages ->
            when {
                // This case covers an empty list and a list where no permission is in the map.
                messages.isEmpty() -> activity.getString(PermissionResources.rationaleDefault)
                // With two or more names, they are joined with the separator string inside the
                // multiple template.
                messages.size == 1 -> activity.getString(PermissionResources.rationaleSingle, messages.first())
                else -> activity.getString(PermissionResources.rationaleMultiple, messages.joinToString(activity.getString(PermissionResources.permissionListSeparator)))
            }
        }
