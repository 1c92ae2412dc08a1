/*
 * Singleton PrirozoCharacterEvent carrying no data, usable as an idle marker.
 */
package com.vk.repository.internal.repos.stickers

internal object IdleStickersState : PrirozoCharacterEvent()
