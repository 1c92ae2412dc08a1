/*
 * Holds the optional cache directory, the cache and draw executors, and the Rx draw scheduler.
 */
package com.vk.rlottie

import java.util.concurrent.ExecutorService

import io.reactivex.rxjava3.core.Scheduler

data class RLottieControllerConfig(
    val cacheDirPath: String?,
    val cacheExecutor: ExecutorService,
    val drawExecutor: ExecutorService,
    val drawScheduler: Scheduler
)
