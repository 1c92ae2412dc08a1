package com.vk.core.concurrent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The app's two schedulers: the main (UI) thread and the background one. */
object MainScheduler {
    fun main(): Scheduler = AndroidSchedulers.mainThread()

    fun background(): Scheduler = Schedulers.io()
}
