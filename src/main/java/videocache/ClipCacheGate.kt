package videocache

import com.vk.core.concurrent.VkExecutors as AppExecutors
import io.reactivex.rxjava3.subjects.c_2
import java.util.concurrent.atomic.AtomicBoolean

object ClipCacheGate {
    val initSubject: c_2<Any> = c_2.J()
    val initStarted = AtomicBoolean(false)
    val initFinished = AtomicBoolean(false)

    val initCompletable = initSubject.r(ClipCacheGateObserver)

    private object ClipCacheGateObserver : (oe0.c_2) -> Unit {
        override fun invoke(disposable: oe0.c_2) {
            ClipCacheGate.requestInit()
        }
    }

    /**
     * Queues ClipCacheInitializer.initCache on the IO executor. The once-only guard lives in that
     * method.
     */
    fun requestInit(): oe0.c_2 {
        if (!initStarted.get()) {
            AppExecutors.ioExecutor().submit {
                ClipCacheInitializer.initCache()
            }
        }
        return oe0.c_2.g()
    }

    /**
     * Reads this object's own initFinished flag without blocking.
     */
    fun isReady(): Boolean = initFinished.get()
}
