/*
 * Exposes a boolean State as a function reading its current value per call.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.State

internal class StateValueLambda(
    private val state: State<Boolean>
) : Function0<Boolean>
{
    override fun invoke(): Boolean = state.value
}
