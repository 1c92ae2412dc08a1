/*
 * Sealed base type of the events CastSession's relay carries, such as StickerPackEvent.
 */
package com.vk.repository.internal.repos.stickers

sealed class SessionBinderCallback
