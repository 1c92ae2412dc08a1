/*
 * Stateless singleton PrirozoCharacterEvent that postResetEvent pushes onto the relay; it carries
 * no data.
 */
package com.vk.repository.internal.repos.stickers

internal object StickersResetEvent : PrirozoCharacterEvent()
