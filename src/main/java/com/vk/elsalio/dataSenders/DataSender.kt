package com.vk.elsalio.dataSenders

/**
 * send() takes no arguments and returns nothing, so each implementation holds its own data.
 */
internal interface DataSender {

    fun send()
}
