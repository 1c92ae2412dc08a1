/*
 * Open checked base for the engine exceptions; its constructors pass an optional message or cause
 * straight to Exception.
 */
package com.vk.im.engine.exceptions

open class ImEngineException : Exception {

    companion object {
        private const val serialVersionUID: Long = -5294565624661964162L
    }

    constructor() : super()
    constructor(reason: String?) : super(reason)
    constructor(source: Throwable?) : super(source)
}
