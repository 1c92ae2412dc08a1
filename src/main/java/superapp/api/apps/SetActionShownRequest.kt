/*
 * Reports through apps.setActionShown that an action was shown, sending the lifecycle event's key
 * as show_type. It returns no value.
 */
package superapp.api.apps

import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.internal.UnitRequest

class SetActionShownRequest (appId: Long, showType: AppLifecycleEvent, actionType: String) : UnitRequest("apps.setActionShown") {
    init {
        putLongParam("app_id", appId)
        putStringParam("show_type", showType.key)
        putStringParam("action_type", actionType)
    }
}
