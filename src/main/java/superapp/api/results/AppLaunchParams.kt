package superapp.api.results

import org.json.JSONObject

/**
 * What apps.getAppLaunchParams gives: the launch parameters a mini app's page is opened with, by
 * name.
 */
class AppLaunchParams(val params: Map<String, String>) {
    companion object {
        fun parse(json: JSONObject): AppLaunchParams =
            AppLaunchParams(json.keys().asSequence().associateWith { json.get(it).toString() })
    }
}
