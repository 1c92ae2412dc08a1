package com.vk.common.serialize

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.rxjava3.core.Scheduler

/**
 * Disk storage of cached objects (stickers and other small caches), kept per app version.
 * initialize is called once at app start: errors of the storage go to errorLogger, and disk work
 * runs on the scheduler that schedulerProvider gives.
 */
@SuppressLint("StaticFieldLeak")
object StickerDiskStorage {

    private var context: Context? = null
    private var versionCode = 0
    private var errorLogger: (Throwable) -> Unit = {}
    private var schedulerProvider: (() -> Scheduler)? = null

    @JvmStatic
    fun initialize(
        context: Context,
        versionCode: Int,
        errorLogger: (Throwable) -> Unit,
        schedulerProvider: () -> Scheduler,
    ) {
        this.context = context.applicationContext ?: context
        this.versionCode = versionCode
        this.errorLogger = errorLogger
        this.schedulerProvider = schedulerProvider
    }
}
