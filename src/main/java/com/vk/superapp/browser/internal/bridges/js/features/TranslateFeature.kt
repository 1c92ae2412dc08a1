/*
 * Parses a translate request and passes its texts and target language to
 * AnalyticsLogger.getApi().translate. Only failures get a reply through the bridge. Texts may come
 * as a JSON array of strings or as one comma-separated string. Any exception from parsing or from
 * the call is reported as INVALID_PARAMS and logged.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import bridges.AnalyticsLogger
import com.vk.core.extensions.getStringList
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ErrorReporter
import org.json.JSONArray
import org.json.JSONObject

internal class TranslateFeature(private val bridge: JsBridge) {

    private val lazyFlag = lazy {
        AnalyticsLogger.logTranslateEvent()
        false
    }

    fun translate(params: String?) {
        // Null params get MISSING_PARAMS before checkParams runs.
        if (params == null) {
            bridge.sendError(JsApiMethodType.TRANSLATE, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }

        val method = JsApiMethodType.TRANSLATE
        if (!bridge.checkParams(method, params)) return

        try {
            val json = JSONObject(params)
            val values = json.get("texts")
            val keys = when (values) {
                is JSONArray -> values.getStringList()

                is String -> values.split(",").filter { it.isNotEmpty() }

                else -> {
                    // Other types, such as a number, end the method here.
                    bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS)
                    return
                }
            }
            // getString throws when the key is absent, which the catch turns into INVALID_PARAMS.
            val language = json.getString("translation_language")
            AnalyticsLogger.getApi().translate(keys, language)
        } catch (ex: Exception) {
            bridge.sendError(JsApiMethodType.TRANSLATE, VkAppsErrors.Client.INVALID_PARAMS)
            ErrorReporter.logException(ex)
            return
        }
    }
}
