/*
 * Immutable pair of a call object and a time value, with data-class equality.
 */
package com.vk.api.internal.chain

import com.vk.api.sdk.z_2

data class MethodCallInfo(
    val call: z_2,
    val time: Long
)
