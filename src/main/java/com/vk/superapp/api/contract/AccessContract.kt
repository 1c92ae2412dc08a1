package com.vk.superapp.api.contract

import permissions.DevicePermissions as AppAccess
import io.reactivex.rxjava3.core.Observable as n_2

/**
 * AccessContractImpl receives the first argument of each method as appId and passes it to the
 * device-permissions calls.
 */
interface AccessContract {
    fun checkAccessKey(appId: Long, vkUIDs: String?): n_2<Boolean>
    fun getAccessInfo(timeout: Long): n_2<AppAccess>
}
