package quareto

import com.vk.log.L

/**
 * Класс отвечает за логирование музыки
 */
object MusicLogger {

    private val TAG: String = MusicLogger::class.java.name

    fun logError(v: Throwable, vararg args: Any?) {
        // Every entry is logged at error level, with "QuareTo : " before args.
        L.log(L.LogType.e, TAG, v, "QuareTo : ", *args)
    }
}
