package com.vk.core.util

import com.vk.log.L
import io.reactivex.rxjava3.functions.Consumer

object NetworkLoader {

    /**
     * Error handler for background loads: the error is logged and goes no further.
     */
    @JvmStatic
    fun errorConsumer(): Consumer<Throwable> = Consumer { L.e(it) }
}
