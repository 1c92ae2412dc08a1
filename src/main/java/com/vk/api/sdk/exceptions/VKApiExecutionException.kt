package com.vk.api.sdk.exceptions

import android.os.Bundle

/**
 * An error answered by an API method: its code, the method that failed, whether errorMsg is
 * already a text for the user, and the server's message. Network failures use the negative codes.
 */
open class VKApiExecutionException @JvmOverloads constructor(
    val code: Int,
    val apiMethod: String,
    val hasLocalizedMessage: Boolean,
    val errorMsg: String,
    val extra: Bundle? = null,
    cause: Throwable? = null
) : VKApiException(errorMsg, cause)
