/*
 * Engine exception subtype declared open, so further exception types can extend it.
 */
package com.vk.im.engine.exceptions

open class ImEngineDbUnrecoverableException : ImEngineException()
