/*
 * Implements AccessContract by wrapping each call in a device-permission request and exposing it
 * as an Observable.
 */
package com.vk.superapp.api.contract

import permissions.DevicePermissions
import app.api.devicepermissions.GetDevicePermissionsCall
import app.api.devicepermissions.SetDevicePermissionsCall
import com.vk.api.request.rx.DisposableRequest
import io.reactivex.rxjava3.core.Observable

class AccessContractImpl : AccessContract {
    /**
     * A null language becomes an empty string through orEmpty, so the request is never given null.
     */
    override fun checkAccessKey(appId: Long, language: String?): Observable<Boolean> =
        SetDevicePermissionsCall(appId, language.orEmpty()).toObservable(DisposableRequest())

    override fun getAccessInfo(appId: Long): Observable<DevicePermissions> =
        GetDevicePermissionsCall(appId).toObservable()
}
