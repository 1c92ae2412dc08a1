package com.vk.elsalio.errorReporters

/**
 * Collects the SDK's own errors and sends them to the server.
 */
interface ErrorReporter {

    fun start()

    fun report(error: Throwable)
}
