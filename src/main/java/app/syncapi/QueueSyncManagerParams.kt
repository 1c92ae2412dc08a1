/*
 * Bundles queue sync dependencies; the user id, API manager and interruption logger are lambdas
 * read on each call, and the last yields null by default.
 */
package app.syncapi

import app.logging.ErrorLogger
import app.logging.StringBoolCallback
import com.vk.api.sdk.VKApiManager
import com.vk.dto.common.id.UserId
import java.util.concurrent.ExecutorService

data class QueueSyncManagerParams(
    val userIdProvider: () -> UserId,
    val apiManagerProvider: () -> VKApiManager,
    val executor: ExecutorService,
    val queueLogger: ErrorLogger,
    val interruptionLoggerProvider: () -> StringBoolCallback? = { null },
)
