package com.vk.navigation

/** Исключение при работе с навигацией */
class NavigationException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
