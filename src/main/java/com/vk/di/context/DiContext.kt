package com.vk.di.context

/**
 * Контекст зависимостей.
 */
interface DiContext
