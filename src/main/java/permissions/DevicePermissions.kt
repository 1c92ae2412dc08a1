package permissions

import org.json.JSONObject

/**
 * The permissions a mini app holds on this device (apps.getDevicePermissions): each permission
 * name with the flag that apps.setDevicePermissions sets for it.
 */
class DevicePermissions(val permissions: Map<String, Boolean>) {

    companion object {
        /**
         * Each member of the object is one permission; a flag sent as "true"/"false" or 1/0 reads as
         * a boolean.
         */
        @JvmStatic
        fun parse(json: JSONObject): DevicePermissions {
            val permissions = HashMap<String, Boolean>()
            for (name in json.keys()) {
                permissions[name] = when (val value = json.opt(name)) {
                    is Boolean -> value
                    is Number -> value.toInt() != 0
                    else -> value?.toString() == "true"
                }
            }
            return DevicePermissions(permissions)
        }
    }
}
