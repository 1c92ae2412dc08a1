/*
 * Requests apps.getAppLaunchParams, sending the app id as mini_app_id and group_id only when it is
 * given. The response object is parsed into AppLaunchParams.
 */
package superapp.api.apps

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject
import superapp.api.results.AppLaunchParams

class GetAppLaunchParamsRequest(appId: Long, referer: String, groupId: Long?) : RequestExecutor<AppLaunchParams>("apps.getAppLaunchParams") {
    init {
        putLongParam("mini_app_id", appId)
        putStringParam("referer", referer)
        if(groupId != null) {
            putLongParam("group_id", groupId)
        }
    }

    override fun parseResponse(json: JSONObject): AppLaunchParams {
        return AppLaunchParams.parse(json.getJSONObject("response"))
    }
}
