/*
 * Filters and queries collections of completed containers: selecting interactive entries or their
 * ids, and checking a container's membership by id.
 */
package com.vk.movika.sdk.base.utils

import com.vk.movika.sdk.base.model.CompletedContainer
import com.vk.movika.sdk.base.model.Container

internal fun Collection<CompletedContainer>.interactive() =
    filter(CompletedContainer::isInteractive)

internal fun Collection<CompletedContainer>.interactiveIds() =
    interactive()
    .map(CompletedContainer::id)

/**
 * Matches on id alone, so an empty collection gives false here and true from isNotCompleted.
 */
internal fun Collection<CompletedContainer>.isCompleted(container: Container) = any { it.id == container.id }
internal inline fun Collection<CompletedContainer>.isNotCompleted(container: Container) = !isCompleted(container)
