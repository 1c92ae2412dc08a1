/*
 * Sends apps.addToMenu for one app id and expects no result value.
 */
package superapp.api.apps

import com.vk.superapp.api.internal.UnitRequest

class AddToMenuRequest(appId: Long) : UnitRequest("apps.addToMenu") {
    init {
        addLongParam("app_id", appId)
    }
}
