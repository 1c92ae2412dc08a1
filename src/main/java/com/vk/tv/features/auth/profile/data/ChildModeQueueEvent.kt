/*
 * Turns per-user child-account queue messages into ChildModeEvent values. The tag it exposes is
 * built from the user id.
 */
package com.vk.tv.features.auth.profile.data

import org.json.JSONObject
import app.syncapi.JsonMapper

data class ChildModeQueueEvent(
    val userId: Long
) : JsonMapper<ChildModeQueueEvent.ChildModeEvent> {
    /**
     * For userId 42 the tag is childaccount_42.
     */
    override val tag: String get() {
        return "childaccount_$userId"
    }

    override fun parse(json: JSONObject): ChildModeEvent {
        // Only data.type is read, and a missing data object or type field makes getJSONObject or
        // getString throw. This parser returns only PincodeUpdated or Unknown.
        return when (json.getJSONObject("data").getString("type")) {
            "pin_code_updated" -> {
                ChildModeEvent.PincodeUpdated
            }

            else -> {
                ChildModeEvent.Unknown
            }
        }
    }

    sealed interface ChildModeEvent {
        data object PincodeUpdated : ChildModeEvent
        /** A related (child) profile was edited. */
        data object Updated : ChildModeEvent
        /** The list of related (child) profiles changed. */
        data object Changed : ChildModeEvent
        data object Unknown : ChildModeEvent
    }

    companion object
}
