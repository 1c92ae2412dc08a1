/*
 * Adapts EasterEggsApiClient calls to RxJava types for the EasterEggSource contract and registers
 * update callbacks with a Subscriber that is built lazily. The two find methods turn range and
 * page requests into Completables that carry no result, and observeEasterEggs passes the egg
 * response to SpecialsEasterEggMapper.
 */
package com.vk.libeasteregg.presentation

import apirequest.rxSingle
import com.vk.api.request.rx.toRx
import com.vk.api.request.rx.toRxSingle
import com.vk.bridges.AccountBridgeHolder
import eastereggs.EasterEgg
import eastereggsapi.EasterEggsApiClient
import app.specials.mapper.SpecialsEasterEggMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.syncapi.Subscriber
import syncapi.Subscription
import syncsession.SessionArgs

internal class EasterEggsRepository (
    private val api: EasterEggsApiClient,
    private val mapper: SpecialsEasterEggMapper,
    private val builder: Lazy<Subscriber>
) : EasterEggSource {
    private val tag = "eastereggs_tag"

    val subscriber: Subscriber
        get() = builder.value

    override fun findEasterEgg(start: Int, random: Int): Completable =
        api.getRange(start, random).rxSingle().toRx()

    override fun findEasterEggById(start: Int): Completable =
        api.getPage(start).rxSingle().toRx()

    override fun scheduleUpdate(listener: () -> Unit): Subscription =
        subscriber.subscribe(SessionArgs(AccountBridgeHolder.service.currentUser.id), tag, updateCallback = {
                listener()
            })

    override fun observeEasterEggs(force: Boolean?): Single<List<EasterEgg>> =
        api.getEggs(force).rxSingle().toRxSingle().y {
            mapper.mapEasterEggsResponseToDomain(it)
        }
}
