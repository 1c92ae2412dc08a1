package com.vk.api.request.core

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException

/**
 * Shows this API error to the user, as ApiErrorMessages.showError does.
 */
fun VKApiExecutionException.showApiError(context: Context) {
    ApiErrorMessages.showError(context, this)
}
