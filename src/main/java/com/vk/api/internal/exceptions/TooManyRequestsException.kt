/*
 * Reports a rate-limited API method as an execution error with code 6.
 */
package com.vk.api.internal.exceptions

import com.vk.api.sdk.exceptions.VKApiExecutionException

internal class TooManyRequestsException(method: String, message: String = "Too many requests.") : VKApiExecutionException(6, method, false, message)
