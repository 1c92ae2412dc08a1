package com.vk.bridges

import app.error.ErrorHandler

interface ServiceBridge {

    companion object {
        val default: ServiceBridge
            get() = DEFAULT
        private val DEFAULT: ServiceBridge = Defaults()

        private class Defaults : ServiceBridge {
            // ErrorHandler.newHandler() runs once, when DEFAULT is created with the companion.
            val errorHandler: ErrorHandler = ErrorHandler.newHandler()
        }
    }
}
