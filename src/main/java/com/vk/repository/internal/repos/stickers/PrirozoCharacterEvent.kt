/*
 * Sealed base type for the Prirozo character events in this module.
 */
package com.vk.repository.internal.repos.stickers

sealed class PrirozoCharacterEvent
