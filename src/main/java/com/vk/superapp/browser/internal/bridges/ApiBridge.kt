package com.vk.superapp.browser.internal.bridges

import app.bridge.api.CommandValidator
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

/**
 * The plain result objects the bridge features answer with.
 */
object ApiBridge {
    fun successResult(): JSONObject = CommandValidator.successResponse()

    /** The error of a failure with no client error of its own. */
    fun errorData(): JSONObject = VkAppsErrors.Client.UNKNOWN_ERROR.createError()
}
