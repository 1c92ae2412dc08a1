package app.syncapi

import app.logging.ErrorLogger
import app.logging.StringBoolCallback
import com.vk.api.sdk.VKApiManager as q_2
import com.vk.dto.common.id.UserId
import java.util.concurrent.ExecutorService

/**
 * User id and API manager are lambdas, so their values are read when invoked. Interruption logging
 * defaults to none.
 */
data class QueueSyncManagerParams(
    val userIdProvider: () -> UserId,
    val apiManagerProvider: () -> q_2,
    val executor: ExecutorService,
    val queueLogger: ErrorLogger,
    val interruptionLoggerProvider: () -> StringBoolCallback? = { null },
)
