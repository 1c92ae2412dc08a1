package com.vk.im.engine

/**
 *
 * Выбрасывается при неготовности ImEnvironment
 *
 */
class ImEnvironmentNotReadyException : IllegalArgumentException()
