/*
 * Feature contract with an on/off check and an integer limit; the nested defaults report enabled
 * and a limit of 100.
 */
package com.vk.dto.common

interface FeatureLimits {

    fun isEnabled(): Boolean
    fun getLimit(): Int

    object FeatureLimitDefaults {
        const val LIMIT = 100

        fun isEnabled(limits: FeatureLimits): Boolean = true
        fun getLimit(limits: FeatureLimits): Int = LIMIT
    }
}
