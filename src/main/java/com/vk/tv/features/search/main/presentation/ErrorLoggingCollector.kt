/*
 * Hands each throwable it is invoked with straight to L.e and returns; it holds no state.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.log.L

/**
 * Коллектор для логирования ошибок
 */
internal class ErrorLoggingCollector {

    suspend operator fun invoke(throwable: Throwable) {
        L.e(throwable)
    }
}
