/*
 * Builds user-facing text for API execution errors and parses item lists out of JSON. Error codes
 * map to string resources through getErrorResId. getErrorText prefers the server's localized
 * message and falls back to that mapping. showError logs every error and toasts most of them.
 */
package com.vk.api.request.core

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.extensions.toastText
import com.vk.dto.common.ItemsWrapper
import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

object ApiErrorMessages {
    @JvmStatic
    fun getErrorMessage(context: Context, error: VKApiExecutionException): String {
        return getErrorText(context, error, ApiStrings.commonError)
    }

    @JvmStatic
    fun showError(context: Context?, error: VKApiExecutionException) {
        // A null context does nothing at all, not even logging.
        val errorCode = error.code
        if (context != null) {
            // Codes -2, 14, 17 and 24 are only logged and never toasted.
            when (errorCode) {
                -2, 14, 17, 24 -> L.logException(error)
                else -> {
                    L.logException(error)
                    context.toastText(getErrorMessage(context, error))
                }
            }
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun parseItems(json: JSONObject, tag: String): ItemsWrapper? {
        // Returns null when the tag is missing or is not an object, and also when it has no
        // "items" array, through the early return below.
        return if ((!json.has(tag)) || (json.optJSONObject(tag) == null) ) null
        else ItemsWrapper().apply {
            items = json.getJSONObject(tag).optJSONArray("items")?.also {
                // count is read only once items exist, and getInt throws JSONException if "count"
                // is absent.
                count = json.getJSONObject(tag).getInt("count")
            } ?: return null
        }
    }

    /**
     * For example, code 15 gives accessDeniedError and code -1 gives networkError, while an
     * unlisted code such as 7 gives defText.
     */
    fun getErrorResId(e: VKApiExecutionException, defText: Int): Int {
        return when(e.code) {
            -3, 10 -> ApiStrings.serverError
            -1 -> ApiStrings.networkError
            200, 201, 203, 212, 15 -> ApiStrings.accessDeniedError
            103 -> ApiStrings.errorCode103
            129 -> ApiStrings.errorCode129
            300 -> ApiStrings.errorCode300
            953 -> ApiStrings.errorCode953
            800 -> ApiStrings.errorCode800
            5800 -> ApiStrings.errorCode5800
            else -> defText
        }
    }

    fun getErrorText(context: Context, e: VKApiExecutionException, defText: Int): String {
        L.logException(e)
        return when {
            // Only positive codes flagged as localized use the server message. A null message, or
            // a code of zero or below, falls back to the resource mapping.
            e.code > 0 && e.hasLocalizedMessage -> e.message ?: context.getString(getErrorResId(e, defText))
            else -> context.getString(getErrorResId(e, defText))
        }
    }
}
