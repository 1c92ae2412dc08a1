/*
 * Declares the easter-egg data operations: loading by range or page, observing updates through a
 * subscription and fetching the egg list.
 */
package com.vk.libeasteregg.presentation

import eastereggs.EasterEgg
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import syncapi.UpdatesSubscription

interface EasterEggsApi {

    fun getRange(offset: Int, range: Int): Completable

    fun getPage(page: Int): Completable

    fun observeUpdates(apply: () -> Unit): UpdatesSubscription

    fun getEggs(): Single<List<EasterEgg>>
}
