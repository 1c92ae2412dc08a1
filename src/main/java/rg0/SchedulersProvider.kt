package rg0

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers work runs on (io) and results come back on (main). */
object SchedulersProvider {
    val io: Scheduler
        get() = Schedulers.io()
    val main: Scheduler
        get() = AndroidSchedulers.mainThread()

    fun get(): SchedulersProvider = this
}
