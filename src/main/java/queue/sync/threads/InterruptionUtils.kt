package queue.sync.threads

import com.vk.queue.sync.utils.InterruptionType

/**
 * Проверяет, запрошено ли завершение потока извне.
 * @param clearIfSystemInterrupted бросить InterruptedException при стандартном прерывании потока
 * вместо возврата [InterruptionType.NORMAL]
 */
fun checkInterruption(clearIfSystemInterrupted: Boolean = true): InterruptionType {
    // Thread.interrupted() clears the standard flag, so a second call returns false.
    return if (Thread.interrupted()) {
        // Стандартное прерывание потока.
        if (clearIfSystemInterrupted) {
            throw InterruptedException("Thread interrupted")
        } else {
            InterruptionType.NORMAL
        }
    } else {
        // Проверяем флаг для принудительного завершения работы.
        if ((Thread.currentThread() as? InterruptFlagThread)?.isCustomInterrupted() == true) {
            InterruptionType.CUSTOM
        } else {
            InterruptionType.NOT_INTERRUPTED
        }
    }
}
