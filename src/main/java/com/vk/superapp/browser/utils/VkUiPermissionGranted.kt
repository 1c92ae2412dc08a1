package com.vk.superapp.browser.utils

import android.Manifest

/**
 * Carries a list of permissions as a CastSession built from uniqueId, and maps Android permission
 * names to short names.
 */
internal class VkUiPermissionGranted(
    uniqueId: Long,
    val permissions: List<String>,
) : CastSession(
    uniqueId,
    "",
    null,
    null,
) {

    /**
     * Pairs each permission with the short name that mapPermissions emits.
     */
    internal enum class Permission(val permissionName: String) {
        LOCATION("location"),
        CAMERA("camera"),
        STORAGE("storage"),
        AUDIO("audio"),
        ;

        companion object {

            /**
             * Function to map Android permission names to [Permission.permissionName];
             * unknown names are skipped.
             */
            fun mapPermissions(permissionNames: List<String>): ArrayList<String> {
                // Input order is kept, duplicates are not removed, and unknown names are skipped.
                // For example, CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE gives
                // "camera", "storage", "storage", while ACCESS_COARSE_LOCATION adds nothing.
                return ArrayList<String>().apply {
                    permissionNames.forEach {
                        when (it) {
                            Manifest.permission.CAMERA -> add(CAMERA.permissionName)
                            Manifest.permission.ACCESS_FINE_LOCATION -> add(LOCATION.permissionName)
                            Manifest.permission.RECORD_AUDIO -> add(AUDIO.permissionName)
                            Manifest.permission.WRITE_EXTERNAL_STORAGE -> add(STORAGE.permissionName)
                            Manifest.permission.READ_EXTERNAL_STORAGE -> add(STORAGE.permissionName)
                        }
                    }
                }
            }
        }
    }
}
