/*
 * Event carrying a character id and a promo flag.
 */
package com.vk.repository.internal.repos.stickers

data class PrirozoCharacterRecreated(
    val characterId: String,
    val isPromo: Boolean,
) : PrirozoCharacterEvent()
