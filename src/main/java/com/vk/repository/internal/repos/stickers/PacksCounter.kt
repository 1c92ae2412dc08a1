package com.vk.repository.internal.repos.stickers

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * How many sticker packs the storage holds and how many promo items are new; stickers are
 * available once at least one pack is counted.
 */
class PacksCounter {
    private val packs = BehaviorSubject.createDefault(0)
    private val promos = BehaviorSubject.createDefault(0)

    fun getPacksCount(): Int = packs.value ?: 0

    fun setPacksCount(count: Int) = packs.onNext(count)

    fun setPromoCount(count: Int) = promos.onNext(count)

    fun reset() {
        packs.onNext(0)
        promos.onNext(0)
    }

    fun countChanges(): Observable<Int> = packs

    fun promoCountChanges(): Observable<Int> = promos

    fun availability(): Observable<Boolean> = packs.map { it > 0 }
}
