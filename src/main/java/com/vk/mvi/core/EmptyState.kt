package com.vk.mvi.core

import model.MviViewState

/**
 * One shared placeholder view state that holds no data.
 */
object EmptyState : MviViewState<Any>
