/*
 * Asks apps.checkAllowedScopes which of the given scopes an app may use. The reply maps each scope
 * name to its allowed flag.
 */
package superapp.api.apps

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

class CheckAllowedScopesRequest(
    appId: Long,
    scopes: String
)  : RequestExecutor<Map<String, Boolean>>("apps.checkAllowedScopes") {
    init {
        addLongParam("app_id", appId)
        addStringParam("scopes", scopes)
    }

    override fun parseResponse(json: JSONObject): Map<String, Boolean> {
        // A missing response array yields an empty map, and entries that are not objects are
        // skipped.
        val array = json.optJSONArray("response") ?: return emptyMap()
        val pairs = ArrayList<Pair<String, Boolean>>(array.length())
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i)
            if (item != null) {
                pairs.add(item.getString("scope") to item.getBoolean("allowed"))
            }
        }
        // A repeated scope keeps its last value; for example, read:true followed by read:false
        // gives read=false.
        return pairs.associate { it }
    }
}
