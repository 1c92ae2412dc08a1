/*
 * Holds an array of two action class references, BranchAction and EmptyAction.
 */
package com.vk.movika.sdk.base.logic.processor

object ActionProcessorTypes {
    val processorClasses = arrayOf(
        BranchAction::class,
        EmptyAction::class,
    )
}
