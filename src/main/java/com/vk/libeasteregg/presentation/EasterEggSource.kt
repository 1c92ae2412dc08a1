package com.vk.libeasteregg.presentation

import easteregg.EasterEgg
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Single as s_2
import sync.SyncHandle

/**
 * Supplies easter egg lists, update scheduling, and lookups by id or position.
 */
interface EasterEggSource {
    fun observeEasterEggs(isRegisteredAuraScreen: Boolean?): s_2<List<EasterEgg>>
    fun scheduleUpdate(action: () -> Unit): SyncHandle

    fun findEasterEggById(id: Int): a_2
    fun findEasterEgg(groupId: Int, positionId: Int): a_2
}
