package com.vk.core.compose.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Accessibility settings of a component: the semantics properties to set, how they meet the
 * descendants' semantics ([mode]) and where they stand in the modifier chain ([priority]).
 */
class SemanticsConfiguration(
    val mode: Mode = Mode.None,
    val priority: Priority = Priority.Low,
    private val properties: SemanticsPropertyReceiver.() -> Unit = {},
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) = receiver.properties()

    enum class Mode { Merge, ClearAndSet, None }

    enum class Priority { High, Low }
}

/**
 * Applies [configuration] to the receiver; a null configuration leaves it unchanged.
 */
fun Modifier.semanticsConfiguration(configuration: SemanticsConfiguration?): Modifier =
    applyConfiguration(configuration)
