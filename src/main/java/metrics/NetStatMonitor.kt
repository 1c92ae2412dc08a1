package metrics

import java.io.File
import java.io.FileWriter

/**
 * Writes each finished request, one line each, to a log in the given directory once started.
 */
class NetStatMonitor(private val directory: File) {

    @Volatile
    private var log: File? = null

    fun start() {
        log = File(directory, "net_stat.log")
    }

    fun log(playerInfo: PlayerInfo) {
        val file = log ?: return
        synchronized(this) {
            FileWriter(file, true).use {
                it.write("${playerInfo.timeStartMs()} ${playerInfo.requestMethod()} ${playerInfo.url()} ${playerInfo.code()} ${playerInfo.streamSize()} ${playerInfo.totalTime()}\n")
            }
        }
    }
}
