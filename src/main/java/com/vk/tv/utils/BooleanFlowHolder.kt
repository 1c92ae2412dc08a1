package com.vk.tv.utils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Глобальный холдер для эмита boolean-флагов из любого слоя.
 */
object BooleanFlowHolder {
    /**
     * No replay: values emitted with no collector are lost.
     */
    private val flow = MutableSharedFlow<Boolean>(extraBufferCapacity = Channel.UNLIMITED)

    fun getFlow(): SharedFlow<Boolean> = flow
    fun emit(value: Boolean) = flow.tryEmit(value)
}
