/*
 * Reports whether any applied command's exact runtime class is listed in
 * ActionProcessorTypes.processorClasses; a subclass of a listed class does not match.
 */
package com.vk.movika.sdk.base.logic.dto

import com.vk.movika.sdk.base.logic.processor.ActionProcessorTypes

internal fun InteractiveResult.hasProcessorCommand(): Boolean {
    return appliedCommands.any { it::class in ActionProcessorTypes.processorClasses }
}
