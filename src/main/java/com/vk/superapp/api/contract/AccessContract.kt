/*
 * Declares two reactive calls: an app access-key check and a device-permission lookup.
 */
package com.vk.superapp.api.contract

import permissions.DevicePermissions
import io.reactivex.rxjava3.core.Observable

interface AccessContract {
    fun checkAccessKey(appId: Long, vkUIDs: String?): Observable<Boolean>
    fun getAccessInfo(timeout: Long): Observable<DevicePermissions>
}
