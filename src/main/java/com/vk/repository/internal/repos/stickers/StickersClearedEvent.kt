/*
 * Stateless singleton PrirozoCharacterEvent marking that stickers were cleared; it carries no
 * data.
 */
package com.vk.repository.internal.repos.stickers

internal object StickersClearedEvent : PrirozoCharacterEvent()
