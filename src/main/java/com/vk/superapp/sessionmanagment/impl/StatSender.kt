/*
 * Sends parameter maps as stat events on its own executor. onParams tags every map with a fixed
 * error event name. Each send waits up to five seconds for stat configuration, then builds a JSON
 * payload.
 */
package com.vk.superapp.sessionmanagment.impl

import com.vk.stat.StatConfigHolder
import com.vk.stat.sak.scheme.StatSakEvent
import org.json.JSONObject
import stat.sak.ItemEvent
import app.params.ParamsListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

public class StatSender(private val executor: ExecutorService) : ParamsListener {
    override fun onParams(params: Map<String, String>) {
        submitStat(
            "superappkit_session_management_error",
            params,
        )
    }

    public fun submitStat(eventName: String, params: Map<String, String>) {
        // The returned Future is discarded, so callers never block and an exception in sendStat
        // stays inside that Future.
        executor.submit {
            sendStat(eventName, params)
        }
    }

    private fun sendStat(eventName: String, params: Map<String, String>) {
        // Ждём настройки статистики не дольше 5 секунд
        StatConfigHolder.await(5, TimeUnit.SECONDS)
        // If stats are still unconfigured after the wait, the event is dropped.
        if (!StatConfigHolder.isConfigured()) return

        // Every value is stored as a JSON string, e.g. {"encryption_init_error":"…"}.
        val parameters = JSONObject()
        for ((key, value) in params) {
            parameters.put(key, value)
        }
        val statEvent = StatSakEvent(eventName, jsonParams = parameters.toString())
        ItemEvent(statEvent).send()
    }
}
