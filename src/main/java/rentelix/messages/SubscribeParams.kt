/*
 * Gson-mapped parameters for a subscribe bridge call: a required group id plus optional key,
 * intents, subscribe ids and request id, which default to null when not given.
 */
package rentelix.messages

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters

data class SubscribeParams(
    @SerializedName("group_id")
    val groupId: Long,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("intents")
    val intents: List<String>? = null,
    @SerializedName("subscribe_ids")
    val subscribeIds: List<Int>? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
) : BridgeParameters {
    override fun toString(): String =
        "Parameters(groupId=$groupId, key=$key, intents=$intents, subscribeIds=$subscribeIds, requestId=$requestId)"
}
