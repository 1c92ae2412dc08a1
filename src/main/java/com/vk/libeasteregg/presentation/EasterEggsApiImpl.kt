/*
 * Implements EasterEggsApi by forwarding each call to an EasterEggSource; only getEggs adds logic,
 * passing the source a flag computed from whether the current account's id is valid.
 */
package com.vk.libeasteregg.presentation

import com.vk.bridges.AccountBridgeHolder
import com.vk.core.util.Utils
import com.vk.metrics.eventtracking.EventTracking
import eastereggs.EasterEgg
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import syncapi.UpdatesSubscription

class EasterEggsApiImpl(
    private val source: EasterEggSource
) : EasterEggsApi {

    override fun getRange(offset: Int, range: Int): Completable {
        return source.findEasterEgg(offset, range)
    }

    override fun getPage(page: Int): Completable {
        return source.findEasterEggById(page)
    }

    override fun observeUpdates(apply: () -> Unit): UpdatesSubscription {
        return source.scheduleUpdate(apply)
    }

    override fun getEggs(): Single<List<EasterEgg>> {
        val canEnqueue = isAllowed()
        return source.observeEasterEggs(canEnqueue)
    }

    /**
     * Any exception while reading the account is sent to the error logger and treated as not
     * allowed.
     */
    private fun isAllowed(): Boolean {
        return kotlin.runCatching {
            Utils.isValid(AccountBridgeHolder.getService().currentAccount().id())
        }.onFailure {
            EventTracking.errorLogger.logException(it)
        }.getOrDefault(false)
    }
}
