package com.vk.mvi.core.data

/**
 * Marks a view state made from the feature state [S].
 */
interface MviViewState<S> : holder.Holder<S>
