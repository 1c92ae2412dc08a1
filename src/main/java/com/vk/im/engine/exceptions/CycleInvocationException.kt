/*
 * ImEngineException subtype whose toString returns a fixed string, without the package name or
 * message.
 */
package com.vk.im.engine.exceptions

@Suppress("UNUSED")
class CycleInvocationException : ImEngineException() {

    override fun toString() = "CycleInvocationException()"

}
