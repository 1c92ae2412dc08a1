/*
 * Requests apps.getDevicePermissions for one app_id and parses the object under the response key
 * into DevicePermissions.
 */
package app.api.devicepermissions

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONException
import org.json.JSONObject
import permissions.DevicePermissions

/**
 * apps.getDevicePermissions
 */
class GetDevicePermissionsCall(
    appId: Long,
) : RequestExecutor<DevicePermissions>("apps.getDevicePermissions") {

    init {
        addLongParam("app_id", appId)
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: JSONObject): DevicePermissions {
        // getJSONObject throws JSONException when response is absent or is not an object, as the
        // annotation declares.
        return DevicePermissions.parse(json.getJSONObject("response"))
    }

}
