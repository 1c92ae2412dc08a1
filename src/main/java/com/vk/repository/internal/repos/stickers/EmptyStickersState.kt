/*
 * A single shared SessionBinderCallback instance that declares no members of its own.
 */
package com.vk.repository.internal.repos.stickers

internal object EmptyStickersState : SessionBinderCallback()
