package core

import com.vk.core.concurrent.ThreadPools
import java.util.concurrent.ExecutorService

/**
 * Executors shared by the app's network helpers.
 */
object CoreDependencies {
    fun networkExecutor(): ExecutorService = ThreadPools.ioPool
}
