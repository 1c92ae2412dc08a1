/*
 * Holds an optional request id on top of base w_2 state.
 */
package com.vk.api.internal

import com.vk.api.sdk.w_2

internal class ApiCallState protected constructor(): w_2(null) {

    var requestId: Long? = null
}
