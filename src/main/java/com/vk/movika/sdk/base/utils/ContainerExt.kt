/*
 * Answers questions about containers and chapters: whether a container or its events carry an
 * action, which containers are interactive, which are not yet completed, and which one starts
 * soonest after a position. Action checks reduce to anyAction, and the chapter search delegates to
 * the sequence overload.
 */
package com.vk.movika.sdk.base.utils

import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.CompletedContainer
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.utils.mapToSet
import kotlin.reflect.KClass

/**
 * Checks the container's own action first, then its events; a null action or a null event list
 * counts as no match.
 */
internal infix fun Container.anyAction(function: (Action) -> Boolean) =
    containerAction?.let(function) == true || events.orEmpty() anyAction function

/**
 * Перечень контейнеров с интерактивностью.
 */
internal val Chapter.interactiveContainers: List<Container>
    get() = containers.interactive()

internal val Chapter.interactiveContainersSequence: Sequence<Container>
    get() = containers.asSequence().filter { it.isInteractive }

internal infix fun Container.hasAction(actionType: KClass<out Action>) =
    anyAction(actionType::isInstance)

internal infix fun Container.hasActions(actionTypes: List<KClass<out Action>>) =
    anyAction { action -> actionTypes.any { it.isInstance(action) } }

internal fun Iterable<Container>.interactive() = filter { it.isInteractive }

/**
 * A container is non-interactive only when every control is a Text control with no events; with no
 * controls, all is true, so it counts as non-interactive.
 */
internal val Container.isInteractive: Boolean
    get() = !controls.all { it.type == "Text" && it.events.isEmpty() }

internal val Container.isNotInteractive: Boolean
    get() = !isInteractive

/**
 * Ищет ближайший после заданной позиции контейнер.
 */
internal fun Chapter.nearestContainerAfterPosition(
    position: TimeMs,
    onlyInteractive: Boolean = true,
): Container? {
    val containers =
        if (onlyInteractive) {
            interactiveContainersSequence
        } else {
            containers.asSequence()
        }

    return containers.nearestContainerAfterPosition(position, onlyInteractive)
}

internal fun List<Container>.nonCompleted(completedContainers: Collection<CompletedContainer>?) =
    if (completedContainers.isNullOrEmpty()) {
        this
    } else {
        completedContainers.mapToSet(CompletedContainer::id).let { ids ->
            filter { ids.contains(it.id).not() }
        }
    }

internal infix fun List<Container>.hasAction(actionTypeFrom: KClass<out Action>) =
    any { it hasAction actionTypeFrom }

/**
 * Keeps only containers starting strictly after position. For example, starts of 5000 and 8000
 * with position 5000 give the 8000 one, and the result is null when none remain.
 */
internal fun List<Container>.nearestContainerAfterPosition(
    position: TimeMs,
    onlyInteractive: Boolean = true,
): Container? =
    filter { container ->
        container.startTime > position && (!onlyInteractive || container.isInteractive)
    }.minByOrNull(Container::startTime)

internal fun Sequence<Container>.nearestContainerAfterPosition(
    position: TimeMs,
    onlyInteractive: Boolean = true,
): Container? =
    filter { container ->
        container.startTime > position && (!onlyInteractive || container.isInteractive)
    }.minByOrNull(Container::startTime)
