package com.vk.superapp.api.dto.story

import org.json.JSONObject

/**
 * The story box a mini app asks to show (VKWebAppShowStoryBox), as the page's parameters describe it.
 */
class DrabeNoBox(val params: JSONObject) {

    companion object {
        @JvmStatic
        fun parse(json: JSONObject): DrabeNoBox = DrabeNoBox(json)
    }
}
