package com.vk.superapp.api.internal

import org.json.JSONObject

/**
 * A call whose answer carries nothing the caller reads: it completes with Unit once the server
 * has answered.
 */
open class UnitRequest(method: String) : RequestExecutor<Unit>(method) {

    override fun parseResponse(json: JSONObject) = Unit
}
