/*
 * Declares how a player holds a current item and a queued next item, with observers inherited from
 * VideoObservable.
 */
package com.vk.movika.sdk.player.base.components

import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.model.PlayerItemVariant
import com.vk.movika.sdk.player.base.observable.VideoObservable

interface VideoController : VideoObservable {

    val current: PlayerItem?

    val next: PlayerItem?

    var preferredVideoType: PlayerItemVariant.Type

    fun setCurrent(item: PlayerItem, position: Long, callback: (() -> Unit)? = null)

    fun clear(callback: (() -> Unit)? = null)

    fun setNext(item: PlayerItem, callback: (() -> Unit)? = null)

    fun clearNext(callback: (() -> Unit)? = null)

    /**
     * Plays the item queued by setNext; what happens when nothing is queued is left to
     * implementations.
     */
    fun playNext()
}
