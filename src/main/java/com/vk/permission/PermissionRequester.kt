package com.vk.permission

/**
 * Asks the system for the permissions of a request, first showing [rationaleText] when the
 * system says a rationale is due.
 */
internal interface PermissionRequester {
    fun requestPermissions(config: PermissionRequestConfig, rationaleText: String)
}
