/*
 * Reports a call cycle; its message shows the list in calls under method.g(), or null when that
 * key is absent.
 */
package com.vk.api.internal.exceptions

import com.vk.api.internal.chain.MethodCallInfo
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.w_2

class FrequentMethodCallException(private val method: w_2, private val calls: Map<String, List<MethodCallInfo>>) : VKApiException("Cycle call detected ${calls[method.g()]}")
