/*
 * A single event tests its one action, and a list matches when any of its events does, so an empty
 * list always yields false.
 */
package com.vk.movika.sdk.base.utils

import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Event
import kotlin.reflect.KClass

internal infix fun Event.anyAction(function: (Action) -> Boolean) = action.let(function)
internal infix fun Event.hasAction(actionTypeFrom: KClass<out Action>) =
    actionTypeFrom.isInstance(action)

internal infix fun List<Event>.anyAction(function: (Action) -> Boolean) = any { it anyAction function }
internal infix fun List<Event>.hasAction(actionTypeFrom: KClass<out Action>) = any { it hasAction actionTypeFrom }
