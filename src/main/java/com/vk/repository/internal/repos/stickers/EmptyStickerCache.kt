/*
 * A singleton SessionBinderCallback that declares no members of its own.
 */
package com.vk.repository.internal.repos.stickers

object EmptyStickerCache : SessionBinderCallback()
