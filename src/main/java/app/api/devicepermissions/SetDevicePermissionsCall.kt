/*
 * Sends apps.setDevicePermissions with the app id, the configured device id and one named
 * permission, whose flag goes out as the text true or false.
 */
package app.api.devicepermissions

import com.vk.api.request.rx.BooleanRequest
import superapp.config.SuperAppApi

class SetDevicePermissionsCall(
    appId: Long,
    permissionName: String,
    permissionValue: Boolean = true
) : BooleanRequest("apps.setDevicePermissions") {

    init {
        addLongParam("app_id", appId)
        addParam(
            "device_id",
            SuperAppApi.getApiConfig().deviceIdProvider.value
        )
        addParam("name", permissionName)
        addParam("value", if (permissionValue) "true" else "false")
    }
}
