package app.api.devicepermissions

import com.vk.superapp.api.internal.ActionRequest
import superapp.config.SuperAppApi

class SetDevicePermissionsCall(
    appId: Long,
    permissionName: String,
    permissionValue: Boolean = true
) : ActionRequest("apps.setDevicePermissions") {

    /**
     * The device id is read once, when the request is built, not when it is sent.
     */
    init {
        putLong("app_id", appId)
        putString(
            "device_id",
            SuperAppApi.getApiConfig().getDeviceIdProvider().value
        )
        putString("name", permissionName)
        // The flag is sent as the string "true" or "false".
        putString("value", if (permissionValue) "true" else "false")
    }
}
