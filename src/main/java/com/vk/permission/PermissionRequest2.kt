package com.vk.permission

/**
 * Holds one request's permission arrays, its result callbacks and its request code.
 */
internal class PermissionRequest2(
    val permissions: Array<String>,
    val otherPermissions: Array<String>,
    val onGranted: (List<String>) -> Unit,
    val onDenied: (List<String>) -> Unit,
    val requestCode: Int
)
