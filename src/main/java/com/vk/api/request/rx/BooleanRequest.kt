/*
 * Yields true for any response that reaches parse, ignoring its JSON content.
 */
package com.vk.api.request.rx

import org.json.JSONObject

open class BooleanRequest(method: String) : RxApiRequest<Boolean>(method) {
    override fun parse(json: JSONObject): Boolean {
        return true
    }
}
