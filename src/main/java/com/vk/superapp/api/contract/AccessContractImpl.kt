package com.vk.superapp.api.contract

import appsmodels.AppAccess
import app.api.devicepermissions.GetDevicePermissionsCall
import app.api.devicepermissions.SetDevicePermissionsCall
import io.reactivex.rxjava3.core.Observable as n_2

/**
 * checkAccessKey builds SetDevicePermissionsCall and getAccessInfo builds
 * GetDevicePermissionsCall. language may be null.
 */
class AccessContractImpl : AccessContract {
    override fun checkAccessKey(appId: Long, language: String?): n_2<Boolean> =
        SetDevicePermissionsCall(appId, language).toObservable()

    override fun getAccessInfo(appId: Long): n_2<AppAccess> =
        GetDevicePermissionsCall(appId).toObservable()
}
