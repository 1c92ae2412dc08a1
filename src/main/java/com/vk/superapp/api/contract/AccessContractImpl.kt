package com.vk.superapp.api.contract

import permissions.DevicePermissions as AppAccess
import app.api.devicepermissions.GetDevicePermissionsCall
import app.api.devicepermissions.SetDevicePermissionsCall
import com.vk.api.request.rx.DisposableRequest
import io.reactivex.rxjava3.core.Observable as n_2

/**
 * checkAccessKey builds SetDevicePermissionsCall and getAccessInfo builds
 * GetDevicePermissionsCall. language may be null.
 */
class AccessContractImpl : AccessContract {
    override fun checkAccessKey(appId: Long, language: String?): n_2<Boolean> =
        SetDevicePermissionsCall(appId, language.orEmpty()).toObservable(DisposableRequest())

    override fun getAccessInfo(appId: Long): n_2<AppAccess> =
        GetDevicePermissionsCall(appId).toObservable()
}
