/*
 * Returns the FeatureLimits from the assigned lazy provider, or shared defaults when none is
 * assigned, so callers never get null.
 */
package com.vk.dto.common

import kotlin.Lazy

object FeatureLimitsHolder {

    @JvmField var provider : Lazy<FeatureLimits>? = null
    /**
     * These defaults delegate to FeatureLimitDefaults, so they report enabled with a limit of 100.
     */
    @JvmField val defaults = object : FeatureLimits {
        override fun isEnabled(): Boolean = FeatureLimits.FeatureLimitDefaults.isEnabled(this)
        override fun getLimit(): Int = FeatureLimits.FeatureLimitDefaults.getLimit(this)
    }

    fun getProvider() = provider ?: null

    fun getFeatureLimits() = getProvider()?.value ?: defaults
}
