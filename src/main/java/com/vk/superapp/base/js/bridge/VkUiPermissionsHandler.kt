package com.vk.superapp.base.js.bridge

import io.reactivex.rxjava3.core.Observable

/**
 * Handles the permissions that a mini app's page asks for: a request emits whether the user granted it.
 */
interface VkUiPermissionsHandler {

    enum class Permissions {
        GEO,
        PHONE,
    }

    fun requestPermission(permission: Permissions): Observable<Boolean>

    fun requestPermissions(permissions: Permissions): Observable<Boolean> = requestPermission(permissions)
}
