/*
 * Guards a one-time clip cache start-up. The first requestInit, called directly or triggered by
 * subscribing to initCompletable, runs ClipCacheInitializer.initCache on the io executor, then
 * sets initFinished and completes initSubject. compareAndSet makes every later call submit nothing
 * and just return an empty Disposable. isReady reports initFinished, which turns true only after
 * initCache has returned.
 */
package videocache

import com.vk.core.concurrent.VkExecutors
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

object ClipCacheGate {
    val initSubject: PublishSubject<Any> = PublishSubject.create()
    val initStarted = AtomicBoolean(false)
    val initFinished = AtomicBoolean(false)

    val initCompletable = initSubject.doOnSubscribe(ClipCacheGateObserver)

    private object ClipCacheGateObserver : (Disposable) -> Unit {
        override fun invoke(disposable: Disposable) {
            ClipCacheGate.requestInit()
        }
    }

    fun requestInit(): Disposable {
        if (initStarted.compareAndSet(false, true)) {
            VkExecutors.ioExecutor().submit {
                ClipCacheInitializer.initCache()
                initFinished.set(true)
                initSubject.onComplete()
            }
        }
        return Disposable.empty()
    }

    fun isReady(): Boolean = initFinished.get()
}
