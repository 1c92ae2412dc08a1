package queue.sync.threads

import com.vk.log.L

import java.util.concurrent.atomic.AtomicBoolean

internal class InterruptFlagThread(runnable: Runnable, threadName: String) : Thread(runnable) {

    private val interruptFlag = AtomicBoolean(false)

    init {
        name = threadName
        // Минимальный приоритет потока.
        priority = MIN_PRIORITY
    }

    /**
     * Сбрасывает флаг принудительного завершения работы у треда.
     * Вызывается в [SyncExecutor.afterExecute].
     */
    fun clearCustomInterrupt() {
        // compareAndSet logs only when the flag was actually set. Repeated clears stay silent.
        if (interruptFlag.compareAndSet(true, false)) {
            L.d("Clear custom interrupted flag in FixSwallowedInterruptionsThread")
        }
    }

    /**
     * Unlike the standard flag, this one survives Thread.interrupted() until it is cleared
     * explicitly.
     */
    fun isCustomInterrupted(): Boolean {
        return interruptFlag.get()
    }

    /**
     * Выставляет флаг принудительного завершения работы треда.
     * Этот флаг можно проверить в исполняемом в треде коде
     * с помощью функции [checkInterruption]
     */
    override fun interrupt() {
        // The custom flag is set before the standard interrupt, so code woken by it already sees
        // the flag.
        interruptFlag.set(true)
        super.interrupt()
    }
}
