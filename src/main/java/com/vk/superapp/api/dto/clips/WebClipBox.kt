package com.vk.superapp.api.dto.clips

import org.json.JSONObject

/**
 * The clip editor a mini app asks to open, with its parameters as the page sent them.
 */
class WebClipBox(val params: JSONObject) {
    companion object {
        fun parse(json: JSONObject): WebClipBox = WebClipBox(json)
    }
}
