package com.vk.libeasteregg.presentation

import eastereggs.EasterEgg
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Single as s_2
import syncapi.UpdatesSubscription

interface EasterEggsApi {

    /**
     * EasterEggsApiImpl passes offset and range unchanged to the source.
     */
    fun getRange(offset: Int, range: Int): a_2

    fun getPage(page: Int): a_2

    fun observeUpdates(apply: () -> Unit): UpdatesSubscription

    fun getEggs(): s_2<List<EasterEgg>>
}
