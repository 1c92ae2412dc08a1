package com.vk.tv.features.showall

/**
 * Интент для всех вью страницы "Показать все"
 */
sealed interface ShowAllAction2
