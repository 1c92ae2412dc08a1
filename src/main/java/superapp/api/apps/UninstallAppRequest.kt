/*
 * Sends apps.uninstall for the given app id and returns no value.
 */
package superapp.api.apps

import com.vk.superapp.api.internal.UnitRequest

class UninstallAppRequest(appId: Long) : UnitRequest("apps.uninstall") {
    init {
        addLongParam("app_id", appId)
    }
}
