/*
 * Builds a new ApiStatStrategy whose token comes from ApiTokenProvider through a Kotlin lazy, so
 * it is read once on first access and then kept.
 */
package com.vk.tv

import com.vk.stat.strategy.ApiStatStrategy
import com.vk.stat.strategy.StatStrategy

internal object StrategyProvider : () -> StatStrategy {
    override fun invoke(): StatStrategy = ApiStatStrategy(lazy(ApiTokenProvider))
}
