/*
 * A single shared MviViewState instance that carries no data.
 */
package com.vk.mvi.core

import com.vk.mvi.core.data.MviViewState

object EmptyState : MviViewState<Any>
