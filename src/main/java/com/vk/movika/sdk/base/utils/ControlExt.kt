/*
 * A control matches when any action in its events satisfies the predicate, and a list matches when
 * any of its controls does.
 */
package com.vk.movika.sdk.base.utils

import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Control
import kotlin.reflect.KClass

internal infix fun Control.anyAction(function: (Action) -> Boolean) = events anyAction function

internal infix fun Control.hasAction(actionType: KClass<out Action>) =
    anyAction(actionType::isInstance)

internal infix fun List<Control>.anyAction(function: (Action) -> Boolean) = any { it anyAction function }
