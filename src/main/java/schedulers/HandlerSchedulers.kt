package schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/**
 * Schedulers that run on a thread's handler.
 */
object HandlerSchedulers {
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
