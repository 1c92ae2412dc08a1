/*
 * Timer ends are stored as absolute wall-clock milliseconds, with one subclass per ad kind so a
 * slot can hold a separate timer for each.
 */
package com.vk.superapp.advertisement

import com.google.gson.annotations.SerializedName

internal sealed class AdTimeout(
    @SerializedName("timeout_end_ms")
    private val timeoutEndMs: Long,
) {

    fun isExpired(): Boolean = System.currentTimeMillis() >= timeoutEndMs

    class RewardedTimeout(timeoutEndMs: Long) : AdTimeout(timeoutEndMs)

    class InterstitialTimeout(timeoutEndMs: Long) : AdTimeout(timeoutEndMs)
}
