/*
 * Sends single log items and flushes OneLogImpl as tasks on a shared executor. Each send builds an
 * ItemRequest, a Cell that serialises the item as a one-element JSON array. It runs that request
 * through the ApiClient taken from OneLogImpl. Failures are logged and passed to an error
 * listener, which by default only logs them again.
 */
package ru.ok.android.onelog

import java.io.IOException
import one.video.statistics.onelog.Cell
import executors.ExecutorHolder
import ru.ok.android.api.core.ApiClient
import ru.ok.android.api.json.JsonWriter
import ru.ok.android.utils.Logger

object OneLogDirect {
    private class DefaultErrorListener : (OneLogItem, Exception?) -> Unit {
        override fun invoke(item: OneLogItem, e: Exception?) {
            logError(item, e)
        }

        private fun logError(
            item: OneLogItem,
            e: Exception?
        ) {
            Logger.d("error %s item %s", e?.message, item.operation())
        }

        companion object {
            val DEFAULT_HANDLER = DefaultErrorListener()
        }
    }
    
    /**
     * This is read on every access. If getInstance throws because OneLogImpl is not set up, it
     * yields null instead of propagating.
     */
    private val apiClient: ApiClient?
        get() = try {
            OneLogImpl.getInstance().apiClient
        } catch (e: Exception) {
            Logger.d("api not initialized")
            null
        }

    fun flush() {
        val executor = ExecutorHolder.instance.executor()
        executor.execute {
            try {
                OneLogImpl.getInstance().flush()
                Logger.v("flush one-log ")
            } catch (e: Exception) {
                Logger.d("error %s", e.message)
            }
        }
    }

    fun send(item: OneLogItem) {
        send(item, DefaultErrorListener.DEFAULT_HANDLER)
    }
    
    fun send(item: OneLogItem, errorListener: (OneLogItem, Exception?) -> Unit) {
        // Without an api client the item is dropped silently and the error listener is not called.
        val apiClient = apiClient ?: return
        val executor = ExecutorHolder.instance.executor()
        executor.execute {
            try {
                val request = ItemRequest(
                    OneLogImpl.getInstance().applicationParam,
                    OneLogImpl.getInstance().platformParam,
                    item,
                    item.collector()
                )
                apiClient.execute(request)
                Logger.v("send %s | %s", item.collector(), ItemDumper.dump(item))
            } catch (e: Exception) {
                Logger.d("error %s", e.message)
                // The listener runs on the executor thread, not on the caller's.
                errorListener(item, e)
            }
        }
    }

    private class ItemRequest(
        appCode: String, appVersion: String,
        private val item: OneLogItem,
        collector: String
    ) : Cell(collector, appCode, appVersion) {
        @Throws(IOException::class)
        override fun writeData(writer: JsonWriter) {
            // The single item is wrapped in an array, e.g. [item], once per request.
            writer.beginArray()
            ItemDumper.dump(item, writer)
            writer.endArray()
        }
    }
}
