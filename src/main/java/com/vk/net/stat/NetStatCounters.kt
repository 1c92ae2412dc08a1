package com.vk.net.stat

import app.performance.storage.AppStartStorage
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Running counters of the requests to the API host, next to the app start storage that counts
 * their number and traffic: traffic while in background, failed requests and client errors.
 */
class NetStatCounters(private val storage: AppStartStorage) {

    private val backgroundTraffic = AtomicLong()
    private val failedRequests = AtomicInteger()
    private val clientErrors = AtomicInteger()

    fun backgroundTraffic(): AtomicLong = backgroundTraffic

    fun failedRequests(): AtomicInteger = failedRequests

    fun clientErrors(): AtomicInteger = clientErrors
}
