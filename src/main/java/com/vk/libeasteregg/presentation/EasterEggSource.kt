/*
 * Contract for an easter egg source: loads the list as a Single, schedules update callbacks, and
 * runs Completable lookups by id or by group and position.
 */
package com.vk.libeasteregg.presentation

import easteregg.EasterEgg
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import sync.SyncHandle

interface EasterEggSource {
    fun observeEasterEggs(isRegisteredAuraScreen: Boolean?): Single<List<EasterEgg>>
    fun scheduleUpdate(action: () -> Unit): SyncHandle

    fun findEasterEggById(id: Int): Completable
    fun findEasterEgg(groupId: Int, positionId: Int): Completable
}
