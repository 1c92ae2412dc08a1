package com.vk.permission

/**
 * Configuration object for permission requests.
 */
internal class PermissionRequestConfig(
    val requiredPermissions: Array<String>,
    val allPermissions: Array<String>,
    val grantedCallback: (List<String>) -> Unit,
    val deniedCallback: (List<String>) -> Unit,
    val rationaleResId: Int,
    val settingsOpenCallback: () -> Unit
)
