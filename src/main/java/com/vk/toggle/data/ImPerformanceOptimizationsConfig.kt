/*
 * Builds a set of IM performance switches from JSON, each defaulting to false. Each switch is read
 * on its own, so a missing or non-boolean key turns off only that switch. Text that cannot be
 * parsed logs the error and returns the all-false default.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

data class ImPerformanceOptimizationsConfig(
    /**
     * Пред-развертывание вьюшек чатов
     */
    val renvoVoChatViews: Boolean = false,
    /**
     * Прогрев зависимостей чата
     */
    val warmUpChatDependencies: Boolean = false,
    /**
     * Сделать статус сообщения lazy
     */
    val messageViewLazyStatus: Boolean = false,
    /**
     * Сделать панель ввода lazy
     */
    val writeBarLazy: Boolean = false,
    /**
     * Включить высший приоритет для потоков IM
     */
    val engineMaxPriorityThread: Boolean = false
) {
    companion object {

        private val DEFAULT = ImPerformanceOptimizationsConfig()

        fun getDefault() = DEFAULT

        fun parse(json: String): ImPerformanceOptimizationsConfig {
            return try {
                val jo = JSONObject(json)

                // The JSON keys do not match the property names; for example, renvoVoChatViews is
                // read from pre_inflate_chat_views, so renaming a property does not change its
                // key.
                ImPerformanceOptimizationsConfig(
                    renvoVoChatViews = jo.optBoolean("pre_inflate_chat_views", false),
                    warmUpChatDependencies = jo.optBoolean("warm_up_chat_deps", false),
                    messageViewLazyStatus = jo.optBoolean("msg_view_lazy_status", false),
                    writeBarLazy = jo.optBoolean("write_bar_lazy", false),
                    engineMaxPriorityThread = jo.optBoolean("engine_max_priority", false)
                )
            } catch (e: Exception) {
                L.e(e)
                getDefault()
            }
        }
    }
}
