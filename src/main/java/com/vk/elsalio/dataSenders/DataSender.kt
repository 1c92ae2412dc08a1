package com.vk.elsalio.dataSenders

/**
 * send() takes no arguments and returns nothing, so each implementation holds its own data.
 * start() begins collecting that data.
 */
internal interface DataSender {

    fun start()

    fun send()
}
