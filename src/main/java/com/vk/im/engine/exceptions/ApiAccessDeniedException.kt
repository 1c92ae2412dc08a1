package com.vk.im.engine.exceptions

/**
 * Бросается при запрете доступа
 */
open class ApiAccessDeniedException @JvmOverloads constructor(override val cause: Throwable? = null) : ImEngineException(cause)
